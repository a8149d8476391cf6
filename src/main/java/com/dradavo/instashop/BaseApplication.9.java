package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.ErrorLoggerV2;
import com.dradavo.instashop.models.kotlin_models.helpers.QaRatingDetailsHelper;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.QARatingScreenDetails;
import com.dradavo.instashop.qaRating.view.QaRatingActivity;
import com.dradavo.instashop.repositories.ErrorLoggerRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.OrdersRepository;
import com.dradavo.instashop.takeAway.CarModel;
import com.dradavo.instashop.tiping.RateAndTipingActivity;
import com.dradavo.instashop.utils.ApiUtils;
import com.dradavo.instashop.utils.KotlinUtils;
import com.dradavo.instashop.utils.UserService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/***
 * BASE
 */
public abstract class BaseApplication extends Application {
    private static Context appContext;
    private static final Map<Character, Character> characterMap = new HashMap<>();

    // Cached documents of the user
    public static HashMap<String, List<GetUserDocumentsResult>> userDocumentsCache;

    private LocationInfo locationInfo;
    public String countryCode;
    private List<String> categoryNames;
    private List<CarModel> carModels;
    private CarModel selectedCar;
    private JSONObject pendingJson;
    private JSONObject cartJson2;
    private List<String> countryCodes;
    private HashMap<Integer, String> idNameMap;
    public void setHistoryJson(JSONObject json) {
        cartJson2 = json;
    }




    public List<CarModel> getCars() {
        if (carModels == null) {

            JsonArray cars = new Gson().fromJson(new LoginRepository(this).loadUser().getJson(), JsonArray.class);

            // Cars are only parsed when the cache is empty. The first car becomes the selected
            // one. A null or empty array leaves carModels unchanged.
            if (cars != null && cars.size() > 0) {
                for (int i = 0; i < cars.size(); i++) {
                    CarModel car = new CarModel();
                    car.setImageUrl(cars.get(i).getAsJsonObject().get("imageUrl").getAsString());
                    car.setSelectedCarName(cars.get(i).getAsJsonObject().get("maker").getAsString());
                    car.setSelectedColor(cars.get(i).getAsJsonObject().get("colorCode").getAsString());
                    car.setLicensePlate(cars.get(i).getAsJsonObject().get("licensePlate").getAsString());
                    if (i == 0) {
                        car.setSelected(true);
                        setSelectedCar(car);
                    }
                    addCarModel(car);
                }
            }
        }
        return carModels;
    }

    private LocationInfo cachedLocationInfo = null;
    public void showWarningDialog(final String message, Context context) {
        try {
            //try to show it, otherwise do nothing
            SweetAlertDialog dialog = new SweetAlertDialog(context, 2);
            dialog.o(message);
            dialog.q(translate("Done"));
            dialog.n(translate("Ok"));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.dradavo.instashop";
    }

    public void fetchQaRatingScreen(String messageId, Context context) {


        UserService service = ApiUtils.getUserService(appContext);

        QaRatingDetailsHelper helper = new QaRatingDetailsHelper(messageId, buildSystemInfo());

        Call<QARatingScreenDetails> call = service.fetchQaRatingScreen(new LoginRepository(BaseApplication.this).loadUserSessionToken().getToken(), helper);

        final Trace trace = FirebasePerformance.getInstance().newTrace("fetchQaRatingScreen");
        trace.putAttribute("source", "runFetchQaRatingScreen");
        trace.start();

        call.enqueue(new Callback<QARatingScreenDetails>() {
            @Override
            public void onResponse(Call<QARatingScreenDetails> call, Response<QARatingScreenDetails> response) {
                if (response.isSuccessful()) {
                    trace.putAttribute("eventually", "isSuccessful");
                    // The trace is stopped on every path (success, HTTP error and failure) so that
                    // each started trace is closed exactly once.
                    trace.stop();



                    if (response.body().getResult().isSuccess()) {
                        // A successful result only shows a message popup, and only while a live
                        // foreground activity exists. Otherwise the response is dropped.
                        if(currentActivity == null  || currentActivity.isDestroyed() || currentActivity.isFinishing() ){
                            return;
                        }

                        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Clears notification id 331 before the popup is shown. openRateAndTipping
                        // uses 334 for the same purpose.
                        nMgr.cancel(331);
                        // we can show this in a popup
                        String message = response.body().getResult().getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, 2131951628);
                        builder.o(getString(com.synnapps.carouselview.R.string.app_name));
                        builder.g(message);

                        builder.i(translate("ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    dialogInterface.dismiss();
                                }catch (Exception ex){}
                            }
                        });
                        AlertDialog alertDialog = builder.a();
                        alertDialog.show();
                    } else if (response != null) {
                        if(currentActivity == null  || currentActivity.isDestroyed() || currentActivity.isFinishing() || context == null || messageId == null){
                            return;
                        }

                        // open the QA rating screen with the fetched details
                        Intent i = new Intent(currentActivity, QaRatingActivity.class);
                        String qaDetailsString = new Gson().toJson(response.body());
                        i.putExtra("qa_details", qaDetailsString);

                        // NEW_TASK is added so the screen can be started even if the context is
                        // not an activity task.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        currentActivity.startActivity(i);
                    }

                } else {
                    trace.putAttribute("eventually", "isNotSuccessful");
                    trace.stop();
                }
            }

            @Override
            public void onFailure(Call<QARatingScreenDetails> call, Throwable t) {
                trace.putAttribute("eventually", "error");
                trace.stop();


                logError(t, helper.toString(), "fetchQaRatingScreen");


                // Network failures are logged first, then shown to the user through the
                // application context.
                showErrorDialog(t.getMessage(), appContext);
            }
        });
    }

    public int getImageZoomMode(CategoryDataProduct product) {
        // 1: zoom disabled, 0: zoom enforced, -1: default
        if (product.getProductGeneralOptions() != null && product.getProductGeneralOptions().contains("disableImageZoom")) {
            return 1;
        } else if (product.getProductGeneralOptions() != null && product.getProductGeneralOptions().contains("enforceImageZoom")) {
            return 0;
        } else {
            return -1;
        }
    }

    public void setPrices(HashMap<String, Double> priceMap) {
        amountMap = priceMap;
    }


    /**
     * The number of decimal places comes from the stored generic data, and rounding is half-even.
     * With 2 places, 2.345 becomes 2.34 or 2.35 depending on the binary value of the double,
     * because BigDecimal(double) keeps the exact binary value.
     */
    public double roundPrice(double price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(new LoginRepository(BaseApplication.this).loadGenericData().getDecimalPlaces(), RoundingMode.HALF_EVEN);

        return bd.doubleValue();
    }





    public void setConfigJson(JsonObject jsonObject) {
        cartJson3 = jsonObject;
    }


    private int countValue;
    private Integer customCount;

    public void setCustomCount(Integer count) {
        this.customCount = count;
    }

    public int getDisplayedCount() {
        // A custom count, once set, takes priority over the computed count until it is set back to
        // null.
        if (customCount != null) {
            return customCount;
        } else {
            return countValue;
        }
    }

    public void putRecord(int id, String name) {
        // idNameMap is never assigned in this class, so this call needs it to have been created
        // first.
        this.idNameMap.put(id, name);
    }

    public void onHistoryLoaded(JSONArray array) {
    }

    public Bus getBus() {
        return bus;
    }

    /**
     * The event bus instance for the app.
     */
    protected Bus bus = BusProvider.getInstance();
    private Boolean cartFlag;
    OrderHistoryItem orderHistoryItem = null;

    HashMap<String, Double> priceMap = new HashMap<>();

    HashMap<String, String> stringValues = new HashMap<>();
    HashMap<String, Double> amountMap = new HashMap<>();

    private Boolean cachedFlag;
    HashMap<String, String> labelMap = new HashMap<>();
    HashMap<String, Integer> countMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();
    HashMap<String, JsonObject> jsonCache = new HashMap<>();
    public boolean forceRefresh = false;
    String pendingOrderId;
    CartRepository cartRepository;
    boolean hasSubstitution;
    long expiryTimeMillis;
    int buildNumber;
    Runnable pendingAction = null;


    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected());
    }

    public void sendHistoryToServer(String source, String programName, String summaryMessage) {
        // Nothing is sent unless the setting is enabled. The history is converted from org.json
        // into a Gson JsonObject for the repository.
        if (!isSettingEnabled()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("history", getCachedJsonArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObject configJson = (JsonObject) new JsonParser().parse(jsonObject.toString());

        new GenericRepository(this).saveMobileDeviceLogs(source, programName, configJson, summaryMessage, resource -> null);
    }



    private JsonObject cartJson3;

    public void logError(Throwable t, String cloudFunctionParameters, String originalFunctionName) {

        JSONObject jsonObject = new JSONObject();

        // The cached history is sent at most once: it is attached here and the cache is cleared.
        // getCachedJsonArray() passed to the logger below then returns the cleared value.
        if (getCachedJsonArray() != null && getCachedJsonArray().length() > 0) {
            try {
                jsonObject.put("history", getCachedJsonArray());
                setCachedJsonArray(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // -888 is the default status. Network-related messages change it to -800 and timeouts to
        // -801. An HttpException overrides both with its real HTTP code, because that check runs
        // last.
        int statusCode = -888;

        if (t != null && t.getMessage() != null && (t.getMessage().contains("NoConnection") || t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("No address associated with hostname"))) {
            try {
                jsonObject.put("reason", "Network issue");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            statusCode = -800;
        }

        if (t != null && t.getMessage() != null && t.getMessage().contains("Timeout")) {
            try {
                jsonObject.put("reason", "Timeout");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            statusCode = -801;
        }

        if (t != null && t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            statusCode = exception.code();
        }

        // The parameter list is always ordered as status code, then the optional parameters, then
        // the function name.
        List cloudFunctionParamList = new ArrayList<>();

        cloudFunctionParamList.add(statusCode);

        if (cloudFunctionParameters != null) {
            cloudFunctionParamList.add(cloudFunctionParameters);
        }

        cloudFunctionParamList.add(originalFunctionName);

        String errorMessage = t != null && t.getMessage() != null ? " errorMessage:" + t.getMessage() : " nullErrorMessage ";

        LoginRepository loginRepository = new LoginRepository(this);
        // Errors are only saved when a logged-in user is stored. Without one the error is dropped.
        if (loginRepository.loadUser() != null && loginRepository.loadUser().getUser() != null) {

            ErrorLoggerV2 errorLoggerV2 = new ErrorLoggerV2(
                    "android",
                    "InstaShop",
                    jsonObject,
                    loginRepository.loadUser().getUser(),
                    loginRepository.getInstallationDeviceToken(),
                    cloudFunctionParamList,
                    "ERROR CLOUD FUNCTION <<" + originalFunctionName + ">> Retrofit" + errorMessage,
                    statusCode,
                    appVersionName + " (" + maxItems + ")",
                    getCachedJsonArray(),
                    buildSystemInfo());

            ErrorLoggerRepository errorLoggerRepository = ErrorLoggerRepository.Companion.getInstance(this);
            errorLoggerRepository.saveError(errorLoggerV2);
        }
    }

    private String environment = "production";

    public void setOfflineMode(boolean isOffline) {
    }

    private List<DeliveryDetails> deliveryDetailsList = null;
    public LocationInfo getLocationInfo() {
        // The cached location is preferred. Otherwise it is read from the stored installation, and
        // the result is null when there is no installation.
        if (cachedLocationInfo != null) {
            return cachedLocationInfo;
        } else {
            if (new LoginRepository(BaseApplication.this).loadInstallation() != null) {
                return new LoginRepository(BaseApplication.this).loadInstallation().getLocationInfo();
            } else {
                return null;
            }
        }
    }
    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public void setPendingJson(JSONObject json) {
        pendingJson = json;
    }

    public int getCartCount(String cartId) {
        return CartRepository.getProductCount(cartId);
    }

    public boolean isPredictiveSearchEnabled(boolean admin) {
        // The local switch defaults to on. When admin is true only the server config decides.
        // Otherwise both the config and the local switch must allow it.
        boolean localAdmin = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE).getBoolean("predictiveSearch", true);
        if(admin){
            return new LoginRepository(BaseApplication.this).loadConfig().isPredictiveSearchAllowed();
        }
        boolean isAdmin =  new LoginRepository(BaseApplication.this).loadConfig().isPredictiveSearchAllowed()   &&
                localAdmin
                ;
        return isAdmin ;
    }

    private String lastKnownCC;

    public void setLastKnownCreditCard(String lastKnownCreditCard) {
        this.lastKnownCC = lastKnownCreditCard;

        SharedPreferenceWrapper preferences = BaseActivity.preferences;
        // The first non-empty card seen when no card is stored triggers a generic data fetch and
        // is then persisted. Later calls only update the in-memory field.
        if (preferences != null && (preferences.getString("lastKnownCC") == null || BaseActivity.preferences.getString("lastKnownCC").isEmpty()) &&
                (lastKnownCreditCard != null && !lastKnownCreditCard.isEmpty())) {
            fetchGenericData(null, lastKnownCreditCard);

            BaseActivity.preferences.putString("lastKnownCC", lastKnownCreditCard);
        }
    }

    public List<CreditCardsResult> getCreditCards() {
        return this.creditCards;
    }

    private List<CreditCardsResult> creditCards;
    private Boolean pendingFlag;
    private Boolean syncFlag;

    private OrderHistoryItem pendingOrder;

    public boolean isInitialized2() {
        return isFirstLaunch;
    }

    private boolean isFirstLaunch = true;
    private Boolean cardValid;

    public boolean isValidEmail(String email) {
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public void clearUserDocuments() {
        BaseApplication.userDocumentsCache = null;
    }

    private String appVersionName;
    private Integer maxItems;

    public void fetchOrderDetails(OrderHistoryItem orderHistoryItem, Context context) {
        new OrdersRepository(BaseApplication.this).getStartAddItemsToOrder("OrderListAdapter", orderHistoryItem.getObjectId(),
                resource -> onStartAddItemsToOrderResult(orderHistoryItem, context, resource));
    }

    private String deliveryTime;

    public void openRateAndTipping(OrderHistoryItem OrderHistoryItem, Activity activity) {

        if (activity != null && OrderHistoryItem != null) {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //Cancel rate and tip
            nMgr.cancel(334);
            Intent i = new Intent(activity, RateAndTipingActivity.class);
            i.putExtra("com.dradavo.instashop.orderId", OrderHistoryItem.getObjectId());
            i.putExtra("orderType", "scheduled");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The rating screen is opened through the application context, which is why NEW_TASK
            // is required. Nothing happens if the activity or the order is null.
            startActivity(i);
        }
    }

    private DeliveryDetails selectedDelivery;
    private DeliveryDetails lastDeliveryDetails;
    private Activity currentActivity;

    // Removes the cart products that are in the given list or need a prescription in the user's country
    public void removeCartProducts(List<CategoryDataProduct> products, String cartId) {
        ArrayList productIds = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            productIds.add(products.get(i).getObjectId());
        }
        List<CategoryDataProduct> cartProducts = CartRepository.getCartProducts(cartId);
        List<CategoryDataProduct> productsToRemove = new ArrayList<>();
        String userCountryCode = new LoginRepository(this).loadGenericData().getCountryCode();
        if (userCountryCode == null) {
            userCountryCode = KotlinUtils.Companion.getDefaultCountry(this).get("countryCode").getAsString();
        }
        // A cart product is removed if its id is in the given list, or if its prescription data
        // contains the user's country code in quotes, e.g. "AE". The country falls back to the
        // default country when none is stored.
        for (CategoryDataProduct product : cartProducts) {
            if (!productIds.contains(product.getObjectId()) && (product.getRequiresPrescription() == null
                    || !product.getRequiresPrescription().toString().contains("\"" + userCountryCode + "\""))) {
                continue;
            }
            productsToRemove.add(product);
        }
        // Removal happens in a second loop so the cart list is not changed while it is being
        // iterated.
        for (CategoryDataProduct product : productsToRemove) {
            CartRepository.modifyCart(product, ModifyCartEvent.Action.REMOVE, true, false, cartId);
        }
    }

    public void showScratchCardPopUp(@Nullable String title, @Nullable String message, @Nullable String scratchCardId, boolean flag) {
        Activity activity = this.currentActivity;
        // The scratch card is only fetched while the current activity is alive. The push marker is
        // then cleared synchronously with commit().
        if (activity != null && !activity.isFinishing() && !this.currentActivity.isDestroyed()) {
            GenericRepository repository = new GenericRepository(this);
            repository.fetchScratchCard(scratchCardId, "BaseApplication.showScratchCardPopUp",
                    resource -> onScratchCardResult(message, repository, title, flag, resource));
            SharedPreferences.Editor editor = this.currentActivity.getSharedPreferences("MY_GLOBAL_SETTINGS", 0).edit();
            editor.putString("ADD_USER_TO_THIS_PUSH", "");
            editor.commit();
        }
    }

    @NonNull
    public Resources getLocalizedResources() {
        Configuration configuration = getResources().getConfiguration();
        Configuration localizedConfiguration = new Configuration(configuration);
        // Returns resources for the display language without changing the application's own
        // configuration.
        localizedConfiguration.setLocale(new Locale(getDisplayLanguage()));
        return createConfigurationContext(localizedConfiguration).getResources();
    }

    public void showSubstitutesPopup(int quantity, UserSubstitutesResponse response, Activity activity, boolean flag) {
        String pendingOrderId = this.pendingOrderId;
        // A popup for the same order as pendingOrderId is not shown again. A null pendingOrderId
        // never blocks the popup.
        if (pendingOrderId != null && pendingOrderId.equals(response.getOrderId())) {
            return;
        }
        // The expiry string is read as UTC with a literal 'Z', e.g. "2024-01-01T10:00:00.000Z". A
        // parse failure is only printed, and expiryTimeMillis then keeps its earlier value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            if (response.getExpiryDate() != null) {
                date = format.parse(response.getExpiryDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            setDateFormatZone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date);
            expiryTimeMillis = date.getTime();
        }
        // The expiry time is stored before this check, so a null activity still updates
        // expiryTimeMillis without showing a dialog.
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131558470);
        dialog.setCancelable(false);
        Button approveButton = (Button) dialog.findViewById(2131362038);
        approveButton.setText(translate("Substitution_popup_approveBtn"));
        // hasSubstitution is reset for each popup, so the countdown starts in the not-approved
        // state.
        hasSubstitution = false;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", 0).edit();
        editor.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "");
        // The order id itself becomes a preference key set to true, marking that this order's
        // substitutes were shown.
        editor.putBoolean(response.getOrderId(), true);
        editor.apply();
        approveButton.setOnClickListener(view -> onApproveSubstitutesClick(response, dialog, activity, flag, view));
        Button viewProductsButton = (Button) dialog.findViewById(2131363476);
        viewProductsButton.setText(translate("Substitution_popup_viewProductsBtn"));
        viewProductsButton.setOnClickListener(view -> onViewSubstitutesClick(response, dialog, activity, flag, view));
        ((TextView) dialog.findViewById(2131361821))
                .setText(quantity > 1 ? translate("Substitution_popup_title").replace("%quantity%", "" + quantity)
                : translate("substitution_popup_title_single").replace("%quantity%", "" + quantity));
        Date now = new Date();
        // Time left is split as minutes within the hour and seconds within the minute, so hours
        // are dropped: 3725 seconds left gives minutes 2 and seconds 5, shown as "2:05". A past
        // expiry gives negative values, which the check below treats as expired.
        long remainingMillis = expiryTimeMillis - now.getTime();
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
        long seconds = remainingSeconds % 60L;
        long minutes = remainingSeconds / 60L % 60L;
        String timeText = minutes + ":" + seconds;
        if (seconds < 10L) {
            timeText = minutes + ":0" + seconds;
        }
        TextView statusTextView = (TextView) dialog.findViewById(2131363456);
        TextView timerTextView = (TextView) dialog.findViewById(2131363455);
        Handler timerHandler = new Handler();
        // An offer that has already expired is settled right away, before the dialog is shown. The
        // repeating timer below is still posted.
        if (seconds <= 0L && minutes <= 0L) {
            if (hasSubstitution) {
                showSubstitutionsApproved(approveButton, viewProductsButton, timerTextView, expiryTimeMillis, statusTextView);
            } else {
                onSubstitutionTimeout(response.getOrderId(), approveButton, viewProductsButton, timerTextView, statusTextView, null);
            }
        } else {
            timerTextView.setText(translate("Substitution_popup_timer").replace("%time%", "\n" + timeText));
        }
        try {
            dialog.show();
        } catch (Exception e) {}
        // The approve button ignores taps for the first 800 ms after the dialog opens.
        approveButton.setClickable(false);
        new Handler().postDelayed(() -> approveButton.setClickable(true), 800L);
        // Countdown until the substitutes offer expires
        timerHandler.postDelayed(this.pendingAction = new Runnable() {
            @Override
            public void run() {
                Date current = new Date();
                long millisLeft = BaseApplication.this.expiryTimeMillis - current.getTime();
                long secondsTotal = TimeUnit.MILLISECONDS.toSeconds(millisLeft);
                long secondsLeft = secondsTotal % 60L;
                long minutesLeft = secondsTotal / 60L % 60L;
                String remainingText = minutesLeft + ":" + secondsLeft;
                if (secondsLeft < 10L) {
                    remainingText = minutesLeft + ":0" + secondsLeft;
                }
                // Both parts must be zero or below to count as expired. A remainder of 1:00 has
                // secondsLeft 0 but minutesLeft 1, so it keeps counting.
                if (secondsLeft <= 0L && minutesLeft <= 0L) {
                    finishTimer();
                } else {
                    BaseApplication application = BaseApplication.this;
                    // Once substitutes are approved the label is no longer refreshed and the
                    // runnable is not posted again.
                    if (!application.hasSubstitution) {
                        timerTextView.setText(application.translate("Substitution_popup_timer").replace("%time%", "\n" + remainingText));
                        timerHandler.postDelayed(this, 1000L);
                    }
                }
            }

            private void finishTimer() {
                BaseApplication application = BaseApplication.this;
                if (application.hasSubstitution) {
                    application.showSubstitutionsApproved(approveButton, viewProductsButton, timerTextView, application.expiryTimeMillis, statusTextView);
                } else {
                    application.onSubstitutionTimeout(response.getOrderId(), approveButton, viewProductsButton, timerTextView, statusTextView, timerHandler);
                }
            }
        }, 1000L);
    }

    public boolean isInternetAvailable() {
        boolean equals;
        try {
            equals = InetAddress.getByName("google.com").equals("");
        } catch (Exception e) {
            return false;
        }
        return !equals;
    }

    public void setCachedFlag(Boolean cachedFlag) {
        this.cachedFlag = cachedFlag;
    }

    public void addDeliveryDetails(DeliveryDetails details) {
        if (deliveryDetailsList == null) {
            deliveryDetailsList = new ArrayList<>();
        }
        // Newer delivery details are put first. The list is created on first use.
        deliveryDetailsList.add(0, details);
    }

    public List<String> getCountryCodes() {
        return countryCodes;
    }

    public HashMap getCountMap() {
        return countMap;
    }

}
