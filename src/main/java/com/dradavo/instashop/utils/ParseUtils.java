/*
 * Maps order and delivery status strings to display text, color resources, a progress percentage
 * and a trackable flag, and also bumps a push-open counter on the local user. getOrderStatusText
 * picks one of three status tables by orderType (1, 2, or anything else) and resolves text through
 * BaseApplication.translate. The color, progress and trackable helpers first check whether
 * deliveryStatus is "Delivered", which overrides the order status. incrementPushOpens updates the
 * user's pushNotifications JSON and hands it to saveUserLocallyAndOnline.
 */
package com.dradavo.instashop.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.repositories.LoginRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParseUtils {
    public static String getOrderStatusText(String status, String deliveryName, int orderType, BaseApplication app) {
        // A null status is shown as submitted for every order type.
        if (status == null) {
            return app.translate("Order_status_submitted");
        }

        // Type 1 folds Assigned into the searching text and Completed into the booked text, while
        // type 2 gives each of them its own scheduled text.
        if (orderType == 1) {
            switch (status) {
                case "SearchingForMaid":
                case "Assigned":
                    return app.translate("Status_searching_for_maid");
                case "Completed":
                case "Booked":
                    return app.translate("Status_booked");
                case "ClientCanceled":
                case "UserCanceled":
                    return app.translate("Order_status_canceled");
                default:
                    return app.translate("Order_status_submitted");
            }
        }else if (orderType == 2) {
            switch (status) {
                case "SearchingForMaid":
                    return app.translate("Status_searching_for_maid");
                case "Assigned":
                    return app.translate("Scheduled_order_status_assigned");
                case "Completed":
                    return app.translate("Scheduled_order_status_completed");
                case "Booked":
                    return app.translate("Status_booked");
                case "ClientCanceled":
                case "UserCanceled":
                    return app.translate("Order_status_canceled");
                default:
                    return app.translate("Order_status_submitted");
            }
        } else {
            // Only this table uses the delivery person's name and the in-transit and arrived
            // states.
            switch (status) {
                case "SearchingForMaid":
                    return app.translate("Status_searching_for_maid");
                case "Assigned":
                    if (TextUtils.isEmpty(deliveryName))
                        return app.translate("Order_status_assigned");
                    else
                        return app.translate("Order_status_assigned_to").replace("%deliveras%", deliveryName);
                case "InTransitToCustomer":
                case "ArrivedAtCustomer":
                    // The key is built from the status. For example, InTransitToCustomer becomes
                    // intransittocustomer_title.
                    return app.translate(status.toLowerCase() + "_title");
                case "Completed":
                    if (TextUtils.isEmpty(deliveryName))
                        return app.translate("Order_status_delivered");
                    else
                        return app.translate("Order_status_delivered_by").replace("%deliveras%", deliveryName);
                case "Booked":
                    return app.translate("Status_booked");
                case "ClientCanceled":
                case "UserCanceled":
                    return app.translate("Order_status_canceled");
                default:
                    return app.translate("Order_status_submitted");
            }
        }
    }

    public static String getArrivalTimeKey(String orderStatus, String deliveryStatus) {
        if (deliveryStatus != null && deliveryStatus.equals("Delivered")) {
            return "order_status_arrival_time";
        }
        // "Completed".equals is null-safe, so a null orderStatus selects the estimated-time key.
        return ("Completed".equals(orderStatus)) ? "order_status_arrival_time" : "order_status_estimatedTime";
    }

    public static int getStatusColorRes(String status, String deliveryStatus) {
        if (deliveryStatus != null && deliveryStatus.equals("Delivered")) {
            return R.color.status_in_progress;
        }
        // status must not be null here, because a switch on a null String throws
        // NullPointerException. The same holds in getStatusProgress and isTrackable.
        switch (status) {
            case "SearchingForMaid":
            case "InTransitToCustomer":
            case "ArrivedAtCustomer":
            case "Completed":
            case "Booked":
                return R.color.status_in_progress;
            case "Assigned":
                return R.color.status_assigned;
            case "ClientCanceled":
            case "UserCanceled":
                return R.color.tab_unselected;
            default:
                return R.color.status_other;
        }
    }

    public static int getStatusProgress(String status, String deliveryStatus) {
        if (deliveryStatus != null && deliveryStatus.equals("Delivered")) {
            return 100;
        }
        switch (status) {
            case "SearchingForMaid":
            case "Completed":
            case "Booked":
            case "ClientCanceled":
            case "UserCanceled":
                return 100;
            case "Assigned":
                // Assigned reports 30. Any unlisted status, such as InTransitToCustomer, reports
                // 20. Finished, cancelled, booked and searching states report 100.
                return 30;
            default:
                return 20;
        }
    }

    public static boolean isTrackable(String status, String deliveryStatus) {
        if (deliveryStatus != null && deliveryStatus.equals("Delivered")) {
            return false;
        }
        switch (status) {
            case "SearchingForMaid":
            case "Completed":
            case "Booked":
            case "ClientCanceled":
            case "UserCanceled":
                // Finished, cancelled, booked and searching orders are not trackable, while any
                // other status, including unknown ones, is.
                return false;
            default:
                return true;
        }
    }

    public static void incrementPushOpens(BaseApplication app) {
        LoginRepository repository = new LoginRepository(app);

        UserEntry userEntry = repository.loadUser();

        String json = userEntry.getPushNotifications();

        Gson gson = new Gson();

        JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        int count = 0;
        // Gson returns null for a null or empty JSON string, so a user without stored data starts
        // from a fresh object and a count of 0.
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        } else {
            count = jsonObject.get("pushOpens").getAsInt();
        }

        // The first open therefore stores pushOpens = 1, and a stored 4 becomes 5.
        count++;
        jsonObject.addProperty("pushOpens", count);
        jsonObject.addProperty("date", String.valueOf(new Date()));
        userEntry.setPushNotifications(jsonObject.toString());
        // Only these key names are passed to saveUserLocallyAndOnline along with the updated
        // entry.
        List<String> usedKeysList = new ArrayList<>();
        usedKeysList.add("id");
        usedKeysList.add("objectId");
        usedKeysList.add("pushNotifications");
        repository.saveUserLocallyAndOnline(userEntry, "updateUserPushCounter", usedKeysList, null);
    }
}
