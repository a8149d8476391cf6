/*
 * Activity that acts on push-notification data saved as strings in MY_GLOBAL_SETTINGS and then
 * shows the matching screen or popup. onCreate handles each non-empty key and clears it, so the
 * same value is not acted on again on a later start. Order and service lookups are asynchronous:
 * the repositories call back into handleOrderResource or handleServiceResource, which hide the
 * loading dialog and open screens through the shared BaseApplication. The steps run in a fixed
 * order, and the points and order branches blank reviewMessage, so the review popup shows only
 * when neither of them ran.
 */
package com.dradavo.instashop.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import androidx.core.app.NotificationManagerCompat;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.OrdersRepository;

import kotlin.Unit;

public class MyAlertDialog extends Activity {

    /**
     * Set in onCreate and read by both result handlers. Because it is static, every instance of
     * this activity shares it.
     */
    protected static BaseApplication app;

    /**
     * Non-success results and a null order only hide the loading dialog, and nothing is opened.
     */
    private Unit handleOrderResource(CategoriesRepository.NetworkResource<OrderHistoryItem> networkResource) {
        app.hideLoadingDialog();
        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            OrderHistoryItem order = ((CategoriesRepository.NetworkResource.Success<OrderHistoryItem>) networkResource).getData();

            if (order != null){
                app.openOrderDetails(order, this, false);
            }
        }

        return null;
    }

    /**
     * Same flow as handleOrderResource, but a successful result opens the rate-and-tip screen
     * instead of order details.
     */
    private Unit handleServiceResource(CategoriesRepository.NetworkResource<OrderHistoryItem> userObj) {
        app.hideLoadingDialog();
        if (userObj instanceof CategoriesRepository.NetworkResource.Success) {
            OrderHistoryItem createServiceOrderResult = ((CategoriesRepository.NetworkResource.Success<OrderHistoryItem>) userObj).getData();

            if (createServiceOrderResult != null){
                app.openRateAndTipping(createServiceOrderResult, this);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With notifications disabled the activity closes at once, and none of the stored keys are
        // read or cleared.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            finish();
            return;
        }
        app = (BaseApplication) getApplication();
        SharedPreferences prefs;
        prefs = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE);
        prefs = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE);
        String reviewMessage = prefs.getString("SHOW_THIS_MESSAGE_TO_USER", "");
        String sendToChosenDeliveryPush = prefs.getString("ADD_USER_TO_THIS_PUSH", "");
        String addedPoints = prefs.getString("ADDED_USER_TO_THIS_INSTAPOINTS", "");

        // Points take priority: the push-open report in the else branch runs only when no points
        // value is stored.
        if (!addedPoints.equals("")) {
            String strPush = prefs.getString("READ_THIS_PUSH", "");
            app.showPushMessage(strPush, this, true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ADDED_USER_TO_THIS_INSTAPOINTS", "");
            editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
            editor.commit();
            reviewMessage = "";
        } else if (!sendToChosenDeliveryPush.equals("")) {
            GenericRepository genericRepository = new GenericRepository(app);

            // The callback ignores the response, and the key is cleared right away whether or not
            // the call succeeds.
            genericRepository.postOpenPushNotification(sendToChosenDeliveryPush, "MyAlertDialog", networkResource -> null);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ADD_USER_TO_THIS_PUSH", "");
            editor.apply();
        }

        String order = prefs.getString("SHOW_THIS_ORDER_TO_USER", "");

        if (!order.equals("")) {
            ParseUtils.incrementPushOpens(app);

            OrdersRepository ordersRepository = new OrdersRepository(getApplication());

            // The result arrives later in handleOrderResource, while the key is cleared
            // immediately after the request starts.
            ordersRepository.getSpecificOrderById(order, "MyAlertDialog", this::handleOrderResource);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHOW_THIS_ORDER_TO_USER", "");
            editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
            editor.commit();
            reviewMessage = "";

        }

        String service = prefs.getString("SHOW_THIS_SERVICE_TO_USER", "");

        if (!service.equals("")) {
            ParseUtils.incrementPushOpens(app);

            OrdersRepository ordersRepository = new OrdersRepository(app);

            // The result arrives in handleServiceResource. Unlike the order branch, this one
            // leaves reviewMessage untouched, so a review popup can still follow.
            ordersRepository.getSpecificShoppingListById(service, "MyAlertDialog", this::handleServiceResource);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHOW_THIS_SERVICE_TO_USER", "");
            editor.commit();
        }

        if (!reviewMessage.equals("")) {
            ParseUtils.incrementPushOpens(app);
            // Defaults to false when never stored, and is passed through to showReviewPopup with
            // the message.
            Boolean takeOrderReview = prefs.getBoolean("SHOW_REVIEW_POPUP_TO_USER", false);

            app.showReviewPopup(reviewMessage, takeOrderReview, this, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
