package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.KPILogsEntry;
import com.dradavo.instashop.main.view.MainActivity;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResponse;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.GeoIp;
import com.dradavo.instashop.models.kotlin_models.GeoIpConnection;
import com.dradavo.instashop.models.kotlin_models.GeoIpResponse;
import com.dradavo.instashop.models.kotlin_models.MultiSearchAlternativeResponse;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserSubstitutionsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.Location;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.FastClientResults;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.Orders;
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity;
import com.dradavo.instashop.repositories.CardManagerRepository;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository;
import com.dradavo.instashop.repositories.TranslationsRepository;
import com.dradavo.instashop.search.BottomFragmentSuggestOtherShops;
import com.dradavo.instashop.search.OtherShopsMarketPlace;
import com.dradavo.instashop.utils.BaseUtils;
import com.dradavo.instashop.utils.UserService;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Base Application that keeps app-wide state (current activity, cart, cached maps) and the network
 * callbacks that drive dialogs, order screens and KPI JSON.
 */
public abstract class BaseApplication extends Application {

    private static final Map<Character, Character> characterMap = new HashMap<>();
    private boolean isEnabled;
    private String defaultLanguage;
    private static Context appContext;
    protected Bus bus = BusProvider.getInstance();
    private Integer maxItems;
    private Boolean cartFlag;
    private HashMap<Long, Client> clientsById;
    OrderHistoryItem orderHistoryItem = null;
    long expiryTimeMillis;
    HashMap<String, Double> priceMap = new HashMap<>();
    HashMap<String, String> stringValues = new HashMap<>();
    HashMap<String, Double> amountMap = new HashMap<>();
    HashMap<String, String> labelMap = new HashMap<>();
    HashMap<String, Integer> countMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();
    HashMap<String, List<String>> listMap = new HashMap<>();
    ArrayList<String> firstList = null;
    ArrayList<String> codeList = null;
    HashMap<String, JsonObject> jsonCache = new HashMap<>();
    private Activity currentActivity;
    public boolean forceRefresh = false;
    CartRepository cartRepository;
    Runnable pendingAction = null;
    private ReviewInfo reviewInfo;
    /**
     * -------------------------- Card Manager ---------------------------
     */
    private CreditCardsResult creditCard;
    private UserService userService;
    private OrderHistoryItem pendingOrder;

    /**
     * Asks the server whether the substitution window for an order is still open, then either
     * starts the countdown text or falls back to the timer view. Returns at once when login is
     * required, so no trace or request is made.
     */
    private void fetchUserSubstitutions(String currentClient, Button substitutionButton, Button substitutionButtonEscape, TextView substitutionText, TextView substitutionText2, Handler handler) {

            if (shouldShowLogin()) {
                return;
            }

            GetUserSubstitutionsHelper orderDataHelper = new GetUserSubstitutionsHelper();
            orderDataHelper.setSystemInfo(buildSystemInfo());
            if (currentClient != null)
                orderDataHelper.setOrderId(currentClient);

            // The trace is started before the request and stopped in every callback branch, so
            // each call records exactly one outcome under the "eventually" attribute.
            Trace t3 = FirebasePerformance.getInstance().newTrace("getUserSubstitution_v2");
            {
                t3.putAttribute("source", "CheckExpiredDateOfThisOrder");
            }
            t3.start();
            if (isSettingEnabled()) {

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("helper", orderDataHelper.toString());
                jsonObject.addProperty("fName", "getUserSubstitution_v2");
                jsonObject.addProperty("source", "CheckExpiredDateOfThisOrder");
                try {
                    recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The saved substitution token is attached after the debug trace JSON is built, so
            // that JSON holds the helper as it was before the token was set.
            orderDataHelper.setSubstitutionToken(BaseUtils.getSubstitutionToken(getAppContext()));
            userService.getUserSubstitutions(new LoginRepository(this).getCurrentUser().getSessionToken(), orderDataHelper)
                    .enqueue(new Callback<GenericDataResultInitial<UserSubstitutesResponse>>() {
                        @Override
                        public void onResponse(Call<GenericDataResultInitial<UserSubstitutesResponse>> call, final Response<GenericDataResultInitial<UserSubstitutesResponse>> response) {

                            if (response.isSuccessful()) {
                                t3.putAttribute("eventually", "isSuccessful");
                                t3.stop();

                                UserSubstitutesResponse UserSubstitutesResponse = null;

                                if (response.body() != null) {
                                    UserSubstitutesResponse = response.body().getResult();
                                }
                                // A missing body, a missing result or an expired result all clear
                                // the stored expiry and the order flag in MY_GLOBAL_SETTINGS.
                                // commit() writes synchronously so the cleared flag is visible
                                // before the timer view is shown.
                                if (UserSubstitutesResponse == null || UserSubstitutesResponse.isExpired()) {
                                    BaseUtils.saveSubstitutionExpiry(getAppContext(), "");
                                    SharedPreferences sp = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "");
                                    editor.commit();

                                    showSubstitutionTimer(substitutionButton, substitutionButtonEscape, substitutionText, expiryTimeMillis, substitutionText2);
                                    return;
                                }

                                if (isSettingEnabled()) {
                                    try {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("response", UserSubstitutesResponse.toString());
                                        recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (UserSubstitutesResponse.getHistoryLog() != null)
                                        sendHistoryToServer("getUserSubstitution_v2", UserSubstitutesResponse.getHistoryLog(), "CheckExpiredDateOfThisOrder");
                                    else
                                        sendHistoryToServer("getUserSubstitution_v2", "empty", "CheckExpiredDateOfThisOrder");

                                }

                                // The server expiry is parsed as UTC ISO-8601 with milliseconds,
                                // for example "2024-01-01T10:00:00.000Z". A parse failure leaves d
                                // null, and the code then takes the else branch below.
                                SimpleDateFormat pstFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                                pstFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                                Date d = null;
                                try {
                                    d = pstFormat.parse(UserSubstitutesResponse.getExpiryDateUtc());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                long millis = 0;
                                if (d != null) {
                                    setDateFormatZone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", d);
                                    millis = d.getTime();
                                }

                                // The expiry only moves forward. A later time than the one held
                                // replaces expiryTimeMillis, while an equal or earlier one is
                                // treated like no extension and clears the saved value.
                                if (d != null && millis > expiryTimeMillis) {

                                    BaseUtils.saveSubstitutionExpiry(getAppContext(), UserSubstitutesResponse.getExpiryDateTime());

                                    expiryTimeMillis = millis;

                                    if (handler != null) {

                                        Date dateCurrent = new Date();

                                        // Remaining time is shown as m:ss within the hour. For
                                        // example, 125 s gives minutes 2 and secs 5, which is
                                        // padded to "2:05". Hours are dropped by the % 60 on
                                        // minutes.
                                        long timeRemain = expiryTimeMillis - dateCurrent.getTime();

                                        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemain);
                                        long secs = (seconds % 60);
                                        long minutes = ((seconds / 60) % 60);
                                        String cs = minutes + ":" + secs;
                                        if (secs < 10) {
                                            cs = minutes + ":" + 0 + secs;
                                        }

                                        substitutionText.setText(translate("Substitution_popup_timer").replace("%time%", "\n" + cs));

                                        // Schedules pendingAction one second later to keep the
                                        // countdown ticking. This only happens when a handler was
                                        // passed in.
                                        handler.postDelayed(pendingAction, 1000);
                                    }

                                } else {

                                    BaseUtils.saveSubstitutionExpiry(getAppContext(), "");

                                    showSubstitutionTimer(substitutionButton, substitutionButtonEscape, substitutionText, expiryTimeMillis, substitutionText2);
                                }

                            } else {

                                t3.putAttribute("eventually", "isNotSuccessful");
                                t3.stop();
                                Timber.a("Not successful response from getUserSubstitution_v2");

                            }
                        }

                        @Override
                        public void onFailure(Call<GenericDataResultInitial<UserSubstitutesResponse>> call, Throwable t) {

                            t3.putAttribute("eventually", "error");
                            t3.stop();
                            logError(t, orderDataHelper.toString(), "getUserSubstitution_v2");

                        }
                    });
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the lowercase hex MD5 of the message bytes in the platform default charset, always
     * 32 characters. Returns "" only if MD5 is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and the loop pads single digits, so
                // 0x0a becomes "0a" and not "a".
                String formattedString = Integer.toHexString(b & 0xff);
                while (formattedString.length() < 2) {
                    formattedString = ("0" + formattedString);
                }
                hex.append(formattedString);
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Starts the other-shops picker with request code 11 and client key 0L. The result comes back
     * to currentActivity and not to this Application.
     */
    private void openOtherShopsPicker() {
        Intent intent = new Intent(currentActivity, OtherShopsMarketPlace.class);
        intent.putExtra("com.dradavo.instashop.clientKey", 0L);
        currentActivity.startActivityForResult(intent, 11);
    }

    /**
     * Stores the cards only when the list is non-empty, so an empty response keeps any cards set
     * earlier. Returns null to satisfy the Kotlin Unit callback type.
     */
    private kotlin.Unit onCreditCardsLoaded(CardManagerRepository.NetworkResource res) {
        if (res instanceof CardManagerRepository.NetworkResource.Success) {
            CardManagerRepository.NetworkResource.Success success = (CardManagerRepository.NetworkResource.Success) res;
            CreditCardsResponse data = (CreditCardsResponse) success.getData();

            if (data != null && data.getCreditCardsResult() != null) {
                if (data.getCreditCardsResult().size() > 0) {
                    setCreditCards(data.getCreditCardsResult());
                }
            }
            System.out.println(data);
        }
        return null;
    }

    /**
     * Re-enables the button first, whatever the outcome. On success with shops, it stores them as
     * third clients and shows the suggestion sheet. With no shops it shows the "search failed"
     * dialog, and on failure it shows a generic error.
     */
    private kotlin.Unit onOtherShopsResult(Button thirdStepBtn, CategoriesRepository.NetworkResource res) {
        thirdStepBtn.setClickable(true);

        if (res instanceof CategoriesRepository.NetworkResource.Success) {
            hideProgress();
            FastClientResults results = (FastClientResults) ((CategoriesRepository.NetworkResource.Success)
                    res).getData();

            if (results.getResult() != null && results.getResult().getResult() != null
                    && !results.getResult().getResult().isEmpty()) {
                List<Client> nearestShops = results.getResult().getResult();
                if (nearestShops.size() > 0) {
                    SuperStoreAndMarketPlaceRepository.companion.setThirdClients(nearestShops);
                    BottomFragmentSuggestOtherShops bottomFragmentSuggestOtherShops = BottomFragmentSuggestOtherShops.newInstance();
                    bottomFragmentSuggestOtherShops.setClientCount(nearestShops.size());

                    bottomFragmentSuggestOtherShops.setListener(() -> {
                        openOtherShopsPicker();
                    });

                    // show() needs currentActivity to be a FragmentActivity in a state that allows
                    // transactions. Any exception is swallowed, so no sheet appears.
                    try {
                        bottomFragmentSuggestOtherShops.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "Prescription bottom sheet");
                    } catch (Exception ignored) {
                    }

                } else {
                    try {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.q(translate("oops"));
                        sweetAlertDialog.o(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                        sweetAlertDialog.n(translate("Ok"));
                        sweetAlertDialog.show();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.q(translate("oops"));
                    sweetAlertDialog.o(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                    sweetAlertDialog.n(translate("Ok"));
                    sweetAlertDialog.show();
                } catch (Exception ignored) {
                }
            }
        } else if (res instanceof CategoriesRepository.NetworkResource.Failure) {
            hideProgress();
            try {
                // This dialog is built on the Application context and not on an activity. Any
                // exception from that is caught and printed.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.o(this.translate("error"));
                sweetAlertDialog.q(this.translate("oops"));
                sweetAlertDialog.n(this.translate("ok"));
                sweetAlertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Looks up nearby shops from the given id list around the selected location, with a limit of
     * 1000 and an offset of 0. The result is handled in onOtherShopsResult.
     */
    private void searchOtherShops(DeliveryDetailsLocation selectedLocation, ArrayList<String> shopIds,
                                  Button thirdStepBtn) {
        SuperStoreAndMarketPlaceRepository repository = new SuperStoreAndMarketPlaceRepository(this);
        Location location = new Location();
        location.setLatitude(selectedLocation.getLatitude());
        location.setLongitude(selectedLocation.getLongitude());

        repository.getFastClients(
                null,
                null,
                null,
                "getOtherShopsFromButton",
                1000,
                0,
                shopIds,
                location,
                res -> onOtherShopsResult(thirdStepBtn, res)
        );
    }

    // ===========================
    // 🔹 Geo location / Country
    // ===========================

    private kotlin.Unit onGeoIpLoaded(GenericRepository.NetworkResource res) {
        if (res instanceof GenericRepository.NetworkResource.Success) {
            GeoIpResponse data = (GeoIpResponse) ((GenericRepository.NetworkResource.Success) res).getData();
            if (data == null) return null;
            GeoIp result = data.getResult();
            if (result == null) return null;

            GeoIpConnection connection = result.getConnection();
            if (connection != null) {
                // The shared preferences wrapper is created lazily, but only inside the connection
                // branch. The later puts expect it to be non-null by then.
                if (BaseActivity.preferences == null) {
                    BaseActivity.preferences = SharedPreferenceWrapper.getInstance(this);
                }
                BaseActivity.preferences.putString("ISP", connection.getIsp());
            }

            if (result.getIp() != null) BaseActivity.preferences.putString("IP", result.getIp());
            if (result.getCountryName() != null) BaseActivity.preferences.putString("country", result.getCountryName());
            if (result.getCountryCode() != null) {
                // The IP country code is kept both in defaultLanguage and under "ipCountryCode".
                // Each field is saved only when present, so older values remain for any field that
                // is missing.
                defaultLanguage = result.getCountryCode();
                BaseActivity.preferences.putString("ipCountryCode", defaultLanguage);
            }
            if (result.getCity() != null) BaseActivity.preferences.putString("city", result.getCity());
            if (result.getRegionName() != null) BaseActivity.preferences.putString("region", result.getRegionName());

            if (result.getLatitude() != null)
                BaseActivity.preferences.putFloat("userLatitude", result.getLatitude().floatValue());
            if (result.getLongitude() != null)
                BaseActivity.preferences.putFloat("userLongitude", result.getLongitude().floatValue());
        }
        return null;
    }

    // ===========================
    // 🔹 Navigation / Orders
    // ===========================

    private void openOrderStatus(Orders order) {
        // The tip button is offered only when the shop allows tips, the order has country tips and
        // a valid card exists. Otherwise all three tip extras keep their defaults: false, false
        // and "".
        boolean tipEnabled = order.getClient().isTipsAllowed();
        boolean gaveATip = false;
        String giveATipText = "";
        boolean showGiveATip = false;

        if (tipEnabled && order.getCountryTips() != null && hasValidCreditCard(currentActivity)) {
            if (order.getTip() == null) {
                gaveATip = false;
                showGiveATip = true;
                giveATipText = translate("order_status_giveTip_btnTitle");
            } else {
                String amountStr;
                // Whole amounts (amount % 1 == 0) use the plain number format and fractional ones
                // use the decimals format. A null tip message is passed as "".
                if (order.getTip().getAmount() % 1 == 0) {
                    amountStr = getString(R.string.number_separator,
                            order.getTip().getAmount(),
                            order.getTip().getMessage() == null ? "" : order.getTip().getMessage());
                } else {
                    amountStr = getString(R.string.number_decimals,
                            order.getTip().getAmount(),
                            order.getTip().getMessage() == null ? "" : order.getTip().getMessage());
                }
                giveATipText = translate("view_tip_amount").replace("%amount%", amountStr);
                gaveATip = true;
                showGiveATip = true;
            }
        }

        Intent intent = new Intent(currentActivity, OrderStatusWithMapActivity.class);
        intent.putExtra("orderId", order.getObjectId());
        intent.putExtra("clientId", order.getClient().getObjectId());
        intent.putExtra("orderClientPhone", order.getClient().getPhone());
        intent.putExtra("orderClientName", order.getClient().getName());
        intent.putExtra("gaveATip", gaveATip);
        intent.putExtra("showGiveATip", showGiveATip);
        intent.putExtra("giveATipText", giveATipText);
        intent.putExtra("latitude", order.getDeliveryDetailsLocation().getLatitude());
        intent.putExtra("longitude", order.getDeliveryDetailsLocation().getLongitude());
        currentActivity.startActivity(intent);
    }

    private void openPlayStoreListing() {
        final String appPackageName = "com.dradavo.instashop";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        // NEW_TASK is required because the activity is started from the Application context and
        // not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void runDeferredWork() {
        AsyncTask.execute(this::loadContacts);
    }

    /**
     * Keeps the alternative shop ids other than the current shop. A null currentClient leaves the
     * list empty, which leads to the "search failed" dialog and a greyed, unclickable button.
     */
    private kotlin.Unit onAlternativeShopsResult(Client currentClient, DeliveryDetailsLocation selectedLocation, Button thirdStepBtn, Context activity, GenericRepository.NetworkResource res) {
        if (res instanceof GenericRepository.NetworkResource.Success) {
            MultiSearchAlternativeResponse response =
                    (MultiSearchAlternativeResponse) ((GenericRepository.NetworkResource.Success) res).getData();

            ArrayList<String> shopObjectIds = new ArrayList<>();
            if (response.getAlternativeSearch() != null) {
                for (String id : response.getAlternativeSearch()) {
                    if (currentClient != null && !id.equals(currentClient.getObjectId()))
                        shopObjectIds.add(id);

                }
            }

            if (response.getAlternativeSearch() == null || shopObjectIds.size() <= 0) {
                hideProgress();
                try {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.q(translate("oops"));
                    sweetAlertDialog.o(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                    sweetAlertDialog.n(translate("Ok"));
                    sweetAlertDialog.show();
                } catch (Exception ignored) {
                }
                thirdStepBtn.setClickable(false);
                thirdStepBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_grey_new));
                return null;
            }

            searchOtherShops(selectedLocation, shopObjectIds, thirdStepBtn);
        }

        // On failure the button is made clickable again and the main screen opens. This needs the
        // passed context to be an Activity.
        if (res instanceof GenericRepository.NetworkResource.Failure) {
            thirdStepBtn.setClickable(true);
            hideProgress();
            openMainScreen((Activity) activity);
        }

        return null;
    }

    /**
     * Queues the old order's items, makes its shop current under a fresh time key and empties the
     * cart before opening MainActivity. The same time value is passed as the client key so
     * MainActivity can match the selection.
     */
    private void reorder(OrderHistoryItem orderHistoryItem, Context context) {
        addItemsToQueue(orderHistoryItem.getItems());
        long currentTime = System.currentTimeMillis();
        setCurrentClient(orderHistoryItem.getClient(), currentTime);
        addToCart(null, ModifyCartEvent.Action.REMOVE_ALL, null, false, orderHistoryItem.getClient(), Boolean.FALSE);

        Intent mainIntent = new Intent();
        mainIntent.setClass(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("fromAddItems", true);
        mainIntent.putExtra("currentOrderId", orderHistoryItem.getObjectId());
        mainIntent.putExtra("com.dradavo.instashop.clientKey", currentTime);
        startActivity(mainIntent);
    }

    // ===========================
    // 🔹 JSON helpers
    // ===========================

    private JSONObject incrementKpiCounts(JSONObject kpiJsonInput, List<KPILogsEntry> kpiLogs, String screen) {
        JSONObject kpiJson = kpiJsonInput;
        for (int i = 0; i < kpiLogs.size(); i++) {
            if (kpiLogs.get(i).getAction() != null && kpiLogs.get(i).getScreen().equals(screen)
                    && !kpiLogs.get(i).getAction().equals("fav")
                    && !kpiLogs.get(i).getAction().equals("prodsSea")) {
                try {
                    JSONObject newDataSource = kpiJson.getJSONObject(kpiLogs.get(i).getKey());
                    newDataSource.put("count", newDataSource.getInt("count") + 1);
                    kpiJson.put(kpiLogs.get(i).getKey(), newDataSource);
                } catch (JSONException e) {
                    try {
                        JSONObject dataLog = new JSONObject();
                        dataLog.put("count", 1);
                        dataLog.put("source", kpiLogs.get(i).getSource());
                        kpiJson.put(kpiLogs.get(i).getKey(), dataLog);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }
        return kpiJson;
    }

    private void fetchGeoIp(String ipApiKey) {
        Timber.i("geoip").d("source: %s", ipApiKey);
        GenericRepository genericRepository = new GenericRepository(this);
        genericRepository.getGeoIp(ipApiKey, res -> onGeoIpLoaded(res));
    }

    private void onReviewInfoReceived(Task task) {
        if (task.i()) {
            reviewInfo = (ReviewInfo) task.g();
        } else {
            reviewInfo = null;
        }
    }

    /**
     * Flat version of the counter: each key maps straight to an int. A missing or non-int value
     * throws, and the key is then set to 1.
     */
    private JSONObject countKpiEntries(JSONObject kpiJson, List<KPILogsEntry> kpiLogs, String screen) {
        for (int i = 0; i < kpiLogs.size(); i++) {
            if (kpiLogs.get(i).getAction() == null) continue;
            if (!kpiLogs.get(i).getScreen().equals(screen)) continue;
            if (kpiLogs.get(i).getAction().equals("fav")) continue;
            if (kpiLogs.get(i).getAction().equals("prodsSea")) continue;

            try {
                int count = kpiJson.getInt(kpiLogs.get(i).getKey());
                count++;
                kpiJson.put(kpiLogs.get(i).getKey(), count);
            } catch (JSONException e) {
                try {
                    kpiJson.put(kpiLogs.get(i).getKey(), 1);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return kpiJson;
    }

    /**
     * Collects the keys of the entries matching the screen and action into arrays grouped by source.
     */
    private JSONObject appendKpiArrays(JSONObject kpiJson, List<KPILogsEntry> kpiLogs, String screen, String action) {
        for (int i = 0; i < kpiLogs.size(); i++) {
            if (!kpiLogs.get(i).getScreen().equals(screen)) continue;
            if (!kpiLogs.get(i).getAction().equals(action)) continue;

            try {
                if (kpiJson.getJSONArray(kpiLogs.get(i).getSource()) != null)
                    kpiJson.getJSONArray(kpiLogs.get(i).getSource()).put(kpiLogs.get(i).getKey());

            } catch (JSONException e) {
                JSONArray array = new JSONArray();
                array.put(kpiLogs.get(i).getKey());

                try {
                    kpiJson.put(kpiLogs.get(i).getSource(), array);
                } catch (JSONException f) {
                    f.printStackTrace();
                }
            }
        }

        return kpiJson;
    }

    private JSONObject collectKpiIds(JSONObject kpiJson, List<KPILogsEntry> kpiLogs, String screen) {
        JSONArray array = new JSONArray();
        // The last four characters of the screen name are dropped to form the JSON key. A screen
        // shorter than four characters throws here, before the empty check in the loop is reached.
        String source = screen.substring(0, screen.length() - 4);

        for (int i = 0; i < kpiLogs.size(); i++) {
            if (screen.isEmpty()) continue;
            if (!kpiLogs.get(i).getScreen().equals(screen)) continue;
            array.put(kpiLogs.get(i).getKey());
        }
        try {
            kpiJson.put(source, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kpiJson;
    }

    /**
     * Only logs the translation count. The repo and replacePrevious are not used for anything else
     * here.
     */
    private kotlin.Unit loadTranslations(TranslationsRepository repo, Boolean replacePrevious) {
        repo.countTranslations(this, count -> {
            Timber.i("hello").a("Count of translations: %s", count);
            return null;
        });

        return null;
    }
}
