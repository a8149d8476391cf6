package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.KPILogsEntry;
import com.dradavo.instashop.database.entry.KPILogsQueueEntry;
import com.dradavo.instashop.database.entry.TranslationEntry;
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.Config;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.ProductItem;
import com.dradavo.instashop.repositories.DeliveryDetailsRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.KpiLogsRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.TranslationsRepository;
import com.dradavo.instashop.shops.viewModel.TabbedMarketplaceViewModel;
import com.dradavo.instashop.takeAway.CarModel;
import com.dradavo.instashop.utils.AdjustEventObject;
import com.dradavo.instashop.utils.UserService;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseApplication extends Application {

    private static Context appContext;
    private static JSONArray cachedJsonArray = new JSONArray();
    private static Client currentClient = null;
    private static final Map<Character, Character> characterMap
            = new HashMap<Character, Character>();
    private LocationInfo locationInfo;
    private DeliveryDetailsLocation deliveryLocation;
    private CategoryDataProduct currentProduct;
    private JSONObject cartJson;
    private JSONObject cartJson2;
    private JSONObject pricesJson;
    private HashMap<Integer, String> idNameMap;
    private long lastSyncTime;
    private String pendingToken;
    private CarModel selectedCar;
    CartRepository cartRepository;
    private List<String> categoryNames;
    private Client selectedClient;
    private JSONObject appConfig;
    private List<CheckoutOptions> checkoutOptions;
    private List<CreditCardsResult> creditCards;
    private UserService userService;
    boolean hasSubstitution;
    private String appVersionName;
    private String mainCategoryName;
    private byte[] hashBytes;
    int buildNumber;
    protected Bus bus = BusProvider.getInstance();
    HashMap<String,Double> priceMap = new HashMap<>();
    HashMap<String,String> stringValues = new HashMap<>();
    HashMap<String,Double> amountMap = new HashMap<>();
    HashMap<String,String> labelMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();
    HashMap<String, List<String>> listMap= new HashMap<>();
    ArrayList<String> cachedIdList = null;
    ArrayList<String> secondaryIdList = null;
    HashMap<String, JsonObject> jsonObjectMap = new HashMap<>();
    boolean isFirstRun = true;
    public boolean forceRefresh = false;
    Runnable pendingAction = null;
    private List<DeliveryDetails> deliveryDetailsList = null;
    private LocationInfo cachedLocationInfo = null;
    private String deliveryCity = null;
    private String currentOrderToken;
    private JSONObject requestJson;
    private DeliveryDetails selectedDeliveryDetails;
    private String selectedAddressId;
    private String lastKnownCC;
    private String defaultLanguage;
    private DeliveryDetails currentDeliveryDetails;
    private OrderHistoryItem lastOrder;
    private Boolean cartInteractedWith;
    private Boolean cartVisible;
    private boolean cartSmallBtnAnim;
    private int cartSize;
    private String appVersionCode;
    private List<DeliveryDetails> addressList;
    @Nullable
    private List<String> excludedProductIds;
    private Integer selectedTabIndex;
    private String lastShopId;
    private List<String> addItemsQueue;
    private boolean initialized;
    private HashMap<Long, Client> clientsById;
    private boolean isReady;

    public void setHashBytes(byte[] hashBytes) {
        this.hashBytes = hashBytes;
    }

    public void refreshDeliveryDetails(Boolean showLocationTypes) {
        DeliveryDetailsRepository deliveryDetailsRepository = new DeliveryDetailsRepository(this);
        // Starts the delivery-details fetch at page 1 with offset 0.
        FetchDDHelper fetchDDHelper = new FetchDDHelper(null, null, null, null, 1, 0, buildSystemInfo(), "C");
        fetchDeliveryDetailsPage(deliveryDetailsRepository, fetchDDHelper, showLocationTypes);

    }

    public JSONArray getCachedJsonArray() {
        return cachedJsonArray;
    }

    public JSONObject buildPlatformInfo() {
        JSONObject sysInfoParams = new JSONObject();
        try {
            sysInfoParams.put("platform", "android");
            sysInfoParams.put("environment", getEnvironment());
            sysInfoParams.put("appBuild", buildNumber);
            sysInfoParams.put("lang", getDisplayLanguage());
            if (BaseApplication.currentClient != null) {
                sysInfoParams.put("LVC", BaseApplication.currentClient.getObjectId());
            }

            if (appVersionCode != null) {
                // appVersionCode is sent under the "countryId" key.
                sysInfoParams.put("countryId", appVersionCode);
            }
            LoginRepository loginRepository = new LoginRepository(BaseApplication.this);
            // Country code precedence here is stored generic data, then cachedLocationInfo, then
            // locationInfo, then lastKnownCC, then defaultLanguage; buildSystemInfo checks
            // lastKnownCC before the two location objects, so the two can report different codes.
            if (loginRepository.loadGenericData().getCountryCode() != null) {
                sysInfoParams.put("countryCode", loginRepository.loadGenericData().getCountryCode());
            } else if (cachedLocationInfo != null) {
                sysInfoParams.put("countryCode", cachedLocationInfo.getCountryCode());
            } else if (locationInfo != null) {
                sysInfoParams.put("countryCode", locationInfo.getCountryCode());
            } else if (lastKnownCC != null && !lastKnownCC.isEmpty()) {
                sysInfoParams.put("countryCode", lastKnownCC);
            } else if (defaultLanguage != null && !defaultLanguage.isEmpty()) {
                sysInfoParams.put("countryCode", defaultLanguage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sysInfoParams;
    }

    public Boolean addToCart(CategoryDataProduct product, ModifyCartEvent.Action action, Context context, boolean fromOrder, final Client client, Boolean isPrescription){
        if(action == ModifyCartEvent.Action.ADD) {

            AdjustEventObject.trackVendorProductFiltered(this, client, product);

            double price = product.getRetailPriceNew(client.getObjectId());
            AppboyProperties properties = new AppboyProperties();
            properties.addProperty("productName", product.getTitle());
            properties.addProperty("productUnitPrice", price);
            properties.addProperty("shopId", client.getObjectId());
            properties.addProperty("itemCategory", product.getCategory());
            try {
                // The shop type is the first key of the JSON held in the "value" string; any parse
                // failure or empty object only drops the shopType property, the basket event is
                // still logged.
                JSONObject shopType = new JSONObject(getShopTypeJson().getString("value"));
                properties.addProperty("shopType", shopType.keys().next());
            } catch (Exception e) {
            }
            Appboy.getInstance(context).logCustomEvent("app_add_to_basket", properties);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.appContext);

            Bundle item = new Bundle();

            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.getObjectId());
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getTitle());
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.getCategory());

            if (product.getBrand() != null) {
                item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.getBrand());
            }

            item.putDouble(FirebaseAnalytics.Param.PRICE, price);

            // item1 copies item and adds a quantity of 1, so the event value equals the single
            // unit price.
            Bundle item1 = new Bundle(item);
            item1.putLong(FirebaseAnalytics.Param.QUANTITY, 1);

            Bundle add_to_cart_bundle = new Bundle();
            add_to_cart_bundle.putString(FirebaseAnalytics.Param.CURRENCY, new LoginRepository(this).loadGenericData().getCurrency());
            add_to_cart_bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
            add_to_cart_bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{item1});


            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, add_to_cart_bundle);

            // The add goes through only while this shop's cart count is below getDisplayedCount();
            // otherwise the item is rejected and false is returned, although the analytics events
            // above have already been logged for it.
            if (this.getCartCount(client.getObjectId()) < getDisplayedCount()) {
                CartRepository.modifyCart(product, action, true,  fromOrder, client.getObjectId());
                return true;
            } else {
                // the full-cart warning is shown again only after the flag is reset
                if (isFirstRun) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    alertDialog.o(translate("Full_cart").replace("{{cart}}", translate("Cart")));
                    alertDialog.q(translate("full_cart_title"));
                    alertDialog.n(translate("Ok"));
                    alertDialog.show();
                    isFirstRun = false;
                    // The Handler is created on the calling thread's Looper, so this path must run
                    // on a thread that has one, such as the main thread.
                    new Handler().postDelayed(() -> resetFirstRun(),2000);
                }
                return false;
            }
        }
        else {
            // Non-ADD actions skip the analytics and the cart limit entirely and pass
            // isPrescription through, where the ADD path always passes true.
            CartRepository.modifyCart(product, action, isPrescription, fromOrder, client.getObjectId());
        }
        return true;
    }

    public void setCartVisible(Boolean aBoolean){
        cartVisible = aBoolean;
    }

    public void setProductOptions(JsonObject jsonElement){
        currentProduct.setThisProductOptions(jsonElement);
    }

    public void refreshUserState(String eventname){
        // Without a stored IP the geo-IP lookup runs first and the rest is skipped for this call.
        if (BaseActivity.preferences == null || BaseActivity.preferences.getString("IP").isEmpty()) {
            fetchGeoIp(eventname);
            return;
        }
        // Generic data is fetched by defaultLanguage only when no last known country exists either
        // in memory or in preferences.
        if (lastKnownCC == null && defaultLanguage != null && !defaultLanguage.isEmpty() && BaseActivity.preferences!= null && (BaseActivity.preferences.getString("lastKnownCC") == null || BaseActivity.preferences.getString("lastKnownCC").isEmpty())) {
            fetchGenericData(null, defaultLanguage);
        }
        // The ipify request is made only when a config is stored, and it reads the config a second
        // time for the URL.
        if(new LoginRepository(this).loadConfig() != null)
        new GenericRepository(this).getIpify(new LoginRepository(this).loadConfig().getIpifyUrl(),genericResource -> onIpifyResponse(eventname,genericResource));
    }

    public List<String> getAddItemsQueue() {
        if (addItemsQueue == null) {
            Timber.tag("addItemsOrderQ").a("get null");
        }
        else {
            Timber.tag("addItemsOrderQ").a("get " + addItemsQueue.toString());
        }
        return addItemsQueue;
    }

    public List<String> getOrderItemIds() {
        return excludedProductIds;
    }

    public SystemInfo buildSystemInfo() {
        String selectedShopId = null;
        String countryId = null;
        String countryCode = null;

        if (BaseApplication.currentClient != null) {
            selectedShopId = BaseApplication.currentClient.getObjectId();
        }

        if (appVersionCode != null) {
            countryId = appVersionCode;
        }
        LoginRepository loginRepository = new LoginRepository(BaseApplication.this);
        // Same fallback chain as buildPlatformInfo but with lastKnownCC ahead of the location
        // objects; if none is set the code stays null in the SystemInfo.
        if (loginRepository.loadGenericData().getCountryCode() != null) {
            countryCode = loginRepository.loadGenericData().getCountryCode();
        } else if (lastKnownCC != null && !lastKnownCC.isEmpty()) {
            countryCode = lastKnownCC;
        } else if (cachedLocationInfo != null) {
            countryCode = cachedLocationInfo.getCountryCode();
        } else if (locationInfo != null) {
            countryCode = locationInfo.getCountryCode();
        } else if (defaultLanguage != null && !defaultLanguage.isEmpty()) {
            countryCode = defaultLanguage;
        }
        return new SystemInfo(getDisplayLanguage(), buildNumber, getEnvironment(), "android", countryCode, selectedShopId, countryId);
    }

    public void setPriceMap(HashMap<String, Double> priceMap) {
        this.priceMap = priceMap;
    }


    public void setAppVersionName(String nameApp){
        this.appVersionName = nameApp;
    }

    public boolean shouldShowLogin() {
        Config config = new LoginRepository(this).loadConfig();
        // With no stored config the login is shown by default; a config with login disabled hides
        // it regardless of user preferences.
        if (config == null) return true;
        if (!config.isLoginEnabled()) return false;
        JsonObject userPreferences =  new LoginRepository(this).getUserPreferences();
        boolean temp = true;
        if (userPreferences != null) {
            // Any non-empty provider other than "digits" or "digitsElseNone" suppresses the login;
            // an empty provider keeps it shown. A missing "serviceProvider" key makes get() return
            // null here.
            String serviceProvider = userPreferences.get("serviceProvider").getAsString();
            if (!serviceProvider.isEmpty() && !serviceProvider.equals("digitsElseNone") && !serviceProvider.equals("digits")) {
                temp = false;
            }
        }
        return temp;
    }

    public long getLastSyncTime(){
        return this.lastSyncTime;
    }

    public JSONObject getConfigJson(){
        return cartJson;
    }

    public OrderHistoryItem getLastOrder() {
        return lastOrder;
    }

    public void setUserProfileJson(JSONObject userProfileJson) {
        this.requestJson = userProfileJson;
    }

    public void setSessionId(String sessionId) {
        this.mainCategoryName = sessionId;
    }

    public String getDeliveryCity() {

        return deliveryCity;
    }



    public JSONObject getCartJson() {
        return cartJson2;
    }


    public List<DeliveryDetails> getSavedDeliveryDetails() {
        return addressList;
    }
    public void setSessionToken2(String sessionToken) {
        pendingToken = sessionToken;
    }

    public void setIdNameMap(HashMap<Integer, String> idNameMap) {
        this.idNameMap = idNameMap;
    }

    public void uploadKpiLogs(Activity activity, long lastSyncTime) {
        // No client means nothing is built or queued; the client is resolved again below for its
        // id.
        if (resolveClient(false, lastSyncTime) == null) return;

        JSONObject kpiLogsJson = new JSONObject();
        JSONObject catTapsJson = new JSONObject();
        JSONObject subcatTapsJson = new JSONObject();
        JSONObject prodTapsJson = new JSONObject();
        JSONObject banTapsJson = new JSONObject();
        JSONObject prodConvJson = new JSONObject();
        JSONObject impulseBasketJson = new JSONObject();
        JSONObject impulseClientJson = new JSONObject();
        JSONObject impulseCategoryJson = new JSONObject();
        JSONObject impulseSearchJson = new JSONObject();
        JSONObject impulseBasketFamilyPairJson = new JSONObject();
        final KpiLogsRepository kpiLogsRepository = new KpiLogsRepository();
        List<KPILogsEntry> kpiLogsEntries = new KpiLogsRepository().getKPILogs(BaseApplication.this);
        // Search views and, further down, search conversions are built by addFamilyPairs with the
        // prefix arguments swapped between the two calls.
        addFamilyPairs(prodConvJson, kpiLogsEntries, "", "prodsSea");
        try {
            kpiLogsJson.put("search", prodConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(catTapsJson, kpiLogsEntries, "cat");
        try {
            kpiLogsJson.put("cat", catTapsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(subcatTapsJson, kpiLogsEntries, "subcat");
        try {
            kpiLogsJson.put("subcat", subcatTapsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(prodTapsJson, kpiLogsEntries, "prod");
        try {
            kpiLogsJson.put("prod", prodTapsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(banTapsJson, kpiLogsEntries, "ban");
        try {
            kpiLogsJson.put("ban", banTapsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(impulseBasketJson, kpiLogsEntries, "impulseBasket");
        try {
            kpiLogsJson.put("impulseBasket", impulseBasketJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(impulseCategoryJson, kpiLogsEntries, "impulseCategory");
        try {
            kpiLogsJson.put("impulseCategory", impulseCategoryJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(impulseSearchJson, kpiLogsEntries, "impulseSearch");
        try {
            kpiLogsJson.put("impulseSearch", impulseSearchJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(impulseClientJson, kpiLogsEntries, "impulseClient");
        try {
            kpiLogsJson.put("impulseClient", impulseClientJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The family-pair views use incrementKpiCounts rather than countKpiEntries, unlike the
        // other view groups.
        incrementKpiCounts(impulseBasketFamilyPairJson, kpiLogsEntries, "impulseBasketFamilyPair");
        try {
            kpiLogsJson.put("impulseBasketFamilyPair", impulseBasketFamilyPairJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // postJson holds tap counts, reusing the "cat", "subcat" and "ban" keys of the views
        // object but fed by the "...Taps" entry types.
        JSONObject postJson = new JSONObject();
        JSONObject catTapsNumJson = new JSONObject();
        JSONObject subcatTapsNumJson = new JSONObject();
        JSONObject banTapsNumJson = new JSONObject();
        countKpiEntries(catTapsNumJson, kpiLogsEntries, "catTaps");
        try {
            postJson.put("cat", catTapsNumJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        countKpiEntries(subcatTapsNumJson, kpiLogsEntries, "subcatTaps");
        try {
            postJson.put("subcat", subcatTapsNumJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countKpiEntries(banTapsNumJson, kpiLogsEntries, "banTaps");
        try {
            postJson.put("ban", banTapsNumJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject contJson = new JSONObject();
        JSONObject catConvJson = new JSONObject();
        JSONObject subcatConvJson = new JSONObject();
        JSONObject banConvJson = new JSONObject();
        JSONObject impulseBasketConvJson = new JSONObject();
        JSONObject impulseClientConvJson = new JSONObject();
        JSONObject impulseCategoryConvJson = new JSONObject();
        JSONObject impulseSearchConvJson = new JSONObject();
        JSONObject prodConvInterJson = new JSONObject();
        JSONObject impulseBasketFamilyPairConvJson = new JSONObject();

        addFamilyPairs(prodConvInterJson, kpiLogsEntries, "prodsSeaConv", "");
        try {
            contJson.put("search", prodConvInterJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendKpiArrays(catConvJson, kpiLogsEntries, "catConv", "cat");
        try {
            contJson.put("cat", catConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendKpiArrays(subcatConvJson, kpiLogsEntries, "subcatConv", "subcat");
        try {
            contJson.put("subcat", subcatConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendKpiArrays(banConvJson, kpiLogsEntries, "banConv", "ban");
        try {
            contJson.put("ban", banConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        collectKpiIds(impulseBasketConvJson, kpiLogsEntries, "impulseBasketConv");
        try {
            contJson.put("impulseBasket", impulseBasketConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        collectKpiIds(impulseCategoryConvJson, kpiLogsEntries, "impulseCategoryConv");
        try {
            contJson.put("impulseCategory", impulseCategoryConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        collectKpiIds(impulseSearchConvJson, kpiLogsEntries, "impulseSearchConv");
        try {
            contJson.put("impulseSearch", impulseSearchConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        collectKpiIds(impulseClientConvJson, kpiLogsEntries, "impulseClientConv");
        try {
            contJson.put("impulseClient", impulseClientConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putImpulseFamilies(impulseBasketFamilyPairConvJson, kpiLogsEntries, "impulseBasketFamilyPairConv");
        try {
            contJson.put("impulseBasketFamilyPair", impulseBasketFamilyPairConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A queue entry is saved only when there were KPI log rows; the three JSON groups become
        // the views, taps and conversions strings.
        if (kpiLogsEntries.size() > 0) {
            KPILogsQueueEntry kpiLogsQueueEntry = new KPILogsQueueEntry();
            kpiLogsQueueEntry.setCreatedAt(System.currentTimeMillis());
            kpiLogsQueueEntry.setViews(kpiLogsJson.toString());
            kpiLogsQueueEntry.setTaps(postJson.toString());
            kpiLogsQueueEntry.setConversions(contJson.toString());
            kpiLogsQueueEntry.setClientId(resolveClient(false, lastSyncTime).getObjectId());
            kpiLogsRepository.saveKPILogsQueue(kpiLogsQueueEntry, this, result -> onKpiQueueCounted(kpiLogsRepository, result));
        }
    }

    public DeliveryDetails findDeliveryDetails(String addressId) {
        if (deliveryDetailsList != null) {
            for (DeliveryDetails dd : deliveryDetailsList) {
                // Matching is by object id and the first match wins; a null addressId simply
                // matches nothing.
                if (dd.getObjectId().equals(addressId)) {
                    return dd;
                }
            }
        }
        return null;
    }

    public JSONObject getPricesJson() {
        return pricesJson;
    }

    public byte[] getHashBytes() {
        return hashBytes;
    }

    public void requestGenericData(String input) {
        new GenericRepository(BaseApplication.this).enteredNearByClient(input, integerSuccessResource1Error -> null);
    }

    public void saveGlobalData(String data) {

        SharedPreferences sharedPreferences = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putString("data", data);
        preferencesEditor.apply();
    }

    public void putListForKey(String key, List<String> list){
            listMap.put(key, list);
    }

    public List<DeliveryDetails> getDeliveryDetailsList() {
        // Callers get an empty list rather than null when nothing has been loaded.
        if (deliveryDetailsList != null)
            return deliveryDetailsList;
        else
            return Collections.emptyList();
    }

    public String getAppVersionName(){
        return this.appVersionName;
    }

    public void addItemsToQueue(List<ProductItem> products){
        // The queue is replaced, not appended to, and duplicate product ids are kept once in
        // first-seen order.
        this.addItemsQueue = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String idProd = products.get(i).getProductId();
            // contains() makes this quadratic in the number of products, which stays small for an
            // order.
            if (!addItemsQueue.contains(idProd)) {
                addItemsQueue.add(idProd);
            }
        }
        Timber.tag("addItemsOrderQ").a("added " + addItemsQueue.toString());
    }

    public void setCartSize(int cartSize) {
        this.cartSize = cartSize;
    }

    public void showErrorDialog(Context context) {
        try {
            // Dialog failures, for example from a context that can no longer show windows, are
            // swallowed so the caller continues.
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            dialog.o(getString(R.string.forbidden_order));
            dialog.q(translate("Error"));
            dialog.n(translate("Ok"));
            dialog.show();
        } catch (Exception ex) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("error_message", getString(R.string.forbidden_order));
    }

    public JsonObject addDeviceInfo(JsonObject jsonObject){
        jsonObject.addProperty("adid", Adjust.getAdid());
        // Colons are stripped before hashing, and the hashes are taken over the upper-cased form,
        // so "aa:bb" hashes as "AABB".
        String mac = getMacAddress().replace(":","");
        jsonObject.addProperty("mac", mac);
        jsonObject.addProperty("mac_md5", md5Hex(mac.toUpperCase()));
        try
        {
            jsonObject.addProperty("mac_sha1", sha1Hex(mac.toUpperCase()));
        }catch(NoSuchAlgorithmException e) { e.printStackTrace();}
        jsonObject.addProperty("android_id",Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
        if(currentOrderToken != null) {
            // currentOrderToken is sent as "gps_adid" only when set.
            jsonObject.addProperty("gps_adid", currentOrderToken);
        }
        String androidOS = Build.VERSION.RELEASE; // e.g. 4.4.2
        int sdkVersion = Build.VERSION.SDK_INT;
        jsonObject.addProperty("osVersion", androidOS);
        jsonObject.addProperty("sdkVersion", sdkVersion);
        return jsonObject;
    }

    public String getLastKnownCountry() {
        return lastKnownCC;
    }

    public String translate(String str){
        TranslationsRepository translationsRepository = new TranslationsRepository();
        // Lookups use the id "<lang>_<lowercased key>", matching the ids written by
        // parseTranslations.
        String translationForKey = translationsRepository.getTranslation(getDisplayLanguage() + "_" + str.toLowerCase(), this);
        if (translationForKey != null && !translationForKey.isEmpty()) {
            str = translationForKey;
        } else if(!getDisplayLanguage().equals("en")) {
            translationForKey = translationsRepository.getTranslation("en" + "_" + str.toLowerCase(), this);
            if (translationForKey != null && !translationForKey.isEmpty()) {
                str = translationForKey;
            }
        }
        return str;
    }

    public List<TranslationEntry> parseTranslations(JSONObject obj, List<TranslationEntry> entries, String lang){
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            TranslationEntry translationEntry = new TranslationEntry();
            String key = iterator.next();
            try {
                // get the value of the json key
                Object value = obj.get(key);
                translationEntry.setLang(lang);
                // Keys are lower-cased in both id and key so lookups are case-insensitive on the
                // key part.
                translationEntry.setId(lang + "_" + key.toLowerCase());
                translationEntry.setKey(key.toLowerCase());
                translationEntry.setValue(value.toString());
                entries.add(translationEntry);
            } catch (JSONException e) {
            }
        }
        return entries;
    }

    public void updateDeliveryLocation(DeliveryDetails deliveryDetails) {
        this.currentDeliveryDetails = deliveryDetails;
        // Changing the delivery location resets the marketplace view model and stamps a new cache
        // id with the current time, so data cached for the previous location is not reused.
        TabbedMarketplaceViewModel.Companion.reset(this);
        DeliveryDetailsRepository.Companion.setCachedId(System.currentTimeMillis());
        // Each Braze user attribute is set only when that location field is non-null, so missing
        // fields keep their earlier values.
        if (deliveryDetails != null && deliveryDetails.getLocationInfo() != null) {
            if (deliveryDetails.getLocationInfo().getPostalCode() != null)
                Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_zipcode", deliveryDetails.getLocationInfo().getPostalCode());
            if (deliveryDetails.getLocationInfo().getLocality() != null)
                Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_viewed_city", deliveryDetails.getLocationInfo().getLocality());
            if (deliveryDetails.getLocationInfo().getCountryCode() != null)
                Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_viewed_country_code", deliveryDetails.getLocationInfo().getCountryCode());
            if (deliveryDetails.getLocationInfo().getCountry() != null)
                Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_viewed_country", deliveryDetails.getLocationInfo().getCountry());

        }
    }

}
