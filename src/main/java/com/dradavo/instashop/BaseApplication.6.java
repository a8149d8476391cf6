package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.multidex.MultiDex;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult;
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.Installation;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.DeliveryDetailsRepository;
import com.dradavo.instashop.repositories.DiscountsRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.OrdersRepository;
import com.dradavo.instashop.repositories.ProductRepository;
import com.dradavo.instashop.repositories.SearchProductsRepository;
import com.dradavo.instashop.takeAway.CarModel;
import com.dradavo.instashop.utils.BaseUtils;
import com.dradavo.instashop.utils.KotlinUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide application object that holds shared session state such as the current shop, cart
 * totals, the chosen delivery location and cached user documents. Static fields outlive any single
 * activity, so whatever is set here is visible to every screen until it is overwritten or the
 * process dies.
 */
public abstract class BaseApplication extends Application {
    private static Context appContext;
    public static HashMap<String, List<GetUserDocumentsResult>> userDocumentsCache;
    private static Client currentClient = null;
    private LocationInfo locationInfo;
    private DeliveryDetailsLocation lastDeliveryLocation;
    private String shopKey;
    private CategoryDataProduct currentProduct;
    private TextView titleView;
    private ImageView iconView;
    private JSONObject appConfig;
    private ImageView productBadgeImage;
    private JSONObject requestJson;
    private String appVersionCode;
    private List<String> pendingKeys;
    private long lastEventTime;
    private String deliveryAddressText;
    private CarModel selectedCar;
    private List<CarModel> carModels;
    private List<String> favoriteShops;
    private List<String> searchHistory;
    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    private JSONObject cartJson;
    private List<CheckoutOptions> checkoutOptions;
    private List<CreditCardsResult> creditCards;
    private CreditCardsResult selectedCreditCard;
    private HashMap<String, Object> extraParams;
    boolean hasSubstitution;
    private String deviceToken;
    private String currentOrderKey;
    int selectedTab;
    private String searchQuery;
    protected Bus bus = BusProvider.getInstance();
    OrderHistoryItem orderHistoryItem = null;
    HashMap<String, Double> priceMap = new HashMap<>();
    HashMap<String, String> stringValues = new HashMap<>();
    HashMap<String, String> labelMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();
    HashMap<String, List<String>> searchesByKey = new HashMap<>();
    ArrayList<String> codeList = null;
    boolean isFirstRun = true;
    public boolean dataLoaded = false;
    Runnable pendingAction = null;
    private String environment = "production";
    private List<DeliveryDetails> deliveryDetailsList = null;
    private DeliveryDetailsLocation deliveryLocation = null;
    private DeliveryDetails currentDeliveryDetails = null;
    private String deliveryNote = null;
    private int retryCount = 0;
    private String deliveryCity = null;
    private boolean cartLocked;
    private JSONObject shopTypeJson;
    private boolean initialized;
    private long lastSyncTime;
    private String lastSearchId;
    private Client lastClient;
    private DeliveryDetails defaultDetails;
    private OrderHistoryItem pendingOrder;
    private String pendingToken;
    private Boolean trackingConsent;
    private Boolean minimumOrderMet;
    private Boolean subscribed;
    private Boolean marketingConsent;
    private String addressLine;
    private OrderHistoryItem lastOrder;
    private String lastOrderId;
    private DeliveryDetails addressDetails;
    private int maxQuantity;
    private int maxCartItems;
    private Double totalAmount;
    private boolean processing;
    private JsonObject userJson;
    private int displayedCount;
    private Integer cartCountOverride;
    private String deliveryTime;
    private List<DeliveryDetails> savedDeliveryDetails;
    @Nullable
    private List<String> pendingIds;
    private HashMap<Long, Client> clientsById;
    private Activity currentActivity;

    public boolean isProcessing() {
        return this.processing;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setDeliveryNote(String str) {
        this.deliveryNote = str;
    }

    /**
     * Returns true as soon as any product in the cart needs a prescription for the user's country,
     * or has a document or verification option switched on. With an empty cart it returns false.
     */
    public boolean cartRequiresPrescription(String cartId) {
        List<CategoryDataProduct> products = CartRepository.getCartProducts(cartId);
        String countryCode = new LoginRepository(this).loadGenericData().getCountryCode();
        // The stored generic data may lack a country code, so it falls back to the country data
        // bundled with the app.
        if (countryCode == null) {
            countryCode = KotlinUtils.INSTANCE.getCountryData(this).get("countryCode").getAsString();
        }
        for (CategoryDataProduct product : products) {
            // The prescription field is matched against its string form with the code wrapped in
            // quotes. For example, a country code of AE only matches the token "AE" in that text,
            // not a longer code that merely contains those letters.
            if (product.getRequiresPrescription() != null
                    && product.getRequiresPrescription().toString().contains("\"" + countryCode + "\"")) {
                return true;
            }
            if (product.getOptions() != null) {
                if (product.getOptions().getRequiresDocument() != null && product.getOptions().getRequiresDocument()) {
                    return true;
                }
                if (product.getOptions().getRequiresVerification() != null && product.getOptions().getRequiresVerification()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOptionEnabled() {
        return new LoginRepository(this).loadSettings().isOptionEnabled();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setPendingKeys(List<String> list) {
        this.pendingKeys = list;
    }

    /**
     * Responds to an order push only while a live activity is in the foreground. If the activity
     * is destroyed or finishing, or the login screen should be shown, it does nothing at all.
     */
    public void handleOrderPush(final String orderId, final String pushData) {
        if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
            if (shouldShowLogin()) {
                return;
            }
            // Any stored order to track is cleared before the active orders are fetched, so the
            // same push does not reopen the tracking later.
            SharedPreferences.Editor edit = appContext.getSharedPreferences("MY_GLOBAL_SETTINGS", 0).edit();
            edit.putString("TRACK_THIS_ORDER", null);
            edit.putString("TRACK_THIS_ORDER_MESSAGE", null);
            edit.apply();
            String localClassName = currentActivity.getLocalClassName();
            // When the order map screen is already showing, nothing is fetched, so the screen is
            // not opened a second time.
            if (localClassName != null && !localClassName.contains("OrderStatusWithMapActivity")) {
                new OrdersRepository(this).getActiveOrders(orderId, "FromPush",
                        networkResource -> onOrdersLoaded(pushData, networkResource));
            }
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public String getSearchQuery() {
        return this.searchQuery;
    }

    public void setExtraParams(HashMap<String, Object> hashMap) {
        this.extraParams = hashMap;
    }

    public void setProcessing(boolean z) {
        this.processing = z;
    }

    public JSONObject getShopTypeJson() {
        return shopTypeJson;
    }

    /**
     * Builds the rows for the recent searches list: one header row followed by unique queries,
     * newest first. It stops once the settings' maximum number of recent searches is reached. If
     * there is no history for the key, it returns an empty list with no header.
     */
    public List<JSONObject> getRecentSearches(String key) {
        List<String> seen = new ArrayList<>();
        List<JSONObject> rows = new ArrayList<>();
        UserEntry entry = new LoginRepository(this).loadUser();
        JsonObject searches = new Gson().fromJson(entry.getSearchesJson(), JsonObject.class);
        if (searches != null && searches.has(key) && searches.get(key).getAsJsonArray().size() > 0) {
            JSONObject header = new JSONObject();
            try {
                header.put("header", true);
                rows.add(header);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The array is read again on every pass instead of being held in a variable; the index
            // starts at the last element.
            int i = searches.get(key).getAsJsonArray().size() - 1;
            int added = 0;
            // Newest entries are last, so walk backwards and skip duplicates.
            for (; i >= 0; i--) {
                String query = searches.get(key).getAsJsonArray().get(i).getAsString();
                if (!seen.contains(query)) {
                    seen.add(query);
                    JSONObject row = new JSONObject();
                    try {
                        row.put("header", false);
                        row.put("value", query);
                        rows.add(row);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    added++;
                    // The limit counts unique queries only, not the header and not skipped
                    // duplicates. With a maximum of 5, the result holds 6 rows.
                    if (added >= new LoginRepository(this).loadSettings().getMaxRecentSearches()) {
                        return rows;
                    }
                }
            }
        }
        return rows;
    }

    public void setLastClient(Client client) {
        lastClient = client;
    }

    public void setInitialized(boolean bool) {
        initialized = bool;
    }

    public String getDeliveryAddressText() {
        return this.deliveryAddressText;
    }

    public CarModel getSelectedCar() {
        return selectedCar;
    }

    /**
     * Sets the active shop and resets the cart state that belongs to the shop being replaced.
     * Passing null clears the shop and skips every other step, including the per-id cache.
     */
    public void setCurrentClient(final Client client, Long clientId) {

        if (client == null) {
            currentClient = client;
            return;
        }


        // The analytics event is sent for the shop that was current before this call, not for the
        // new one.
        if (currentClient != null) {
            Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_viewed_shop_name", currentClient.getName());
            Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("app_last_viewed_shop_id", currentClient.getObjectId());

            SimpleDateFormat dateEnglish = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ENGLISH);
            AppboyProperties appboyProperties = new AppboyProperties();
            String timestamp = dateEnglish.format(new Date());
            appboyProperties.addProperty("userTimeStamp", timestamp);
            appboyProperties.addProperty("shopName", currentClient.getName());
            appboyProperties.addProperty("shopId", currentClient.getObjectId());
            try {
                // Reads the first key of the JSON held in the shop type's "value". If anything is
                // missing or the JSON is malformed, the shopType property is left out and the
                // event is still logged.
                String clientType = new JSONObject(getShopTypeJson().getString("value")).keys().next();
                appboyProperties.addProperty("shopType", clientType);
            } catch (Exception ignored) {
            }

            Appboy.getInstance(this).logCustomEvent("app_shop_details_loaded", appboyProperties);

        }


        // The currency, country, total and per-product maps are all reset for the new shop, so
        // totals from another shop never carry over.
        currentClient = client;
        new LoginRepository(this).loadGenericData().setCurrency(currentClient.getCurrency());
        loadCountry(client.getCountryId(), null);
        setCountryId(currentClient.getCountryId());
        setTotalAmount(0.0);
        setCartQuantities(new HashMap<>());
        setProductPrices(new HashMap<>());
        try {
            if (currentClient.getBusinessType() != null) {
                JSONObject jSONObject2 = new JSONObject();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(gson.toJson(currentClient.getBusinessType()), JsonObject.class);
                jSONObject2.put("position", 1);
                // Only the first business type key is kept, with a fixed position of 1. If there
                // are no keys, the stored JSON has a position but no value.
                Iterator<String> it = jsonObject.keySet().iterator();
                if (it.hasNext()) {
                    jSONObject2.put("value", it.next());
                }

                setShopTypeJson(jSONObject2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (clientsById == null) {
            clientsById = new HashMap<Long, Client>();
        }
        // The map is created lazily on first use. A repeated clientId overwrites the shop stored
        // earlier.
        clientsById.put(clientId, client);
    }

    public void setSearchQuery(String str) {
        // A new query drops the previous search id, so later lookups will not pair it with this
        // query.
        this.lastSearchId = null;
        this.searchQuery = str;
    }

    public CategoryDataProduct getCurrentProduct() {
        return currentProduct;
    }

    public CreditCardsResult getSelectedCreditCard() {
        return selectedCreditCard;
    }

    /**
     * The first card in the list becomes the selected one even if it lacks a transaction id, yet
     * only cards with a transaction id are kept in the list. A null or empty input clears both the
     * list and the selection.
     */
    public void setCreditCards(List<CreditCardsResult> list) {
        this.creditCards = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            selectCreditCard(null);
            return;
        }
        selectCreditCard(list.get(0));
        for (CreditCardsResult next : list) {
            if (next.hasTransactionId()) {
                this.creditCards.add(next);
            }
        }
    }

    public void setSelectedCar(CarModel carModel) {
        selectedCar = carModel;
    }

    /**
     * Notification channels exist only from API 26 onward, so older devices skip this. All four
     * channels are registered together, or none of them if any is null.
     */
    public void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Value 2 is RingtoneManager.TYPE_NOTIFICATION; value 4 passed below is
            // NotificationManager.IMPORTANCE_HIGH.
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel ordersChannel = createNotificationChannel(translate("orders_channel_title"),
                    translate("orders_channel_desc"), getString(2131886358), defaultUri, 4);
            NotificationChannel promotionsChannel = createNotificationChannel(translate("promotions_channel_title"),
                    translate("promotions_channel_desc"), getString(2131886386), defaultUri, 4);
            NotificationChannel reviewsChannel = createNotificationChannel(translate("reviews_channel_title"),
                    translate("reviews_channel_desc"), getString(2131886395), defaultUri, 4);
            NotificationChannel generalChannel = createNotificationChannel(translate("general_channel_title"),
                    translate("general_channel_desc"), getString(2131886233), defaultUri, 4);
            if (notificationManager != null && generalChannel != null && promotionsChannel != null
                    && ordersChannel != null && reviewsChannel != null) {
                notificationManager.createNotificationChannel(generalChannel);
                notificationManager.createNotificationChannel(promotionsChannel);
                notificationManager.createNotificationChannel(ordersChannel);
                notificationManager.createNotificationChannel(reviewsChannel);
            }
        }
    }

    public String getStoredData() {
        return getSharedPreferences("MY_GLOBAL_SETTINGS", 0).getString("data", null);
    }

    /**
     * Returns an empty list rather than null when the key is unknown. The stored list is returned
     * itself, not a copy.
     */
    public List<String> getSearchesForKey(String str) {
        if (this.searchesByKey.size() > 0 && this.searchesByKey.containsKey(str)) {
            return this.searchesByKey.get(str);
        }
        return new ArrayList<>();
    }

    public void setSearchHistory(List<String> strings) {
        searchHistory = strings;
    }

    /**
     * Always sends the address's selection count plus one to the server. When z is true, it also
     * makes this address the current location, both in memory and in the saved installation. The
     * country is reloaded from the address in either case.
     */
    public void updateDeliveryDetails(final String key, DeliveryDetails deliveryDetails2, boolean z) {
        DeliveryDetailsRepository deliveryDetailsRepository = new DeliveryDetailsRepository(this);
        DeliveryDetailsParameters deliveryDetailsParameters = new DeliveryDetailsParameters();
        deliveryDetailsParameters.setSelections(deliveryDetails2.getSelections() + 1);
        deliveryDetailsParameters.setObjectId(deliveryDetails2.getObjectId());
        deliveryDetailsRepository.updateDeliveryDetails(key, deliveryDetailsParameters, networkResource -> null);
        if (z) {
            LoginRepository loginRepository = new LoginRepository(this);
            Installation loadInstallation = loginRepository.loadInstallation();
            setLocationInfo(deliveryDetails2.getLocationInfo());
            setSelectedLocation(deliveryDetails2.getLocation());
            loadInstallation.setLocationInfo(deliveryDetails2.getLocationInfo());
            loadInstallation.setSelectedLocation(deliveryDetails2.getLocation());
            loadInstallation.setCurrentAddress(deliveryDetails2.getObjectId());
            loginRepository.saveInstallation(loadInstallation, "ddIncrement");
        }
        loadCountry(null, deliveryDetails2.getLocationInfo().getCountryCode());
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setFavoriteShops(List<String> favoriteShops) {
        this.favoriteShops = favoriteShops;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Removes only the first entry with a matching id. It returns right after the removal, which
     * keeps the for-each loop from going on after the list has been changed.
     */
    public void removeDeliveryDetails(String deliveryDetailsId) {
        List<DeliveryDetails> list = this.deliveryDetailsList;
        if (list != null) {
            for (DeliveryDetails details : list) {
                if (details.getObjectId().equals(deliveryDetailsId)) {
                    this.deliveryDetailsList.remove(details);
                    return;
                }
            }
        }
    }

    public int getDisplayedCount() {
        return displayedCount;
    }

    /**
     * A location set in memory takes precedence. Otherwise the saved installation's location is
     * used, and null is returned when there is neither.
     */
    public DeliveryDetailsLocation getSelectedLocation() {
        if (deliveryLocation != null) {
            return deliveryLocation;
        }

        if (new LoginRepository(this).loadInstallation() != null) {
            return new LoginRepository(this).loadInstallation().getSelectedLocation();
        }

        return null;
    }

    /**
     * A null list becomes an empty list. A non-null list is stored as the same object, not as a
     * copy.
     */
    public void setCheckoutOptions(List<CheckoutOptions> list) {
        this.checkoutOptions = new ArrayList<>();
        if (list != null) {
            checkoutOptions = list;
        }
    }

    public void setSelectedLocation(DeliveryDetailsLocation deliveryDetailsLocation) {
        deliveryLocation = deliveryDetailsLocation;
    }

    /**
     * Clears the search history on the device, on the server and in the global settings. The
     * server deletion runs in the background, and its result does not change anything here.
     */
    public void logout(Activity currentActivity) {
        LoginRepository loginRepository = new LoginRepository(this);
        UserEntry user = loginRepository.loadUser();
        user.setSearchesJson(null);
        loginRepository.saveUser(user);
        new SearchProductsRepository(this).deleteUsersSearches(result -> {
            if (!(result instanceof CategoriesRepository.NetworkResource.Success)) {
                boolean isFailure = result instanceof CategoriesRepository.NetworkResource.Failure;
            }
            return null;
        });
        showSuccessDialog("", currentActivity);


        // This broadcast tells any open search history view to hide itself.
        Intent intent = new Intent();
        intent.setAction("hideHistoryListView");
        currentActivity.sendBroadcast(intent);


        SharedPreferences.Editor editor = getSharedPreferences("MY_GLOBAL_SETTINGS", 0).edit();
        editor.putString("com.dradavo.instashop.searchQueriesJSONString", null);
        editor.apply();
    }

    public DeliveryDetails getDefaultDetails() {
        return defaultDetails;
    }

    public JSONObject getCartJson() {
        return cartJson;
    }

    public void setPendingToken(String str) {
        this.pendingToken = str;
    }

    public void setCartJson(JSONObject jSONObject) {
        this.cartJson = jSONObject;
    }

    public int getMaxCartItems() {
        return this.maxCartItems;
    }

    public boolean isSecondaryOptionEnabled() {
        return new LoginRepository(this).loadSettings().isSecondaryOptionEnabled();
    }

    public void setCurrentOrderKey(String str) {
        this.currentOrderKey = str;
    }

    /**
     * Either argument may be null; the repository uses whichever identifier is given. The result
     * arrives asynchronously through onCountryLoaded.
     */
    public void loadCountry(String countryId, String countryCode) {
        new GenericRepository(this).getCountryByIdOrCode(countryCode, countryId, "BaseApplication",
                networkResource -> onCountryLoaded(networkResource));
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public Boolean isMinimumOrderMet() {
        return minimumOrderMet;
    }

    /**
     * Clearing the details also clears the address line to an empty string. A non-null value
     * leaves the existing line as it is.
     */
    public void setAddressDetails(DeliveryDetails details) {
        addressDetails = details;
        if (details == null) {
            addressLine = "";
        }
    }

    public void setMinimumOrderMet(Boolean bool) {
        this.minimumOrderMet = bool;
    }

    public void fetchLocalContacts() {
        new DiscountsRepository(this).getInstapointsFromPhone("fetchLocalContacts",
                networkResource -> onInvitationsLoaded(networkResource));
    }

    /**
     * Returns null when the cache is missing or empty, and also when the key is absent.
     */
    public List<GetUserDocumentsResult> getUserDocuments(String key) {
        HashMap<String, List<GetUserDocumentsResult>> documents = userDocumentsCache;
        if (documents != null && !documents.isEmpty()) {
            return userDocumentsCache.get(key);
        }
        return null;
    }

    public boolean isCartLocked() {
        return cartLocked;
    }

    public void setShopKey(String key) {
        this.shopKey = key;
    }

    public void setCartLocked(boolean z) {
        cartLocked = z;
    }

    public void updateProductView(String productId) {
        TextView textView = this.titleView;
        if (textView != null) {
            BaseUtils.resetView(textView);
            updateProductBadge(this.titleView, this.iconView, productBadgeImage, currentProduct, productId);
        }
    }

    /**
     * Refuses to add anything once the shop's cart has reached the limit and shows a full-cart
     * dialog instead. Products without custom options go straight to openCustomOptions with no
     * options. All other products first fetch their options from the server while a progress
     * indicator is shown.
     */
    public void addToCart(final CategoryDataProduct categoryDataProduct, final Activity activity, final boolean showBadge, final boolean isReplacement, final long clientId) {
        Boolean isCartGroup = Boolean.TRUE;
        if (getCartCount(findClient(isCartGroup, clientId).getObjectId()) >= getCartLimit()) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(activity, 0);
            alertDialog.o(translate("Full_cart").replace("{{cart}}", translate("Cart")));
            alertDialog.n(translate("Ok"));
            alertDialog.q(translate("full_cart_title"));
            alertDialog.show();
            return;
        }
        if (!categoryDataProduct.getHasCustomOptions()) {
            openCustomOptions(null, categoryDataProduct, activity, showBadge, isReplacement, clientId);
            return;
        }
        showProgress(activity, false);
        new ProductRepository(this).fetchProductOptions(categoryDataProduct.getObjectId(),
                findClient(isCartGroup, clientId).getObjectId(), "fetchProductOptions",
                result -> onCustomOptionsResult(categoryDataProduct, activity, showBadge, isReplacement, clientId, result));
    }

    public JsonArray getUserDocumentsJson(String key) {
        JsonArray array = new JsonArray();
        HashMap<String, List<GetUserDocumentsResult>> documents = userDocumentsCache;
        if (documents != null && !documents.isEmpty() && userDocumentsCache.containsKey(key)) {
            for (GetUserDocumentsResult result : userDocumentsCache.get(key)) {
                array.add(result.getDocument());
            }
        }
        return array;
    }

    public DeliveryDetails getCurrentDeliveryDetails() {
        return currentDeliveryDetails;
    }

    public void setLastOrderId(String str) {
        lastOrderId = str;
    }

    public void setCurrentDeliveryDetails(DeliveryDetails details) {
        currentDeliveryDetails = details;
    }

    /**
     * MultiDex has to be installed here, before anything else loads classes from the secondary dex
     * files.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public OrderHistoryItem getLastOrder() {
        return lastOrder;
    }

    public JSONArray getOrderActionsJson() {
        JSONArray jSONArray = new JSONArray();
        jSONArray.put("addNewCreditCard");
        jSONArray.put("changeToCardReader");
        jSONArray.put("changeToCash");
        jSONArray.put("topUpCreditCard");
        jSONArray.put("cancelOrder");
        return jSONArray;
    }

    public void setSubscribed(Boolean bool) {
        this.subscribed = bool;
    }

    public void setPendingOrder(OrderHistoryItem orderHistoryItem) {
        this.pendingOrder = orderHistoryItem;
    }

    public CategoryDataProduct parseProduct(JSONObject jSONObject) {
        return new Gson().fromJson(jSONObject.toString(), CategoryDataProduct.class);
    }

    /**
     * A stored language tag is used only if it is en, el, ru or ar; any other stored tag falls
     * back to en. Without a stored tag, the device's language is returned as it is.
     */
    public String getDisplayLanguage() {
        String string = getSharedPreferences("MY_GLOBAL_SETTINGS", 0).getString("currentDisplayLangTag", null);
        if (string != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add("en");
            arrayList.add("el");
            arrayList.add("ru");
            arrayList.add("ar");
            if (arrayList.indexOf(string) == -1) {
                return "en";
            }
            return string;
        }
        return Locale.getDefault().getLanguage();
    }

    public String getAddressLine() {
        return addressLine;
    }

    public List<String> getOrderActionList() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("addNewCreditCard");
        arrayList.add("changeToCardReader");
        arrayList.add("changeToCash");
        arrayList.add("topUpCreditCard");
        arrayList.add("cancelOrder");
        return arrayList;
    }

    public void setMarketingConsent(Boolean bool) {
        this.marketingConsent = bool;
    }

    public void setSavedDeliveryDetails(List<DeliveryDetails> list) {
        this.savedDeliveryDetails = list;
    }

    /**
     * Converts each object in the array into a map of its keys and values. An element that is not
     * an object becomes an empty map, so the output always has the same length as the input.
     */
    public ArrayList<HashMap<String, Object>> toMapList(JSONArray array) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys;
            try {
                keys = array.getJSONObject(i).keys();
            } catch (JSONException e) {
                e.printStackTrace();
                keys = null;
            }
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                Object value;
                try {
                    value = array.getJSONObject(i).get(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    value = null;
                }
                map.put(key, value);
            }
            list.add(map);
        }
        return list;
    }

    public String getPendingAction() {
        return getSharedPreferences("MY_GLOBAL_SETTINGS", 0).getString("action", null);
    }

    /**
     * Shows the dialog for products excluded from the minimum order, at most once every 24 hours,
     * and only while the cart total is below the shop's minimum. Times are kept in epoch seconds.
     * Whether the timestamp is read from the cart key or the product key depends on z. A shop with
     * no status returns without doing anything.
     */
    public void checkMinimumOrderExclusion(String prefKey, String cancelBtnText, String minErrorKey, Context context, boolean z, CategoryDataProduct product, Client client) {
        if (client.getClientStatus() == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        Long excludedUntil = sharedPreferences.getLong(prefKey + "_exludedFromMinimumDate", 0L);
        Long lastShown = z ? Long.valueOf(sharedPreferences.getLong(prefKey + "_exludedFromMinimumDateCart", 0L)) : excludedUntil;
        Long now = System.currentTimeMillis() / 1000L;
        double cartTotal = CartRepository.getCartTotal(client.getObjectId());

        double minThreshold = client.getClientStatus().getMinimumOrder().getAmount();
        // Shown at most once a day, and only while the cart is below the shop's minimum.
        if (now > 86400 + lastShown && cartTotal < minThreshold) {

            // The context given here must be a BaseActivity, or the cast will throw.
            BaseActivity activity = (BaseActivity) context;
            if (product != null && product.getExcludedFromMinimumOrder()) {
                showMinOrderExclusion(prefKey, cancelBtnText, minErrorKey, context, z, sharedPreferences, now, activity);
                return;
            }
            if (product.getExcludedFromMinimumOrder()) {
                showMinOrderExclusion(prefKey, cancelBtnText, minErrorKey, context, z, sharedPreferences, now, activity);
            }
        }

    }

    public JsonArray getPaymentMethods() {
        JsonArray array = new JsonArray();
        array.add("PAYFORT");
        array.add("CHECKOUT");
        return array;
    }

    public void setTrackingConsent(Boolean bool) {
        this.trackingConsent = bool;
    }
}
