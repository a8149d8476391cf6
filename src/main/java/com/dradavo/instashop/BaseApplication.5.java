package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.creditCard.BottomSheetPaymentDecclineOptions;
import com.dradavo.instashop.creditCard.PaymentDeclineConfirmationActivity;
import com.dradavo.instashop.creditCard.data.CreditCardModel;
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserSubstitutionsHelper;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.Installation;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseOptionsForFailedOnlineOrder;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.ApiUtils;
import com.dradavo.instashop.utils.BaseUtils;
import com.dradavo.instashop.utils.KotlinUtils;
import com.dradavo.instashop.utils.UserService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class BaseApplication extends Application {

    protected Bus bus = BusProvider.getInstance();
    private OrderHistoryItem pendingOrder;
    private Client selectedClient;
    OrderHistoryItem orderHistoryItem = null;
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

    private List<String> categoryNames;

    private List<DeliveryDetails> deliveryDetailsList = null;

    private List<CreditCardsResult> creditCards;
    private JSONObject cartJson;
    private JSONObject cartJson2;

    private String deliveryCity = null;
    private String currentAddress = null;
    private LocationInfo cachedLocationInfo = null;

    private DeliveryDetails selectedDelivery;

    private boolean hasActiveCard;

    private JSONObject requestJson;

    private boolean isEnabled;

    String pendingOrderId;

    private ImageView productBadgeImage;

    private CategoryDataProduct currentProduct;

    private ImageView iconView;

    private Activity currentActivity;

    private TextView titleView;

    private String appVersionCode;

    private DeliveryDetailsLocation deliveryLocation2;

    private String deliveryAddressText;

    private List<String> pendingIds;

    private DeliveryDetails defaultDetails;

    Runnable pendingAction = null;

    private UserService userService;

    private int loadCount;

    private long lastEventTime;

    private static JSONArray cachedJsonArray = new JSONArray();

    private int countValue;

    private Boolean flagA;

    private Boolean flagF;

    private Integer maxItems;

    private ArrayList<Object> cartItems;

    private int errorCount;

    private String defaultLanguage;

    private Double totalAmount;

    private Boolean flagG;

    private Boolean cartVisible;

    private Boolean cartFlag;

    private String currentOrderToken;

    private List<String> addItemsQueue;

    private Boolean cardValid;

    long expiryTimeMillis;

    private String defaultAddress;

    private Dialog loadingDialog;

    CartRepository cartRepository;

    /**
     * The user's saved preference "lastUsedPaymentType" wins over the argument. Only when no
     * preference is saved does "HC" map to "creditCard". Any other value, including null, maps to
     * "cash".
     */
    public String resolvePaymentType(String paymentType) {
        LoginRepository loginRepo = new LoginRepository(this);
        JsonObject userObject = new Gson().fromJson(loginRepo.loadUser().getPreferences(), JsonObject.class);
        if (userObject != null && userObject.has("lastUsedPaymentType")) {
            return userObject.get("lastUsedPaymentType").getAsString();
        } else {
            if (paymentType != null && paymentType.equals("HC")) {
                return "creditCard";
            } else {
                return "cash";
            }
        }
    }

    public void setDeliveryId(String addressText){
        this.deliveryCity = addressText;
    }

    public void setLocationInfo(LocationInfo locationInfo){
        this.cachedLocationInfo = locationInfo;
    }

    /**
     * Recreates the map if it is null. An existing checksum is overwritten.
     */
    public void cacheJsonObject(String checkSum, JsonObject jsonObject){
        if(jsonCache == null){
            jsonCache = new HashMap<>();
        }
        jsonCache.put(checkSum, jsonObject);
    }

    public String getLastOrderNote() {
        return deliveryAddressText;
    }

    public String getUserId() {
        LoginRepository loginRepo = new LoginRepository(this);
        return loginRepo.loadConfig().getUserId();
    }

    /**
     * A null argument does nothing. Otherwise the address is applied in memory first, then copied
     * onto the stored installation, which is saved both online and locally under the "setAddress"
     * tag.
     */
    public void applyDeliveryDetails(DeliveryDetails details){
        if(details == null){
            return;
        }
        updateDeliveryLocation(details);
        LoginRepository loginRepository = new LoginRepository(this);
        Installation installation = loginRepository.loadInstallation();

        setLocationInfo(details.getLocationInfo());
        setSelectedLocation(details.getLocation());
        installation.setLocationInfo(details.getLocationInfo());
        installation.setSelectedLocation(details.getLocation());
        installation.setCurrentAddress(details.getObjectId());
        loginRepository.saveInstallationBothOnlineAndLocal(installation, "setAddress");
    }

    public void setDisplayLanguage(String code){
        this.appVersionCode = code;
    }

    /**
     * Appends to the list stored under listKey and stores it back. Duplicates are kept.
     */
    public void addItemToList(String listKey, String itemKey) {
        List<String> list = getSearchesForKey(listKey);
        list.add(itemKey);
        putListForKey(listKey, list);
    }

    public Boolean getSubstitutesFlag(){
        return flagF;
    }

    /**
     * Keeps only entries that have locationInfo or a location, in their original order. Entries
     * with neither are dropped from deliveryDetailsList.
     */
    public void storeDeliveryDetails(List<DeliveryDetails> detailsList) {
        List<DeliveryDetails> tmpArr = new ArrayList<>();

        SharedPreferenceWrapper sharedPreferenceWrapper = SharedPreferenceWrapper.getInstance(this);
        String oldDeliveryId = sharedPreferenceWrapper.getString("oldDeliveryDetails");
        for (DeliveryDetails details : detailsList) {
            if ((details.getLocationInfo() != null) || (details.getLocation() != null)) {
                // If an entry matches the id saved under "oldDeliveryDetails", it becomes the
                // active address. setCurrentDelivery(null) then clears that saved id, so a later
                // call does not apply it again. The matching entry is still added to the list.
                if (oldDeliveryId != null && !oldDeliveryId.isEmpty()
                        && oldDeliveryId.equals(details.getObjectId())) {
                    applyDeliveryDetails(details);
                    setCurrentDelivery(null);
                }
                tmpArr.add(details);
            }
        }
        deliveryDetailsList = tmpArr;
    }

    public void setRetryCount2(int retryCount) {
        this.countValue = retryCount;
    }

    /**
     * Appends one timing or payload event to the shared static event array, and remembers the
     * activity if one is given. If a payload is given while the setting is off, the method returns
     * early, so the activity is not stored either.
     */
    public void recordTrace(String fName, Activity activity, JSONObject paramJson) {

        try {
            Long currentTime = System.currentTimeMillis();
            if(cachedJsonArray == null) {
                cachedJsonArray = new JSONArray();
            }
            // An empty array marks the start of a session. The current time becomes the base that
            // later deltas are measured from.
            if(cachedJsonArray.length() == 0){
                lastEventTime = currentTime;
            }
            JSONObject eventJson = new JSONObject();
            // A payload event is stored as is. It does not move lastEventTime, so the next timing
            // delta still counts from the last timing event.
            if (paramJson != null) {
                if(isSettingEnabled()){
                    eventJson.put(fName, paramJson);
                }else{
                    return;
                }
            } else if (cachedJsonArray.length() == 0) {
                // The first timing event stores the absolute start time under its own name, not a
                // delta.
                eventJson.put(fName, lastEventTime);
                eventJson.put("at", currentTime);
            } else {
                // The delta is whole seconds, rounded down by integer division. For example, 4500
                // ms since the previous event is stored as 4. The base then moves to now, so each
                // delta covers only the gap since the previous timing event.
                long delta = (currentTime - lastEventTime);
                eventJson.put(fName, delta / 1000);
                eventJson.put("at", currentTime);
                lastEventTime = currentTime;
            }
            cachedJsonArray.put(eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            currentActivity = activity;
        }
    }

    public Boolean getReviewFlag(){
        return flagG;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setOrderHistoryItem(OrderHistoryItem historyItem) {
        orderHistoryItem = historyItem;
    }

    public void setClient(Client client) {
        this.selectedClient = client;
    }

    public void setProductViews(TextView tv, ImageView iconView, ImageView badgeImage, CategoryDataProduct product) {
        this.titleView = tv;
        this.iconView = iconView;
        this.productBadgeImage = badgeImage;
        this.currentProduct = product;
    }

    public Boolean getPromoEnabled(){
        return flagA;
    }

    /**
     * Flattens a search response into rows for one list. Title rows come first. Then, if there are
     * any categories, a single header row appears before the category rows. A missing "result",
     * "title" or "category" is skipped and yields fewer rows, never an exception. An entry that
     * fails to parse is dropped on its own.
     */
    public List<JSONObject> buildSearchResults(JSONObject response, String key) {
        List<JSONObject> resultsList = new ArrayList<>();
        JSONObject resultObject = null;
        try {
            resultObject = response.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultObject != null) {
            JSONArray titleArray = null;
            try {
                titleArray = resultObject.getJSONArray("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (titleArray != null && titleArray.length() > 0) {
                for (int i = 0; i < titleArray.length(); i++) {
                    JSONObject entryJson = new JSONObject();
                    try {
                        entryJson.put("header", false);
                        entryJson.put("category", false);
                        // A "..." title is a placeholder for the show-all row. Its text comes from
                        // the translated template, with %query% replaced by the search key.
                        if(titleArray.get(i).equals("...")){
                            entryJson.put("value", translate("pre_search_all_results").replace("%query%", key));
                            entryJson.put("showAll", true);
                        }else {
                            entryJson.put("value", titleArray.get(i));
                            entryJson.put("showAll", false);
                        }
                        entryJson.put("key", key);
                        resultsList.add(entryJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONArray categoryArray = null;
            try {
                categoryArray = resultObject.getJSONArray("category");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(categoryArray != null && categoryArray.length() > 0) {
                JSONObject entryJson = new JSONObject();
                try {
                    entryJson.put("header", true);
                    entryJson.put("value", translate("pre_search_categories"));
                    resultsList.add(entryJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each category row needs "title", "categoryId" and "categoryTitle". If any of
                // them is missing, the JSONException drops only that row.
                for (int j = 0; j < categoryArray.length(); j++) {
                    JSONObject categoryJson = new JSONObject();
                    try {
                        categoryJson.put("header", false);
                        categoryJson.put("category", true);
                        categoryJson.put("value", categoryArray.getJSONObject(j).getString("title"));
                        categoryJson.put("categoryId", categoryArray.getJSONObject(j).getString("categoryId"));
                        categoryJson.put("categoryTitle", categoryArray.getJSONObject(j).getString("categoryTitle"));
                        categoryJson.put("key", key);
                        categoryJson.put("showAll", false);
                        resultsList.add(categoryJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultsList;
    }

    public void setSessionToken(String sessionToken) {
        this.currentOrderToken = sessionToken;
    }

    public void setDeliveryLocation(DeliveryDetailsLocation location) {
        this.deliveryLocation2 = location;
    }

    public Boolean getPushEnabled(){
        return cartVisible;
    }

    public List<String> getSubstituteIds() {
        return pendingIds;
    }

    public void setSelectedList(ArrayList<String> keys){
        firstList = keys;
    }

    /**
     * Passing null also clears the saved "oldDeliveryDetails" id, which turns off the re-apply
     * step in storeDeliveryDetails. A non-null value leaves the stored id as it is.
     */
    public void setCurrentDelivery(DeliveryDetails details) {
        this.selectedDelivery = details;
        if(details == null){
            SharedPreferenceWrapper.getInstance(this).putString("oldDeliveryDetails", "");
        }
    }

    /**
     * Does nothing when the login screen should be shown or addItemsQueue is set. The "source"
     * defaults depend on whether the call is tied to an order: "InstaShopApp" without an orderId,
     * "MyAlertDialog" with one. The trace and the logged request always use the same source.
     */
    public void fetchUserSubstitutions(String orderId, String comingFrom) {
        if(shouldShowLogin() || addItemsQueue != null) {
            return;
        }
        final GetUserSubstitutionsHelper helper = new GetUserSubstitutionsHelper();
        helper.setSystemInfo(buildSystemInfo());
        if(orderId != null) {
            helper.setOrderId(orderId);
        }

        Trace myTrace = FirebasePerformance.getInstance().newTrace("getUserSubstitution_v2");

        JsonObject jsonObject = new JsonObject();
        if(orderId == null) {
            myTrace.putAttribute("source", (comingFrom != null) ? comingFrom : "InstaShopApp");
            jsonObject.addProperty("source", (comingFrom != null) ? comingFrom : "InstaShopApp");
        }else {
            jsonObject.addProperty("source", (comingFrom != null) ? comingFrom : "MyAlertDialog");
            myTrace.putAttribute("source", (comingFrom != null) ? comingFrom : "MyAlertDialog");
        }
        myTrace.start();

        // Any failure to build the service is swallowed. The request is then silently skipped,
        // because it is only sent when userService is non-null.
        try {
            if (userService == null) {
                userService = ApiUtils.getUserService(this);
            }
        } catch (Exception ignore) {
        }
        if(userService != null) {
            jsonObject.addProperty("helper", helper.toString());
            jsonObject.addProperty("fName", "getUserSubstitution_v2");
            try {
                if(isSettingEnabled()) {
                    recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The token from the previous call is sent back. Each successful response overwrites
            // it: with the returned token, or with an empty string when no order was found.
            helper.setSubstitutionToken(BaseUtils.getSubstitutionToken(getAppContext()));
            Call<GenericDataResultInitial<UserSubstitutesResponse>> call = userService.getUserSubstitution(new LoginRepository(this).loadUserSessionToken().getToken(), helper);
            call.enqueue(new Callback<GenericDataResultInitial<UserSubstitutesResponse>>() {
                @Override
                public void onResponse(Call<GenericDataResultInitial<UserSubstitutesResponse>> call, Response<GenericDataResultInitial<UserSubstitutesResponse>> response) {
                    if(response.isSuccessful()){
                        myTrace.putAttribute("eventually", "isSuccessful");
                        myTrace.stop();
                        UserSubstitutesResponse userSubstitutesResponse = null;
                        if(response.body() != null){
                            userSubstitutesResponse = response.body().getResult();
                        }
                        // A null result, or one flagged as "no order found", resets the token and
                        // shows nothing. Only a result with at least one item opens the popup,
                        // which uses currentActivity as set by recordTrace.
                        if(userSubstitutesResponse == null || userSubstitutesResponse.getNoneOrderWasFound()){
                            BaseUtils.saveSubstitutionToken(getAppContext(), "");
                            if(isSettingEnabled()) {
                                try {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("response", String.valueOf(userSubstitutesResponse));
                                    recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sendHistoryToServer("getUserSubstitution_v2", "empty list", "checkForSubs");
                            }
                        }else {
                            BaseUtils.saveSubstitutionToken(getAppContext(), userSubstitutesResponse.getSubstitutionToken());
                            if(userSubstitutesResponse.getItems() != null && userSubstitutesResponse.getItems().size() > 0) {
                                pendingOrderId = null;
                                showSubstitutionPopup(userSubstitutesResponse.getItems().size(), userSubstitutesResponse, currentActivity, false);

                                if(isSettingEnabled()) {
                                    try {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("response", userSubstitutesResponse.toString());
                                        recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                sendHistoryToServer("getUserSubstitution_v2", userSubstitutesResponse.getOrderId(), "checkForSubs");
                            }else {
                                Timber.a("Successful response from getUserSubstitution_v2 but empty list of items");
                                if(isSettingEnabled()) {
                                    try {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("response", userSubstitutesResponse.toString());
                                        recordTrace("getUserSubstitution_v2", null, new JSONObject(jsonObject.toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    sendHistoryToServer("getUserSubstitution_v2", "empty list of items", "checkForSubs");
                                }
                            }
                        }
                        // Runs after every successful response, whatever branch was taken, so the
                        // saved order to show substitutes for is cleared even when nothing was
                        // shown.
                        SharedPreferences settings2 = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
                        SharedPreferences.Editor editor1 = settings2.edit();
                        editor1.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "");
                        editor1.apply();
                    }else {
                        myTrace.putAttribute("eventually", "isNotSuccessful");
                        myTrace.stop();
                        Timber.a("Not successful response from getUserSubstitution_v2");
                    }
                }

                @Override
                public void onFailure(Call<GenericDataResultInitial<UserSubstitutesResponse>> call, Throwable t) {
                    myTrace.putAttribute("eventually", "error");
                    myTrace.stop();
                    logError(t, helper.toString(), "getUserSubstitution_v2");
                }
            });
        }
    }

    public HashMap<String, Double> getPriceMap() {
        return priceMap;
    }

    /**
     * Delegates to cartRepository, so that field must be set before this is called.
     */
    public int getItemCount(String categoryId) {
        return cartRepository.countCategories(categoryId);
    }

    public void setPendingList(ArrayList<String> categoryIds) {
        this.codeList = categoryIds;
    }

    public void setSessionFlag(Boolean flag) {
        cardValid = flag;
    }

    /**
     * An explicit display-language tag means the user chose a language, so a device locale change
     * is never reported. Without one, a missing "oldLang" counts as changed. Otherwise the saved
     * tag is compared with the device's language code only, for example "en" against "fr".
     */
    public boolean isLanguageChanged() {
        SharedPreferences settings = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        String currentDisplayLangTag = settings.getString("currentDisplayLangTag", null);
        if (currentDisplayLangTag != null) {
            return false;
        } else {
            String oldLangTag = settings.getString("oldLang", null);
            if (oldLangTag == null) {
                return true;
            } else {
                return !oldLangTag.equals(Locale.getDefault().getLanguage());
            }
        }
    }

    public HashMap<String, String> getStringMap() {
        return stringValues;
    }

    /**
     * Returns one slim copy per product id of the products that need a prescription or documents.
     * A product qualifies when its requiresPrescription JSON contains the current code as a quoted
     * string, or when either options flag is true.
     */
    public List<CategoryDataProduct> getPrescriptionProducts(String categoryKey){
        //get all existing products
        List<CategoryDataProduct> dataProducts = new ArrayList<>();
        List<CategoryDataProduct> productList = CartRepository.getProducts(categoryKey);
        List<String> checkIds = new ArrayList<>();
        LoginRepository loginRepository = new LoginRepository(this);
        String mKey = loginRepository.loadGenericData().getCode();
        // If no code is stored, defaultLanguage is used in the requiresPrescription match.
        if(mKey == null){
            mKey = defaultLanguage;
        }
        for(CategoryDataProduct onceProduct : productList){
            if(((onceProduct.getRequiresPrescription() != null && onceProduct.getRequiresPrescription().toString().contains("\"" + mKey + "\"")) ||
                    (onceProduct.getOptions() != null &&
                            ((onceProduct.getOptions().getNeedsPrescription() != null && onceProduct.getOptions().getNeedsPrescription()) ||
                            (onceProduct.getOptions().getNeedsDocuments() != null && onceProduct.getOptions().getNeedsDocuments()))))
                    && !checkIds.contains(onceProduct.getObjectId())){
                checkIds.add(onceProduct.getObjectId());
                CategoryDataProduct createModel = new CategoryDataProduct();
                createModel.setImageUrl(onceProduct.getImageUrl());
                createModel.setObjectId(onceProduct.getObjectId());
                String productName = onceProduct.getTitle();
                // The localized title is used in the display language, falling back to "en". The
                // plain title is kept when no localized title exists, when it is "{}", when both
                // lookups fail, or when the value found is empty.
                if (onceProduct.getLocalizedTitle() != null && !onceProduct.getLocalizedTitle().toString().equals("{}")) {
                    String title = "";
                    try {
                        JsonObject localizedTitle = onceProduct.getLocalizedTitle();
                        if (localizedTitle.get(getDisplayLanguage()) != null) {
                            title = localizedTitle.get(getDisplayLanguage()).getAsString();
                        } else if (localizedTitle.get("en") != null) {
                            title = localizedTitle.get("en").getAsString();
                        }
                    } catch (Exception ignored) {
                    }
                    if (!title.isEmpty()) {
                        productName = title;
                    }
                }
                createModel.setTitle(productName);
                dataProducts.add(createModel);
            }
        }
        return dataProducts;
    }

    public void setCartItems(ArrayList<Object> categories) {
        this.cartItems = categories;
    }

    /**
     * Writes "lastUsedPaymentType" into the full preferences object, which is created if none
     * exists. A second object holding only this key is passed as well, so just the changed field
     * goes online. resolvePaymentType reads this same key back.
     */
    public void setPaymentMethod(String paymentMethod) {

        LoginRepository loginRepo = new LoginRepository(this);
        JsonObject userObject = new Gson().fromJson(loginRepo.loadUser().getPreferences(), JsonObject.class);
        if(userObject == null){
            userObject = new JsonObject();
        }
        userObject.addProperty("lastUsedPaymentType", paymentMethod);

        JsonObject satOnline = new JsonObject();
        satOnline.addProperty("lastUsedPaymentType", paymentMethod);
        loginRepo.savePreferences(userObject, "setPaymentMethod", satOnline);

    }

    /**
     * Stops processing and clears the saved failed-order marker before the request, so the same
     * decline is not handled twice. The loading dialog is hidden on both response and failure.
     */
    public void handleDeclinedOrder(String orderId, Context mContext) {
        setProcessing(false);
        SharedPreferences settings = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("FAILED_ONLINE_ORDER", null);
        editor.apply();
        userService = ApiUtils.getUserService(mContext);
        Call<RetrofitResponseOptionsForFailedOnlineOrder> call = userService.getOptionsForFailedOnlineOrderForm(new LoginRepository(this).loadUserSessionToken().getToken(),
                buildPlatformInfo(), orderId, getDisplayLanguage(), getOrderActionsJson());
        Trace getFailorder_WithdrawlPayment = FirebasePerformance.getInstance().newTrace("getOptionsForAutomateHandleFailedOnlineOrder");
        getFailorder_WithdrawlPayment.putAttribute("source", "checkPaymentDecline");
        getFailorder_WithdrawlPayment.start();
        call.enqueue(new Callback<RetrofitResponseOptionsForFailedOnlineOrder>() {
            @Override
            public void onResponse(Call<RetrofitResponseOptionsForFailedOnlineOrder> call, Response<RetrofitResponseOptionsForFailedOnlineOrder> response) {
                hideLoadingDialog();
                if (response.isSuccessful()) {
                    getFailorder_WithdrawlPayment.putAttribute("eventually", "isSuccessful");
                    getFailorder_WithdrawlPayment.stop();
                    RetrofitResponseOptionsForFailedOnlineOrder option = response.body();
                    // If the server has already handled the decline, only its message is shown.
                    // Otherwise the user picks an action from the bottom sheet.
                    if (option.getResult().getHandled() != null && option.getResult().getHandled()) {
                        openPaymentDecline(option.getResult().getMessage());
                    }else {
                        BottomSheetPaymentDecclineOptions bottomSheetPaymentDecclineOptions = BottomSheetPaymentDecclineOptions.newInstance(option, orderId);


                        bottomSheetPaymentDecclineOptions.setOnOtherAmountListener(index -> {
                            // The listener can fire after the activity has gone away. The check
                            // stops it from starting activities from a destroyed screen.
                            if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(234);

                                Log.e("response", "mListener: " + index);

                                // The index is a position in the same actions list the sheet was
                                // built from. "addNewCreditCard" opens card entry for this order.
                                // Any other type is sent to handleDeclineAction, and then the
                                // confirmation screen is shown.
                                if (option.getResult().getActions().get(index).getType().equals("addNewCreditCard")) {
                                    Intent intent = new Intent(currentActivity, PaymentDetailsActivity.class);
                                    intent.putExtra("creditCard.view.EditCreditCardActivity.comingFrom", "getOptionsForAutomateHandleFailedOnlineOrder");
                                    intent.putExtra("com.dradavo.instashop.orderId", orderId);
                                    intent.putExtra("creditCard.view.EditCreditCardActivity.message", option.getResult().getActions().get(index).getAfterMessage());
                                    // These intents are started outside a normal activity stack,
                                    // so FLAG_ACTIVITY_NEW_TASK is set.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    currentActivity.startActivity(intent);
                                } else {
                                    handleDeclineAction(option.getResult().getActions().get(index).getType(), orderId);
                                    //Prepare Activity
                                    Intent fetchError = new Intent(currentActivity, PaymentDeclineConfirmationActivity.class);
                                    fetchError.putExtra("expired",false);
                                    fetchError.putExtra("message",option.getResult().getActions().get(index).getAfterMessage());
                                    fetchError.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(fetchError);
                                }
                            }
                        });

                        // The sheet is shown only while the activity is alive. The cast assumes
                        // currentActivity is a FragmentActivity.
                        if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
                            return;
                        }
                        bottomSheetPaymentDecclineOptions.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "payment Decline bottom sheet");
                    }
                    System.out.println(option);
                } else {
                    getFailorder_WithdrawlPayment.putAttribute("eventually", "isSuccessful");
                    getFailorder_WithdrawlPayment.stop();
                    System.out.println("Request Error :: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<RetrofitResponseOptionsForFailedOnlineOrder> call, Throwable t) {
                hideLoadingDialog();
                getFailorder_WithdrawlPayment.putAttribute("eventually", "error");
                getFailorder_WithdrawlPayment.stop();
                System.out.println("Network Error :: " + t.getLocalizedMessage());
                logError(t, "checkPaymentDecline", "getOptionsForAutomateHandleFailedOnlineOrder");
            }
        });
    }

    /**
     * Builds one model per stored card, or an empty list when none are stored. The label is the
     * type and number joined by a space, for example "VISA 1234". The icon is chosen from the
     * number.
     */
    public List<CreditCardModel> getCreditCardModels() {
        List<CreditCardModel> databaseList = new ArrayList<>();
        if (creditCards != null) {
            for (CreditCardsResult creditCardsResult : creditCards) {
                databaseList.add(new CreditCardModel(creditCardsResult.getType() + " " + creditCardsResult.getNumberOrNull(), KotlinUtils.INSTANCE.getCardIconRes(creditCardsResult.getNumber()), false, true, creditCardsResult.getName(), creditCardsResult.getTransactionId()));
            }
        }
        return databaseList;
    }

}
