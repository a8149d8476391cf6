/*
 * Process-wide Application base holding the state every screen shares: the current shop and the
 * shops per client key, addresses, cards, searches, substitution and rating popups, KPI logs,
 * translations and one static progress dialog. Many public members are aliases that hand over to
 * one worker method. Network answers arrive as Kotlin lambdas returning Unit; their handlers
 * update fields and draw dialogs on currentActivity, which recordTrace and setCurrentActivity keep
 * up to date. onCreate must run first to set appContext. The cart counts need initCartRepository,
 * which initApplication runs after initSettings, because cartRepository is null until then.
 */
package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.datadog.android.Datadog;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.log.Logger;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;
import com.datadog.android.tracing.AndroidTracer;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.KPILogsQueueEntry;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.instapoints.ContModel;
import com.dradavo.instashop.instapoints.view.DiscountsActivity;
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.GetIpifyResponse;
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult;
import com.dradavo.instashop.models.pojo_models.BusinessType;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.kotlin_models.CartProductModel;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.Orders;
import com.dradavo.instashop.models.pojo_models.OrdersDataResult;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.KpiLogsRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.takeAway.CarModel;
import com.dradavo.instashop.utils.UserService;

import io.opentracing.util.GlobalTracer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;
import com.adjust.sdk.Adjust;
import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.creditCard.BottomSheetPaymentDecclineOptions;
import com.dradavo.instashop.creditCard.PaymentDeclineConfirmationActivity;
import com.dradavo.instashop.creditCard.data.CreditCardModel;
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity;
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2;
import com.dradavo.instashop.database.InstashopRoomDatabase;
import com.dradavo.instashop.database.entry.CartEntry;
import com.dradavo.instashop.database.entry.GenericDataEntry;
import com.dradavo.instashop.database.entry.KPILogsEntry;
import com.dradavo.instashop.database.entry.TranslationEntry;
import com.dradavo.instashop.delivery.data.FlowerOrderModel;
import com.dradavo.instashop.main.view.MainActivity;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResponse;
import com.dradavo.instashop.models.kotlin_models.GeoIp;
import com.dradavo.instashop.models.kotlin_models.GeoIpConnection;
import com.dradavo.instashop.models.kotlin_models.GeoIpResponse;
import com.dradavo.instashop.models.kotlin_models.InstapointsFromPhoneResponse;
import com.dradavo.instashop.models.kotlin_models.MultiSearchAlternativeResponse;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.CheckoutOptionItem;
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters;
import com.dradavo.instashop.models.kotlin_models.helpers.ErrorLoggerV2;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.GetUserSubstitutionsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.Location;
import com.dradavo.instashop.models.kotlin_models.helpers.QaRatingDetailsHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo;
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults;
import com.dradavo.instashop.models.pojo_models.Config;
import com.dradavo.instashop.models.pojo_models.Country;
import com.dradavo.instashop.models.pojo_models.CustomOption;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult;
import com.dradavo.instashop.models.pojo_models.FastClientResults;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.Installation;
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions;
import com.dradavo.instashop.models.pojo_models.ProductItem;
import com.dradavo.instashop.models.pojo_models.PushResponse;
import com.dradavo.instashop.models.pojo_models.QARatingScreenDetails;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseInformServer;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseOptionsForFailedOnlineOrder;
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity;
import com.dradavo.instashop.qaRating.view.QaRatingActivity;
import com.dradavo.instashop.repositories.CardManagerRepository;
import com.dradavo.instashop.repositories.CartRepositoryV2;
import com.dradavo.instashop.repositories.DeliveryDetailsRepository;
import com.dradavo.instashop.repositories.DiscountsRepository;
import com.dradavo.instashop.repositories.ErrorLoggerRepository;
import com.dradavo.instashop.repositories.OrdersRepository;
import com.dradavo.instashop.repositories.ProductRepository;
import com.dradavo.instashop.repositories.SearchProductsRepository;
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository;
import com.dradavo.instashop.repositories.TranslationsRepository;
import com.dradavo.instashop.search.BottomFragmentSuggestOtherShops;
import com.dradavo.instashop.search.OtherShopsMarketPlace;
import com.dradavo.instashop.shops.viewModel.TabbedMarketplaceViewModel;
import com.dradavo.instashop.splash.view.SplashActivity;
import com.dradavo.instashop.substitution.view.PartialSubstitutionActivity;
import com.dradavo.instashop.substitution.view.SubstitutesProductsActivityV2;
import com.dradavo.instashop.tabBar.view.TabBarActivity;
import com.dradavo.instashop.tiping.RateAndTipingActivity;
import com.dradavo.instashop.utils.AdjustEventObject;
import com.dradavo.instashop.utils.ApiUtils;
import com.dradavo.instashop.utils.BaseUtils;
import com.dradavo.instashop.utils.KotlinUtils;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import in.myinnos.androidscratchcard.ScratchCard;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseApplication extends Application {

    /**
     * One progress dialog for the whole process. It is static so any screen can dismiss what
     * another showed. showProgressDialog dismisses the old one before building the next, so at
     * most one is held here.
     */
    static Dialog progressDialog;
    /**
     * Set from getApplicationContext in onCreate. getAppContext returns null before that, and the
     * error dialogs and colour lookups that use it here need onCreate to have run.
     */
    private static Context appContext;
    // Cached documents of the user
    public static HashMap<String, List<GetUserDocumentsResult>> userDocumentsCache;
    /**
     * History of timed events built by recordTrace. logError attaches it to an error report and
     * then sets it to null, after which recordTrace starts a new array; initSettings also resets
     * it.
     */
    private static JSONArray cachedJsonArray = new JSONArray();
    /**
     * Static shop the user is in. setCurrentClient replaces it, and getClientById falls back to it
     * when a client key has no entry in clientsById.
     */
    private static Client currentClient = null;
    private static final Map<Character, Character> characterMap = new HashMap<>();
    private LocationInfo locationInfo;
    private DeliveryDetailsLocation deliveryLocation2;
    public String countryCode;
    private String currentCountry;
    private Dialog loadingDialog;
    private CategoryDataProduct currentProduct;
    private TextView titleView;
    private ImageView iconView;
    private JSONObject scheduling;
    private ImageView productBadgeImage;
    private JSONObject extraJson;
    private JSONObject requestJson;
    /**
     * Starts empty rather than null, so getDeliveryNote and getPendingNote give an empty string
     * before any note is set.
     */
    private String deliveryNote = "";
    private HashMap<Integer, String> idNameMap;
    private List<String> countryCodes;
    private long lastUpdateTime;
    private String deliveryAddressText;
    private CarModel selectedCar;
    private List<CarModel> carModels;
    private List<DeliveryDetails> addressList;
    /**
     * Null until initCartRepository runs. getItemCount, countCartItems, countCartOptions and the
     * other instance cart counts dereference it, so that call must come first.
     */
    CartRepository cartRepository;
    private List<String> pendingIds;
    /**
     * Filled by onReviewInfoReceived after requestReview runs in onCreate. It stays null when the
     * request failed or has not finished, and onRateYesClicked then opens the store page instead
     * of the in-app review.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    private Client selectedClient;
    private JSONObject itemCache;
    private List<CheckoutOptions> checkoutOptions;
    private List<CreditCardsResult> creditCards;
    private UserService userService;
    /**
     * -------------------------- Card Manager ---------------------------
     */
    private CreditCardsResult creditCard;
    private HashMap<String, Object> extraParams;
    /**
     * True once the user has opened a substitution screen from the popup. While it is true the
     * popup countdown stops redrawing, and at expiry the popup shows the expired view instead of
     * asking the server again. showSubstitutesPopup sets it back to false.
     */
    boolean hasSubstitution;
    /**
     * Order whose substitutes the user already opened. showSubstitutesPopup returns at once for a
     * response with this order id, and fetchUserSubstitutions clears it before showing a fresh
     * popup.
     */
    String pendingOrderId;
    /**
     * Epoch milliseconds at which the current substitutes offer ends. The popup countdown reads it
     * each second, and a server refetch only moves it to a later time.
     */
    long expiryTimeMillis;
    private String chosenDate;
    private String currentToken;
    private byte[] hashBytes;
    private String lastOrderId;
    /**
     * Sent as appBuild in buildPlatformInfo and buildSystemInfo; it stays 0 until setAppBuild is
     * called.
     */
    int buildNumber;
    private String chosenDayLabel;
    private DeliveryDetails deliveryDetails;
    /**
     * The event bus instance for the app.
     */
    protected Bus bus = BusProvider.getInstance();
    OrderHistoryItem orderHistoryItem = null;
    /**
     * Minimum price per product key, with stringValues holding that product's image url under the
     * same key. putMinPrice fills both, while setPriceMap and setCurrentClient replace only this
     * map.
     */
    HashMap<String, Double> priceMap = new HashMap<>();
    HashMap<String, String> stringValues = new HashMap<>();
    /**
     * Maximum price per product key, paired with labelMap for the image url. putMaxPrice fills
     * both, while setPrices and setCurrentClient replace only this map.
     */
    HashMap<String, Double> amountMap = new HashMap<>();
    HashMap<String, String> labelMap = new HashMap<>();
    /**
     * Rebuilt by initSettings as a month-abbreviation table, so "Jan" gives 1 and "Dec" gives 12;
     * getCountMap and getHistoryMap return it.
     */
    HashMap<String, Integer> countMap = new HashMap<>();
    /**
     * Product ids already logged as "prod" since the last "catTaps" event. logKpiEvent uses it to
     * store each product view once until the next catTaps resets it.
     */
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Search lists per group key. getSearchesForKey hands out the stored list itself, so
     * removeSearch and any caller that changes the returned list edit what is stored.
     */
    HashMap<String, List<String>> listMap = new HashMap<>();
    /**
     * Filled side by side by onInvitationsLoaded: firstList holds invited phone numbers and
     * codeList the translated status for the number at the same index.
     */
    ArrayList<String> firstList = null;
    ArrayList<String> codeList = null;
    HashMap<String, JsonObject> jsonCache = new HashMap<>();
    private boolean isFirstLaunch = true;
    public boolean forceRefresh = false;
    /**
     * The substitutes popup's countdown runnable. showSubstitutesPopup stores it so the refetch in
     * fetchUserSubstitutions can post it again when the server extends the offer.
     */
    Runnable pendingAction = null;
    /**
     * Sent with each request's platform data. isAppInDevMode reports true for any value other than
     * "production".
     */
    private String environment = "production";
    /**
     * Performance trace of one rating popup. showAppRatingDialog starts it only when the rating
     * buttons are shown, and the button handlers stop it and tag how it ended.
     */
    private Trace reviewTrace = null;
    private List<DeliveryDetails> deliveryDetailsList = null;
    private DeliveryDetailsLocation deliveryLocation = null;
    private LocationInfo cachedLocationInfo = null;
    private DeliveryDetails currentDeliveryDetails = null;
    /**
     * Arms the full-cart warning in addToCart. It is set to false when the warning shows and back
     * to true two seconds later by markFirstRun, so a burst of taps on a full cart shows one
     * warning.
     */
    private boolean isFirstRun = true;
    private String currentOrderToken = null;
    /**
     * Fallback cart limit that getDisplayedCount reads when customCount is null, set through
     * setRetryCount2. While it is 0 and customCount is null, every ADD in addToCart is refused.
     */
    private int countValue = 0;
    private String currentAddress = null;
    private boolean hasPendingUpdate;
    private String addItemsOrderId;
    private JSONObject leadForm2Data;
    private boolean isReady;
    private long lastEventTime;
    private DeliveryDetails selectedDelivery;
    private String lastKnownCC;
    private String clientCountryId;
    private String lastLanguageCode;
    /**
     * Set to 250 in the constructor. getCurrentStep returns it, and logError puts it in brackets
     * after the version name.
     */
    private int maxItems;
    private Client cleaningClient;
    private DeliveryDetails defaultDetails;
    private OrderHistoryItem pendingOrder;
    private String cachedId;
    private Boolean cardValid;
    private Boolean editingScheduledOrder;
    private Boolean cartFlag;
    private Boolean callButtonPressed;
    private Boolean promoApplied;
    private Boolean walletSelected;
    private Boolean substitutionsAllowed;
    private String mainCategoryName;
    private OrderHistoryItem lastOrder;
    private Boolean minimumDeliveryMet;
    private String pendingProductId;
    private DeliveryDetails defaultDelivery;
    private int currentIndex;
    private int pageSize;
    private Double cartTotal;
    private ArrayList<Object> cartItems;
    private boolean pendingChange;
    private JSONObject cartJson;
    private int cartSize;
    private int loadCount;
    /**
     * Items still allowed when adding to a placed order, taken from the server's itemsRemaining in
     * onCanAddItemsResult. While it is not null it replaces countValue as the cart limit.
     */
    private Integer customCount;
    private String appVersionName;
    private List<DeliveryDetails> deliveryDetailsList2;
    @Nullable
    private List<String> excludedProductIds;
    private Integer buildVersionCode;
    private String appVersion;
    private List<String> categoryNames;
    private boolean isActive;
    /**
     * Shops by the client key that screens pass around; reorder uses the current time as the key.
     * The map is created by the first setCurrentClient call with a non-null client.
     */
    private HashMap<Long, Client> clientsById;
    private boolean dialogVisible;
    private Activity currentActivity; // Holds the current activity for showing the dialog

    /**
     * Epoch seconds until which items may be added to a placed order, set by onCanAddItemsResult.
     */
    private long lastSyncTime;

    /**
     * Set by setCreditCard when it gets a card with a transaction id. Nothing in this class sets
     * it back to false, so hasValidCreditCard keeps answering true once a card was seen.
     */
    private boolean hasActiveCard;

    /**
     * Size of the first delivery-details page. A later page of the same size makes
     * onDeliveryDetailsPage ask for the next one.
     */
    private int lastPageCount;

    private List<String> stringList;
    private boolean isEnabled;
    /**
     * Holds the country code of the device's IP, written by onGeoIpLoaded, not a language.
     * buildPlatformInfo, buildSystemInfo and getPrescriptionProducts use it as their last country
     * fallback.
     */
    private String defaultLanguage;
    private DeliveryDetailsLocation currentLocation;
    public String selectedValue;
    private long clientKey;
    private List<String> areas;
    private String deviceName;
    private List<String> tagList;
    long lastTimestamp;
    private byte[] rawBytes;
    private String addressLine;
    private DeliveryDetailsLocation selectedLocation = null;
    private LocationInfo selectedLocationInfo = null;
    private int retryCount = 0;
    private DeliveryDetails lastDeliveryDetails;
    private String cityName;
    private String pendingCode;
    private Boolean optionalFlag;
    private Boolean secondaryFlag;
    private String storedText;
    private List<String> addItemsQueue;

    private Boolean flagA;

    private Boolean flagF;

    private int errorCount;

    /**
     * Null reads as 0.0 through getSelectedInstapoints, and setCurrentClient resets it to 0.0 for
     * each new shop.
     */
    private Double selectedInstapoints;

    private Boolean flagG;

    private String defaultAddress;
    private DeliveryDetailsLocation lastDeliveryLocation;
    private String shopKey;
    private List<String> pendingKeys;
    private List<String> favoriteShops;
    private List<String> searchHistory;
    private CreditCardsResult selectedCreditCard;
    private String currentOrderKey;
    int selectedTab;
    private String searchQuery;
    HashMap<String, List<String>> searchesByKey = new HashMap<>();
    public boolean dataLoaded = false;
    private boolean cartLocked;
    private JSONObject shopTypeJson;
    private boolean initialized;
    private String lastSearchId;
    private Boolean trackingConsent;
    private Boolean minimumOrderMet;
    private Boolean subscribed;
    private Boolean marketingConsent;
    private DeliveryDetails addressDetails;
    private int maxQuantity;
    private int maxCartItems;
    private boolean processing;
    private JsonObject userJson;
    private Integer cartCountOverride;
    private List<DeliveryDetails> savedDeliveryDetails;
    private JSONObject pricesJson;
    ArrayList<String> cachedIdList = null;
    ArrayList<String> secondaryIdList = null;
    HashMap<String, JsonObject> jsonObjectMap = new HashMap<>();
    private DeliveryDetails selectedDeliveryDetails;
    private String selectedAddressId;
    private List<BusinessType> businessTypes;
    private List<String> filterIds;
    private String areaId;
    /**
     * Final maps handed out by their getters. Callers fill and clear them in place, and the fields
     * themselves are never replaced.
     */
    private final Map<String, Double> pointsRules = new HashMap<>();
    private final Map<String, String> pointsRuleTypes = new HashMap<>();
    private final Map<String, Double> secondaryPointsRules = new HashMap<>();
    private final Map<String, String> secondaryPointsRuleTypes = new HashMap<>();
    private Boolean cartInteractedWith;
    private boolean cartSmallBtnAnim;
    private Integer selectedTabIndex;
    private String lastShopId;
    private String deliveryNote2;
    private List<String> cachedIds;
    private int selectedPosition;
    private Client accountClient;
    private DeliveryDetails pendingDeliveryDetails;
    private JsonObject appSettings;
    private JSONObject leadForm3Data;
    private JSONObject leadForm1Data;

    private Boolean cachedFlag;
    private Boolean pendingFlag;
    private Boolean syncFlag;
    private JSONArray activeProducts;
    private String clickedBannerId;
    private Boolean cashEnabled = false;
    private boolean comingFromCartView;
    private boolean comingFromShoppingList;
    private boolean comingFromHouseCleaning;
    private boolean slistComplete;
    private boolean orderComplete;
    private String pendingPurchaseMessageId;
    private Object socketPurchaseMessage;
    private String trackingMessage;
    private Double latitude;
    private Double longitude;
    private JsonObject gpsInfo;
    private JsonObject deviceInfo;
    private String errorTitle;
    private String subLocality;
    private HashMap<String, Object> selectedCategory;
    private boolean newAddressRequested;
    private String editedOrderId = "";
    /**
     * Impulse product ids per cart id. loadImpulseProducts returns a new list that is not stored
     * for an unknown cart, so addImpulseProduct puts the list back after adding to it.
     */
    private HashMap<String, List<String>> impulseProducts = new HashMap<>();
    /**
     * Prescription products per cart id. getPendingPrescription reads the entry for the current
     * shop's object id.
     */
    private HashMap<String, List<CategoryDataProduct>> prescriptionItems = new HashMap<>();
    private int addressesCount;
    private String currentClientId;
    private boolean loggingIn;
    private boolean busy;

    // Maps accented Greek letters (and the final sigma) to their plain lowercase forms
    static {
        Character alphaTonos = '\u03ac';
        Character alpha = '\u03b1';
        characterMap.put(alphaTonos, alpha);
        Character epsilonTonos = '\u03ad';
        Character epsilon = '\u03b5';
        characterMap.put(epsilonTonos, epsilon);
        Character iotaTonos = '\u03af';
        Character iota = '\u03b9';
        characterMap.put(iotaTonos, iota);
        Character omicronTonos = '\u03cc';
        Character omicron = '\u03bf';
        characterMap.put(omicronTonos, omicron);
        Character upsilonTonos = '\u03cd';
        Character upsilon = '\u03c5';
        characterMap.put(upsilonTonos, upsilon);
        Character etaTonos = '\u03ae';
        Character eta = '\u03b7';
        characterMap.put(etaTonos, eta);
        // The final sigma maps to the medial sigma so both spellings of a word compare equal after
        // mapping.
        characterMap.put('\u03c2', '\u03c3');
        Character omegaTonos = '\u03ce';
        Character omega = '\u03c9';
        characterMap.put(omegaTonos, omega);
        // Capital accented letters map straight to the plain lowercase letter, folding case and
        // accent in one step.
        characterMap.put('\u0386', alpha);
        characterMap.put('\u0388', epsilon);
        characterMap.put('\u038a', iota);
        characterMap.put('\u038c', omicron);
        characterMap.put('\u038e', upsilon);
        characterMap.put('\u0389', eta);
        characterMap.put('\u038f', omega);
    }

    /**
     * Sets the defaults the getters rely on: cartSize 250 is getCartLimit, pageSize 40 is
     * getProductsPageSize and loadCount 50 is getPageLimit. The boxed flags start at FALSE so
     * their getters do not return null, and appVersion is sent with each app rating.
     */
    public BaseApplication() {
        Boolean no = Boolean.FALSE;
        hasPendingUpdate = false;
        addItemsOrderId = null;
        leadForm2Data = null;
        isReady = true;
        lastEventTime = 0L;
        selectedDelivery = null;
        lastKnownCC = null;
        clientCountryId = null;
        lastLanguageCode = null;
        maxItems = 250;
        cleaningClient = null;
        defaultDetails = null;
        pendingOrder = null;
        cachedId = null;
        cardValid = no;
        editingScheduledOrder = no;
        cartFlag = no;
        callButtonPressed = no;
        promoApplied = no;
        walletSelected = no;
        substitutionsAllowed = no;
        mainCategoryName = "";
        lastOrder = null;
        pendingProductId = "";
        defaultDelivery = null;
        currentIndex = 0;
        pageSize = 40;
        cartTotal = 0.0;
        cartItems = null;
        pendingChange = false;
        cartJson = null;
        cartSize = 250;
        loadCount = 50;
        customCount = null;
        appVersionName = null;
        deliveryDetailsList2 = null;
        excludedProductIds = null;
        buildVersionCode = 661;
        appVersion = "6.6.16";
        categoryNames = null;
        isActive = true;
        clientsById = null;
        dialogVisible = false;
        currentActivity = null;
    }

    // Compares day of month and month only, the year is not checked
    public static boolean isSameDayAndMonth(long timeMillis) {
        // Both calendars use the device's zone. A time on the same date a year earlier still gives
        // true, while 23:59 yesterday gives false.
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timeMillis);
        return now.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)
                && now.get(Calendar.MONTH) == other.get(Calendar.MONTH);
    }

    /**
     * Handles the rate button. It clears both review flags so the popup is not offered again, then
     * opens the in-app review or the store page. It stores {rating, appVersion, deviceType, date}
     * as JSON on the user and saves it locally and online, naming the id, objectId and appRating
     * fields.
     */
    private void onRateYesClicked(Activity activity, boolean finishActivity, Dialog dialog, View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        // apply writes the settings asynchronously; the no and later buttons use commit, which
        // blocks until the write is done.
        editor.apply();
        ReviewInfo reviewInfo = this.reviewInfo;
        if (reviewInfo != null) {
            // Either listener closes reviewTrace with the outcome of the review flow.
            reviewManager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(task -> onTraceTaskSuccess(task))
                    .addOnFailureListener(e -> onTraceTaskFailure(e));
        } else {
            openPlayStoreListing();
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("rating", "yes");
        rating.addProperty("appVersion", appVersion);
        rating.addProperty("deviceType", "android");
        rating.addProperty("date", String.valueOf(new Date()));
        LoginRepository repository = new LoginRepository(this);
        UserEntry user = repository.loadUser();
        user.setAppRating(rating.toString());
        List<String> fields = new ArrayList<>();
        fields.add("id");
        fields.add("objectId");
        fields.add("appRating");
        repository.saveUserLocallyAndOnline(user, "appRating.YES", fields, null);
        // Finishing the activity comes before dismissing the dialog. A failure of either, such as
        // a dialog whose window is already gone, is swallowed.
        try {
            if (finishActivity) {
                activity.finish();
            }
            dialog.dismiss();
        } catch (Exception e) {}
    }

    /**
     * Compares the public IP with the one stored under myPublicIp. A first or changed IP triggers
     * a geo-IP lookup tagged with the event name, and the new IP is stored either way. A failure,
     * a missing body or an empty IP changes nothing.
     */
    private Unit onIpifyResult(String value, GenericRepository.NetworkResource resource) {
        if (resource instanceof GenericRepository.NetworkResource.Success) {
            GetIpifyResponse response = (GetIpifyResponse) ((GenericRepository.NetworkResource.Success) resource).getData();
            if (response != null) {
                String currentIp = response.getIp();
                if (currentIp != null && !currentIp.isEmpty()) {
                    String oldIp = BaseActivity.preferences.getString("myPublicIp");
                    Timber.tag("ipify").d("myOldPublicIp: %s", oldIp);
                    Timber.tag("ipify").d("myCurrentIp: %s", currentIp);
                    if (oldIp == null || oldIp.isEmpty() || !oldIp.equals(currentIp)) {
                        fetchGeoIp(value);
                    }
                    BaseActivity.preferences.putString("myPublicIp", currentIp);
                }
            }
        }
        // Callbacks typed as Kotlin functions returning Unit may return null from Java; every
        // handler of this kind here does so.
        return null;
    }

    /**
     * Same steps as the rate button without opening a review. It clears the flags with a blocking
     * commit, closes the trace when the rating buttons were shown, and stores the rating JSON
     * under the appRating.NO source. It then dismisses the dialog and finishes the activity when
     * asked.
     */
    private void onRateNoClicked(Activity activity, Boolean stopTrace, Dialog dialog, boolean finishActivity, View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        editor.commit();
        // reviewTrace is started only when the rating buttons were shown, and that is the flag
        // passed in here.
        if (stopTrace) {
            reviewTrace.putAttribute("eventually", "no");
            reviewTrace.stop();
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("rating", "mo");
        rating.addProperty("appVersion", appVersion);
        rating.addProperty("deviceType", "android");
        rating.addProperty("date", String.valueOf(new Date()));
        LoginRepository repository = new LoginRepository(this);
        UserEntry user = repository.loadUser();
        user.setAppRating(rating.toString());
        List<String> fields = new ArrayList<>();
        fields.add("id");
        fields.add("objectId");
        fields.add("appRating");
        repository.saveUserLocallyAndOnline(user, "appRating.NO", fields, null);
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Reads each contact that has a phone number, sorted by display name, into ContModel objects
     * and stores the list through setContacts, which reuses cartItems. It runs on an AsyncTask
     * thread from runDeferredWork. Without the contacts permission the query throws.
     */
    private void loadContacts() {
        ArrayList<Object> contacts = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        String[] projection = {"_id", "display_name"};
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, "HAS_PHONE_NUMBER = 1", null,
                "display_name ASC");
        // Without a cursor, cartItems keeps the empty list that onInvitationsLoaded set before
        // scheduling this method.
        if (cursor == null) {
            return;
        }
        Log.e("cursor", "cursor:" + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // The contact _id column is numeric, so it is also parsed to a long for ContModel.
                contacts.add(new ContModel(name, id, false, Long.parseLong(id), contentResolver, this));
            } while (cursor.moveToNext());
        }
        cursor.close();
        setContacts(contacts);
    }

    /**
     * Later button: closes the trace first, then clears the review flags and stores the rating
     * JSON under the appRating.LATER source before dismissing.
     */
    private void onRateLaterClicked(Boolean stopTrace, Activity activity, Dialog dialog, boolean finishActivity, View view) {
        if (stopTrace) {
            reviewTrace.putAttribute("eventually", "later");
            reviewTrace.stop();
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        editor.commit();
        JsonObject rating = new JsonObject();
        rating.addProperty("rating", "later");
        rating.addProperty("appVersion", appVersion);
        rating.addProperty("deviceType", "android");
        rating.addProperty("date", String.valueOf(new Date()));
        LoginRepository repository = new LoginRepository(this);
        UserEntry user = repository.loadUser();
        user.setAppRating(rating.toString());
        List<String> fields = new ArrayList<>();
        fields.add("id");
        fields.add("objectId");
        fields.add("appRating");
        repository.saveUserLocallyAndOnline(user, "appRating.LATER", fields, null);
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Runs once a queue entry holding the folded KPI logs has been saved. It logs the queue size,
     * deletes the raw logs now captured in that entry, and starts sending the queue.
     */
    private Unit onKpiLogsSynced(KpiLogsRepository repository, Boolean result) {
        repository.countKPILogsQueues(this, count -> {
            Timber.tag("hello").d("Count of KPILogsQueues: %s", count);
            return null;
        });
        // The raw logs are deleted only here, after the entry containing them is saved, so the
        // next upload does not fold them in a second time.
        repository.deleteKPILogs(this);
        sendKpiQueue();
        return null;
    }

    /**
     * Chooses between two message strings by a DNS lookup, dismisses any earlier message dialog,
     * and posts the new one to the activity's UI thread. The lookup blocks, which is why
     * showLoadingInBackground calls this from a new thread. A failure to read a string returns
     * without showing anything.
     */
    private void showLoadingDialog(Activity context){
        if(null == context){return;}
        String message;
        try{
            message = this.getString(R.string.ArNyttNedladdningsmeddelande);
            // isInternetAvailable resolves a host name and is true when that succeeds, which picks
            // the second string.
            if(isInternetAvailable()){
                message = this.getString(R.string.NuNedladdningsmeddelande);
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }

        try {
            if(null != loadingDialog){
                loadingDialog.dismiss();
            }

        }catch (Exception e){
            //just suppress
        }

        String messageFinal = message;
        try {
            context.runOnUiThread(() -> {
                showMessageDialog(context, messageFinal);
            });
        }catch (Exception e){
        }
    }

    /**
     * Close button of the message dialog: the activity that showed the dialog closes with it.
     */
    private void closeDialogAndFinish(Activity activity, View view) {
        loadingDialog.dismiss();
        activity.finish();
    }

    /**
     * After one KPI log is saved, writes its fields to logcat and counts the stored logs; the
     * count itself is discarded.
     */
    private Unit onKpiLogQueued(String type, String source, String sourceId, String item, KpiLogsRepository repository, Boolean result) {
        Log.d("SaveToKPILogs", "type: <<" + type + ">> source: <<" + source + ">> sourceId: <<" + sourceId + ">> item:" + item);
        repository.countKPILogs(this, count -> null);
        return null;
    }

    /**
     * Sets the locale on the context's configuration and as the JVM default, then takes the layout
     * direction from it, so Arabic switches to right-to-left. Finally it pushes the configuration
     * into the context's resources.
     */
    public static void setLocale(Context context, Locale locale){
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        Locale.setDefault(locale);
        configuration.setLayoutDirection(configuration.locale);

        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    private void dismissLoadingDialog(View view) {
        loadingDialog.dismiss();
    }

    /**
     * On success, deletes the entry sendKpiQueue just sent (the first of the list it read) and
     * calls sendKpiQueue again, which reloads the queue. Three queued entries therefore go out as
     * three requests, one after another. A failure stops the chain and keeps the entry for a later
     * upload.
     */
    private Unit onKpiLogSent(List sentItems, KpiLogsRepository repository, GenericRepository.NetworkResource resource) {
        if (resource instanceof GenericRepository.NetworkResource.Success) {
            if (sentItems.size() > 0) {
                Timber.tag("hello").d("deleteKPILogsQueueItem of item: %s", ((KPILogsQueueEntry) sentItems.get(0)).getId());
                repository.deleteKPILogsQueueItem(((KPILogsQueueEntry) sentItems.get(0)).getId(), this);
            }
            sendKpiQueue();
        }
        return null;
    }

    /**
     * Builds a non-cancelable, title-less message dialog into loadingDialog. The close button
     * dismisses it and finishes the activity, while the other button only dismisses.
     */
    private void showMessageDialog(Activity context, String message){

        loadingDialog = new Dialog(context);
        // The window background is made transparent so that only the layout itself is drawn.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_message);
        loadingDialog.setCancelable(false);

        //get references
        Button discountsBtn = loadingDialog.findViewById(R.id.discountButton);
        Button closeBtn = loadingDialog.findViewById(R.id.close_button);

        if(null != loadingDialog){
            try {
                loadingDialog.show();
            }catch (Exception e){
                //just suppress
            }
        }

        TextView messageText = loadingDialog.findViewById(R.id.messageText);
        messageText.setTextColor(Color.WHITE);
        messageText.setText(message);

        //close
        closeBtn.setText(translate("Ok"));
        closeBtn.setOnClickListener(v -> closeDialogAndFinish(context, v));

        discountsBtn.setOnClickListener(v -> dismissLoadingDialog(v));

    }

    private void onShowMapClicked(Orders orders, DialogInterface dialogInterface, int which) {
        openOrderStatus(orders);
    }

    /**
     * Handles the active order fetched for an order push. If the first order has showDriverMap and
     * the current screen is alive, a push without text opens the order status directly. A push
     * with text shows it in an alert whose positive button opens the map. A failure shows the
     * error on the application context.
     */
    private Unit onOrdersResult(String message, CategoriesRepository.NetworkResource resource) {
        if (resource instanceof CategoriesRepository.NetworkResource.Success) {
            hideProgressDialog();
            CategoriesRepository.NetworkResource.Success success = (CategoriesRepository.NetworkResource.Success) resource;
            if (success.getData() != null) {
                OrdersDataResult result = (OrdersDataResult) success.getData();
                if (result != null && result.getOrders() != null && result.getOrders().size() > 0) {
                    Orders orders = (Orders) result.getOrders().get(0);
                    if (orders.getShowDriverMap()) {
                        Activity activity = this.currentActivity;
                        if (activity == null || activity.isDestroyed() || this.currentActivity.isFinishing()) {
                            return null;
                        }
                        if (message == null) {
                            openOrderStatus(orders);
                            return null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity, R.style.AlertDialogTheme);
                        builder.setTitle(getString(com.synnapps.carouselview.R.string.app_name));
                        builder.setMessage(message);
                        builder.setPositiveButton(translate("show_map"), (dialogInterface, which) -> onShowMapClicked(orders, dialogInterface, which));
                        builder.setNegativeButton(translate("cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        }
        if (resource instanceof CategoriesRepository.NetworkResource.Failure) {
            hideProgressDialog();
            showErrorMessage(((CategoriesRepository.NetworkResource.Failure) resource).getMessage(), appContext);
        }
        return null;
    }

    // Lowercase hexadecimal form of the bytes
    private static String toHex(byte[] bytes) {
        // Writes two lowercase hex digits per byte, high nibble first. The & 0xf undoes sign
        // extension: byte -1 becomes int -1, >>> 4 leaves 0x0FFFFFFF, and the mask keeps 15, so
        // that byte gives "ff".
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            int high = b >>> 4 & 0xf;
            int low = b & 0xf;
            builder.append((char) (high <= 9 ? high + '0' : high - 10 + 'a'));
            builder.append((char) (low <= 9 ? low + '0' : low - 10 + 'a'));
        }
        return builder.toString();
    }

    /**
     * Discounts button of the push popup: dismisses the popup, opens the discounts screen, and
     * finishes the caller when asked. startActivity on the Application needs
     * FLAG_ACTIVITY_NEW_TASK because there is no activity task to join.
     */
    private void openDiscounts(Dialog dialog, Activity activity, boolean finishActivity, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        Intent intent = new Intent(activity, DiscountsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Builds a channel with lights, vibration, a badge, and the given sound played with
     * notification audio attributes. It returns null below Android 8.0, where channels do not
     * exist. Importance 4 is NotificationManager.IMPORTANCE_HIGH.
     */
    private NotificationChannel createNotificationChannel(String name, String description, String channelId, Uri soundUri, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            if (importance == 4) {
                channel.canBypassDnd();
            }
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            return channel;
        }
        return null;
    }

    /**
     * Initializes Datadog with tracking consent granted and registers its tracer and RUM monitor
     * as the global ones only when none is registered yet. It builds a logger that writes both to
     * logcat and to Datadog, then tags the session with the user's id, full name and the current
     * delivery details' name. onCreate calls it only when the enableDataDog preference is on.
     */
    private void initDatadog(LoginRepository loginRepository){
        com.datadog.android.core.configuration.Configuration.Builder configurationBuilder =
                new com.datadog.android.core.configuration.Configuration.Builder(
                        true,
                        true,
                        true,
                        true
                );
        configurationBuilder.trackInteractions();
        configurationBuilder.trackLongTasks();
        com.datadog.android.core.configuration.Configuration configuration = configurationBuilder.build();

        Credentials credentials = new Credentials(
                "<DATADOG_CLIENT_TOKEN>",
                "debug_mode:false",
                "AndroidAPP",
                "<DATADOG_RUM_APPLICATION_ID>",
                null
        );
        Datadog.initialize(this, credentials, configuration, TrackingConsent.GRANTED);
        AndroidTracer.Builder tracertBuilder = new AndroidTracer.Builder();
        tracertBuilder.addGlobalTag("build_type", "release");
        GlobalTracer.registerIfAbsent(tracertBuilder.build());
        RumMonitor.Builder rumMonitorBuilder = new RumMonitor.Builder();
        GlobalRum.registerIfAbsent(rumMonitorBuilder.build());

        Logger.Builder loggerBuilder = new Logger.Builder();
        loggerBuilder.setNetworkInfoEnabled(true);
        loggerBuilder.setLogcatLogsEnabled(true);
        loggerBuilder.setDatadogLogsEnabled(true);
        loggerBuilder.setLoggerName("ShopApp android");
        Logger logger = loggerBuilder.build();
        logger.i("Created a logger");

        // An empty name is sent when no current delivery details are set.
        String userName = "";
        if(null != getCurrentDeliveryDetails()){
            userName = getCurrentDeliveryDetails().getName();
        }

        Datadog.setUserInfo(loginRepository.loadUser().getObjectId(), loginRepository.loadUser().getFullName(), userName);
    }

    /**
     * When the opened push carries a reward, shows the scratch-card dialog on the current screen.
     * Scratching more than 80% hides the card and offers a button that adds the user to the coupon
     * and opens the discounts. The close button slides in an exit warning whose buttons either
     * slide back to the card or leave. A failure or a missing reward shows nothing.
     */
    private Unit onScratchCardResult(
            String title, GenericRepository genericRepository, String couponId, boolean finishOnClose,
            GenericRepository.NetworkResource<PushResponse> networkResource) {

        if (networkResource instanceof GenericRepository.NetworkResource.Success) {
            final PushResponse response =
                    ((GenericRepository.NetworkResource.Success<PushResponse>) networkResource).getData();
            if (response.getResult() != null && response.getResult().getReward() != null) {

                // Dialogs must be built on the UI thread, so all the dialog work is posted to the
                // current activity.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(currentActivity);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.instapoints_scratch_card);
                        dialog.setCancelable(false);

                        final TextView reward_amount = dialog.findViewById(R.id.reward_amount);
                        final TextView scratchSubtitle = dialog.findViewById(R.id.scratchSubtitle);

                        TextView scratchTitle = dialog.findViewById(R.id.scratchTitle);

                        TextView cardSubTitle = dialog.findViewById(R.id.cardSubTitle);
                        cardSubTitle.setText(translate("scratch_subtitle"));

                        scratchTitle.setText(title);
                        reward_amount.setText(response.getResult().getReward().getAmount());

                        // Html.fromHtml renders the description, with each occurrence of that
                        // literal name wrapped in <b> tags so it shows in bold.
                        scratchSubtitle.setText(Html.fromHtml(response.getResult().getReward().getDescription().replace("InstaShop", "<b>InstaShop</b>")));

                        // Close button and scratch card
                        final TextView btnClose = dialog.findViewById(R.id.btnClose);
                        btnClose.setVisibility(View.VISIBLE);
                        btnClose.setText(translate("scratch_exit_warning_negativeBtnTitle"));
                        final ScratchCard scratchCard = dialog.findViewById(R.id.scratch_view);

                        // coupon view
                        final TextView btn_request = dialog.findViewById(R.id.btn_request);
                        btn_request.setVisibility(View.GONE);

                        // Once most of the card is scratched, offer the button that opens the discounts
                        scratchCard.setOnScratchListener((card, visiblePercent) -> {
                            // visiblePercent is a fraction, so 0.8 means more than 80% scratched.
                            // The listener can fire again past that point and simply repeats the
                            // same settings.
                            if (visiblePercent > 0.8) {
                                btnClose.setVisibility(View.GONE);
                                scratchCard.setVisibility(View.GONE);
                                btn_request.setVisibility(View.VISIBLE);
                                btn_request.setText(translate("scratch_finished_btnTitle").replace("%amount%", response.getResult().getReward().getAmount()));
                                btn_request.setOnClickListener(view -> {
                                    btn_request.setVisibility(View.GONE);
                                    // The coupon call's result is ignored, and the discounts
                                    // screen opens right away.
                                    genericRepository.addUserToCoupon(couponId, "BaseApplication.showScratchCardPopUp", resource -> null);
                                    Intent intent = new Intent(currentActivity, DiscountsActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    if (finishOnClose) {
                                        currentActivity.finish();
                                    }
                                });
                            }
                        });

                        // Exit Warning And Scratch Card Layouts
                        final RelativeLayout exitWarningLayout = dialog.findViewById(R.id.exitWarningLayout);
                        final RelativeLayout scratchLayout = dialog.findViewById(R.id.scratchLayout);

                        // Exit Warning Views
                        TextView exitWarningTitle = dialog.findViewById(R.id.exitWarningTitle);
                        TextView exitWarningText = dialog.findViewById(R.id.exitWarningText);
                        TextView exitDialogPositiveBtn = dialog.findViewById(R.id.exitDialogPositiveBtn);
                        TextView exitDialogNegativeBtn = dialog.findViewById(R.id.exitDialogNegativeBtn);

                        // set texts for Exit Warning
                        exitWarningTitle.setText(translate("scratch_exit_warning_title"));
                        exitWarningText.setText(translate("scratch_exit_warning_message"));
                        exitDialogPositiveBtn.setText(translate("scratch_exit_warning_positiveBtnTitle"));
                        exitDialogNegativeBtn.setText(translate("scratch_exit_warning_negativeBtnTitle"));


                        // Leave the scratch card
                        exitDialogNegativeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (finishOnClose) {
                                    currentActivity.finish();
                                }
                            }
                        });

                        // Colours of the reward texts: dimmed while the exit warning is shown,
                        // restored after returning to the card.
                        final int unfocusedColor = appContext.getResources().getColor(R.color.unfocused_gray);
                        final int focusedColor = appContext.getResources().getColor(R.color.primaryColor);

                        // Show Exit Warning
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reward_amount.setTextColor(unfocusedColor);
                                scratchSubtitle.setTextColor(unfocusedColor);
                                exitWarningLayout.setVisibility(View.VISIBLE);
                                // Both animations run for one second, with the card sliding out to
                                // the left as the warning slides in from the right.
                                YoYo.with(Techniques.SlideOutLeft).duration(1000).playOn(scratchLayout);
                                YoYo.with(Techniques.SlideInRight).duration(1000).playOn(exitWarningLayout);
                            }
                        });

                        // Back to the scratch card
                        exitDialogPositiveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reward_amount.setTextColor(focusedColor);
                                scratchSubtitle.setTextColor(focusedColor);
                                YoYo.with(Techniques.SlideInLeft).duration(1000).playOn(scratchLayout);
                                YoYo.with(Techniques.SlideOutRight).duration(1000).playOn(exitWarningLayout);

                                // Hide the layout once the slide-out animation has finished
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        exitWarningLayout.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            }
                        });
                        dialog.show();
                    }
                });

            }
        }

        return null;
    }

    /**
     * Pages through the user's addresses. The first page, or any page when not fetching all or
     * when the list is empty, replaces the list through storeDeliveryDetails and records its size
     * in lastPageCount. Later pages are merged by objectId. Example: pages of 20, 20 and 7 fetch
     * pages 2 and 3 and stop after the 7. An empty page or a failure stops the paging.
     */
    private Unit onDeliveryDetailsPage(Boolean allDeliveryDetails, FetchDDHelper helper,
                                       DeliveryDetailsRepository deliveryDetailsRepository,
                                       CategoriesRepository.NetworkResource<DeliveryDetailsDataResult> networkResource) {


        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            final DeliveryDetailsDataResult data =
                    ((CategoriesRepository.NetworkResource.Success<DeliveryDetailsDataResult>) networkResource).getData();
            if (data.getResult() != null && data.getResult().getDeliveryDetails() != null) {
                if (data.getResult().getDeliveryDetails().size() > 0) {
                    if (allDeliveryDetails && getDeliveryDetailsList() != null && getDeliveryDetailsList().size() != 0) {
                        for (int i = 0; i < data.getResult().getDeliveryDetails().size(); i++) {
                            addDeliveryDetails(data.getResult().getDeliveryDetails().get(i));
                        }
                    } else {
                        storeDeliveryDetails(data.getResult().getDeliveryDetails());
                        lastPageCount = data.getResult().getDeliveryDetails().size();
                    }
                    // A full page means more may follow, so fetch the next one
                    if (allDeliveryDetails && data.getResult().getDeliveryDetails().size() == lastPageCount) {
                        helper.setPage(helper.getPage() + 1);
                        fetchDeliveryDetailsPage(deliveryDetailsRepository, helper, allDeliveryDetails);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Formats in the device's locale and time zone. Each call builds its own SimpleDateFormat,
     * which is not thread-safe, so calls from different threads never share one.
     */
    public static String formatDate(String format, Date date) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        df.setTimeZone(Calendar.getInstance().getTimeZone());
        return df.format(date);
    }

    /**
     * Makes the card both the current and the selected card. A card with a transaction id also
     * sets hasActiveCard, and a null or id-less card does not clear it.
     */
    private void setCreditCard(CreditCardsResult cc) {
        if (cc != null && cc.hasTransactionId()) {
            hasActiveCard = true;
        }

        this.creditCard = cc;
        this.selectedCreditCard = cc;
    }

    /**
     * Copies the loaded country into the current shop and into the stored generic data: country
     * and currency codes, points multiplier, fraction digits, and terms in the display language.
     * The instaFriends and gdpr flags default to false when absent. A missing country or a failure
     * clears isReady.
     */
    private Unit onCountryLoaded(GenericRepository.NetworkResource<Country> networkResource) {
        if (networkResource instanceof GenericRepository.NetworkResource.Success) {
            Country country = ((GenericRepository.NetworkResource.Success<Country>) networkResource).getData();
            if (country != null) {
                if (currentClient != null) {
                    currentClient.setCountry(country);
                }
            }
            if (country != null) {
                LoginRepository loginRepository = new LoginRepository(this);
                GenericDataEntry data = loginRepository.loadGenericData();
                if (country.getCountryCode() != null) {
                    data.setCountryCode(country.getCountryCode());
                }
                if (country.getCurrencyCode() != null) {
                    data.setCurrencyCode(country.getCurrencyCode());
                }
                if (country.getInstapointsMultiplier() != null) {
                    data.setInstapointsMultiplier(country.getInstapointsMultiplier());
                }
                if (country.getCurrencyMaxFractionDigits() != null) {
                    data.setCurrencyMaxFractionDigits(country.getCurrencyMaxFractionDigits());
                }
                if (country.getInstaFriends() != null) {
                    data.setInstaFriends(country.getInstaFriends());
                } else {
                    data.setInstaFriends(Boolean.FALSE);
                }
                if (country.getTerms() != null && country.getTerms().getLocalizedText(getDisplayLanguage()) != null) {
                    data.setTerms(country.getTerms().getLocalizedText(getDisplayLanguage()));
                }
                // gdpr is read from the country's options object, and its absence stores false.
                if (country.getOptions() != null && country.getOptions().has("gdpr")) {
                    data.setGdpr(country.getOptions().get("gdpr").getAsBoolean());
                } else {
                    data.setGdpr(Boolean.FALSE);
                }
                loginRepository.saveGenericData(data);
            } else {
                if (isReady) {
                    isReady = false;
                }
            }
        }
        if (networkResource instanceof GenericRepository.NetworkResource.Failure) {
            if (isReady) {
                isReady = false;
            }
        }

        return null;
    }

    /**
     * Approve button of the substitutes popup. Recording the order in pendingOrderId keeps a
     * repeat popup for it away, and hasSubstitution stops the countdown. The partial-substitution
     * screen gets the order, the shop's currency, id and phone, the address coordinates, the items
     * and custom options as JSON, and the expiry time. openDealsPage also finishes the caller.
     */
    private void openPartialSubstitution(final UserSubstitutesResponse result, Dialog dialog, Activity activity, boolean openDealsPage, View animBtn) {
        pendingOrderId = result.getOrderId();
        hasSubstitution = true;
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
        Intent intent = new Intent(activity, PartialSubstitutionActivity.class);
        intent.putExtra("order", result.getOrderId());
        if (result.getClient() != null) {
            intent.putExtra("currency", result.getClient().getCurrency());
            intent.putExtra("cId", result.getClient().getObjectId());
            intent.putExtra("phone", result.getClient().getPhone());
        }

        if (result.getDeliveryDetailsLocation() != null) {
            intent.putExtra("deliveryDetailsLat", result.getDeliveryDetailsLocation().getLatitude());
            intent.putExtra("deliveryDetailsLng", result.getDeliveryDetailsLocation().getLongitude());
        }

        try {
            intent.putExtra("items", new Gson().toJson(result.getItems(), new TypeToken<ArrayList<CategoryDataProduct>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result.getCustomOptions() != null) {
            try {
                intent.putExtra("selectedCustomOptions", new Gson().toJson(result.getCustomOptions(), new TypeToken<ArrayList<CustomOption>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            intent.putExtra("SubstitutionExpires", expiryTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.startActivity(intent);
        if (openDealsPage) {
            activity.finish();
        }
    }

    /**
     * View-products button of the popup. It does the same bookkeeping, then opens the substitutes
     * screen with expired set to true, the shop details, the order id, the items as JSON and the
     * expiry.
     */
    private void openExpiredSubstitutes(final UserSubstitutesResponse result, Dialog dialog, Activity activity, boolean openDealsPage, View animBtn) {
        pendingOrderId = result.getOrderId();
        hasSubstitution = true;
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
        Intent intent = new Intent(activity, SubstitutesProductsActivityV2.class);
        intent.putExtra("expired", true);
        if (result.getClient() != null) {
            intent.putExtra("currency", result.getClient().getCurrency());
            intent.putExtra("cId", result.getClient().getObjectId());
            intent.putExtra("phone", result.getClient().getPhone());
        }
        intent.putExtra("order", result.getOrderId());
        try {
            intent.putExtra("items", new Gson().toJson(result.getItems(), new TypeToken<ArrayList<CategoryDataProduct>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            intent.putExtra("SubstitutionExpires", expiryTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.startActivity(intent);
        if (openDealsPage) {
            activity.finish();
        }
    }

    /**
     * Requests the page the helper names unless the login screen is due; onDeliveryDetailsPage
     * decides whether to request the next one.
     */
    private void fetchDeliveryDetailsPage(final DeliveryDetailsRepository deliveryDetailsRepository, final FetchDDHelper helper,
                                          final Boolean allDeliveryDetails) {
        if (shouldShowLogin()) {
            return;
        }

        deliveryDetailsRepository.getDeliveryDetails("TabBarActivity.C", helper, (networkResource) ->
                onDeliveryDetailsPage(allDeliveryDetails, helper,
                        deliveryDetailsRepository, networkResource));
    }

    /**
     * Turns the invitations answer into two lists of equal length, one entry per phone of each
     * contact: the phone goes in firstList and the translated status in codeList. A contact with
     * two phones adds two pairs with the same status, and unknown statuses read as invited. On
     * success or failure it then resets cartItems and loads the device contacts in the background.
     */
    private Unit onInvitationsLoaded(CategoriesRepository.NetworkResource<InstapointsFromPhoneResponse> networkResource) {
        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            if (((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) networkResource).getData() != null) {
                InstapointsFromPhoneResponse response =
                        ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>)networkResource).getData();
                if (response != null) {
                    firstList = new ArrayList<String>();
                    codeList = new ArrayList<String>();

                    for (int i = 0; i < response.getItems().size(); i++) {
                        String status = response.getItems().get(i).getStatus();
                        if (response.getItems().get(i).getContact() != null
                                && response.getItems().get(i).getContact().getPhones() != null) {

                            for (int k = 0; k < response.getItems().get(i).getContact().getPhones().size(); k++) {
                                String obj = response.getItems().get(i).getContact().getPhones().get(k).getAsString();
                                if (status.equals("joined")) {
                                    codeList.add(translate("Invitations_status_joined"));
                                } else if (status.equals("existing")) {
                                    codeList.add(translate("Invitations_status_existing"));
                                } else if (status.equals("repeatInvite")) {
                                    codeList.add(translate("Invitations_status_repeatInvite"));
                                } else {
                                    codeList.add(translate("Invitations_status_invited"));
                                }
                                firstList.add(obj);
                            }
                        }
                    }
                }

                // cartItems is emptied first; loadContacts replaces it with the contact list when
                // it finishes.
                cartItems = new ArrayList<>();
                runDeferredWork();
            }
        }
        if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {
            cartItems = new ArrayList<>();
            runDeferredWork();
        }

        return null;
    }


    /**
     * Runs after a product's options are fetched. If there are any, it opens the options screen
     * with them; otherwise it pulses the product badge for the shop with this key and opens the
     * screen without options. A failure shows the generic error.
     */
    private Unit onCustomOptionsResult(
            CategoryDataProduct product, Activity activity, boolean removeDeal, boolean fromSubstituteActivity,
            long substitutionExpires,
            GenericRepository.NetworkResource<ProductCustomOptions> resource
    ) {
        if (resource instanceof GenericRepository.NetworkResource.Success) {
            dismissProgressDialog();
            final ProductCustomOptions productCustomOptions = ((GenericRepository.NetworkResource.Success<ProductCustomOptions>) resource).getData();
            if (productCustomOptions.getResult() != null && productCustomOptions.getResult().size() > 0) {
                openCustomOptions(productCustomOptions, product, activity, removeDeal, fromSubstituteActivity, substitutionExpires);
            } else {
                updateProductView(getClientById(Boolean.TRUE, substitutionExpires).getObjectId());
                openCustomOptions(null, product, activity, removeDeal, fromSubstituteActivity, substitutionExpires);
            }
        }
        if (resource instanceof GenericRepository.NetworkResource.Failure) {
            dismissProgressDialog();
            showGenericError(activity);
        }

        return null;
    }

    /**
     * Answer to whether items may be added to a placed order. When allowed, it stores the
     * deadline, stores the items still allowed as customCount (the new cart limit), counts the
     * attempt, and starts the reorder. When not allowed, it shows the server's message.
     */
    private Unit onCanAddItemsResult(
            OrderHistoryItem item, Context context,
            CategoriesRepository.NetworkResource<CanAddItemsResults> networkResource
    ) {
        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            dismissProgressDialog();
            final CanAddItemsResults results = ((CategoriesRepository.NetworkResource.Success<CanAddItemsResults>) networkResource).getData();
            if (results != null && results.getResult().getCanAdd()) {

                // A positive secs value overrides the server's until value: at now = 1,700,000,000
                // s with secs 300, the deadline becomes 1,700,000,300.
                lastSyncTime = results.getResult().getUntil();
                if (results.getResult().getSecs() != null && results.getResult().getSecs() > 0) {
                    lastSyncTime = (System.currentTimeMillis() / 1000) + results.getResult().getSecs();
                }
                customCount = results.getResult().getItemsRemaining();
                GlobalCDTimer.INSTANCE.setCurrentScreen(TabBarActivity.class.getSimpleName());


                BaseUtils.incrementAddItemsCount(this);
                reorder(item, context);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                pDialog.setContentText(results != null ? results.getResult().getMsg() : translate("error"));
                pDialog.setTitleText(translate("oops"));
                pDialog.setConfirmText(translate("Ok"));
                pDialog.show();
            }
        } else if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {
            dismissProgressDialog();
            showErrorDialog(appContext);
        }

        return null;
    }

    /**
     * Asks the server again when the popup countdown runs out, sending the first argument as the
     * order id. No answer, or none found, clears the saved token and shows the expired view. A
     * later expiry saves the new token, moves expiryTimeMillis and, when a handler is given,
     * updates the text and restarts the countdown. Any other answer clears the token and shows the
     * expired view.
     */
    private void fetchUserSubstitutions(String currentClient, Button substitutionButton, Button substitutionButtonEscape, TextView substitutionText, TextView substitutionText2, Handler handler) {

            if (shouldShowLogin()) {
                return;
            }

            GetUserSubstitutionsHelper orderDataHelper = new GetUserSubstitutionsHelper();
            orderDataHelper.setSystemInfo(buildSystemInfo());
            if (currentClient != null)
                orderDataHelper.setOrderId(currentClient);

            Trace t3 = FirebasePerformance.getInstance().newTrace("getUserSubstitution_v2");
            {
                t3.putAttribute("source", "CheckExpiredDateOfThisOrder");
            }
            t3.start();
            // The request details go into the trace history only when config enables saving device
            // logs.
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
            // The saved substitution token goes with the request, and the answer decides whether
            // it is replaced or cleared.
            orderDataHelper.setSubstitutionToken(BaseUtils.getSubstitutionToken(getAppContext()));
            userService.getUserSubstitution(new LoginRepository(this).loadUserSessionToken().getToken(), orderDataHelper)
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
                                if (UserSubstitutesResponse == null || UserSubstitutesResponse.getNoneOrderWasFound()) {
                                    BaseUtils.saveSubstitutionToken(getAppContext(), "");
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

                                    if (UserSubstitutesResponse.getItems() != null)
                                        sendHistoryToServer("getUserSubstitution_v2", UserSubstitutesResponse.getItems().toString(), "CheckExpiredDateOfThisOrder");
                                    else
                                        sendHistoryToServer("getUserSubstitution_v2", "empty", "CheckExpiredDateOfThisOrder");

                                }

                                // Expiry strings are ISO-8601 in UTC, so the parser's zone is set
                                // to UTC before parsing.
                                SimpleDateFormat pstFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                                pstFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                                Date d = null;
                                try {
                                    d = pstFormat.parse(UserSubstitutesResponse.getSubstitutionExpires());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                long millis = 0;
                                if (d != null) {
                                    setDateFormatZone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", d);
                                    millis = d.getTime();
                                }

                                // Only a later expiry extends the offer; an equal or earlier one
                                // counts as expired.
                                if (d != null && millis > expiryTimeMillis) {

                                    BaseUtils.saveSubstitutionToken(getAppContext(), UserSubstitutesResponse.getSubstitutionToken());

                                    expiryTimeMillis = millis;

                                    if (handler != null) {

                                        Date dateCurrent = new Date();

                                        long timeRemain = expiryTimeMillis - dateCurrent.getTime();

                                        // Remaining time is shown as minutes:seconds, with hours
                                        // dropped by the modulo: 125 s gives "2:05" and 3,700 s
                                        // gives "1:40".
                                        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemain);
                                        long secs = (seconds % 60);
                                        long minutes = ((seconds / 60) % 60);
                                        String cs = minutes + ":" + secs;
                                        if (secs < 10) {
                                            cs = minutes + ":" + 0 + secs;
                                        }

                                        substitutionText.setText(translate("Substitution_popup_timer").replace("%time%", "\n" + cs));

                                        // Restarts the popup's countdown runnable one second from
                                        // now.
                                        handler.postDelayed(pendingAction, 1000);
                                    }

                                } else {

                                    BaseUtils.saveSubstitutionToken(getAppContext(), "");

                                    showSubstitutionTimer(substitutionButton, substitutionButtonEscape, substitutionText, expiryTimeMillis, substitutionText2);
                                }

                            } else {

                                t3.putAttribute("eventually", "isNotSuccessful");
                                t3.stop();
                                Timber.d("Not successful response from getUserSubstitution_v2");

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
     * Returns the MD5 of the string's bytes in the platform charset (UTF-8 on Android) as 32
     * lowercase hex digits. Bytes below 0x10 get a leading zero, so 0x0a gives "0a". It returns an
     * empty string if MD5 is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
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
     * Opens the other-shops list for a result, with request code 11 and client key 0.
     */
    private void openOtherShopsPicker() {
        Intent intent = new Intent(currentActivity, OtherShopsMarketPlace.class);
        intent.putExtra("com.dradavo.instashop.clientKey", 0L);
        currentActivity.startActivityForResult(intent, 11);
    }

    /**
     * Stores the fetched cards through setCreditCards. An empty or missing list leaves the earlier
     * cards and hasActiveCard as they were.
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
     * Answer of the nearby-shops search. Shops found are stored for the other-shops screen and
     * shown in a bottom sheet with their count, whose action opens the picker. No shops shows the
     * failed-search message with the query, and a failure shows the generic error. The button is
     * made clickable again in every case.
     */
    private kotlin.Unit onOtherShopsResult(Button thirdStepBtn, CategoriesRepository.NetworkResource res) {
        thirdStepBtn.setClickable(true);

        if (res instanceof CategoriesRepository.NetworkResource.Success) {
            hideProgress();
            FastClientResults results = (FastClientResults) ((CategoriesRepository.NetworkResource.Success)
                    res).getData();

            if (results.getResult() != null && results.getResult().getClients() != null
                    && !results.getResult().getClients().isEmpty()) {
                List<Client> nearestShops = results.getResult().getClients();
                if (nearestShops.size() > 0) {
                    SuperStoreAndMarketPlaceRepository.Companion.setThirdClients(nearestShops);
                    BottomFragmentSuggestOtherShops bottomFragmentSuggestOtherShops = BottomFragmentSuggestOtherShops.newInstance();
                    bottomFragmentSuggestOtherShops.setClientCount(nearestShops.size());

                    bottomFragmentSuggestOtherShops.setListener(() -> {
                        openOtherShopsPicker();
                    });

                    try {
                        // Showing the sheet fails when the current activity is not a
                        // FragmentActivity or its state is already saved; such failures are
                        // ignored.
                        bottomFragmentSuggestOtherShops.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "Prescription bottom sheet");
                    } catch (Exception ignored) {
                    }

                } else {
                    try {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText(translate("oops"));
                        sweetAlertDialog.setContentText(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                        sweetAlertDialog.setConfirmText(translate("Ok"));
                        sweetAlertDialog.show();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(currentActivity, SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setTitleText(translate("oops"));
                    sweetAlertDialog.setContentText(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                    sweetAlertDialog.setConfirmText(translate("Ok"));
                    sweetAlertDialog.show();
                } catch (Exception ignored) {
                }
            }
        } else if (res instanceof CategoriesRepository.NetworkResource.Failure) {
            hideProgress();
            try {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setContentText(this.translate("error"));
                sweetAlertDialog.setTitleText(this.translate("oops"));
                sweetAlertDialog.setConfirmText(this.translate("ok"));
                sweetAlertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Searches for shops around the chosen location, limited to the given shop ids;
     * onOtherShopsResult shows the outcome.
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
        // Saves the geo-IP answer into shared preferences: ISP, IP, country name, country code
        // (also kept in defaultLanguage), city, region, and coordinates as floats. Each field is
        // written only when present, and a missing body or result stores nothing.
        if (res instanceof GenericRepository.NetworkResource.Success) {
            GeoIpResponse data = (GeoIpResponse) ((GenericRepository.NetworkResource.Success) res).getData();
            if (data == null) return null;
            GeoIp result = data.getGeoIpResult();
            if (result == null) return null;

            GeoIpConnection connection = result.getConnection();
            if (connection != null) {
                // The preferences wrapper is created here when no screen has created it yet.
                if (BaseActivity.preferences == null) {
                    BaseActivity.preferences = SharedPreferenceWrapper.getInstance(this);
                }
                BaseActivity.preferences.putString("ISP", connection.getIsp());
            }

            if (result.getIp() != null) BaseActivity.preferences.putString("IP", result.getIp());
            if (result.getCountryName() != null) BaseActivity.preferences.putString("country", result.getCountryName());
            if (result.getCountryCode() != null) {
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
        // Opens the order-status map screen. The tip button shows when the shop allows tips, the
        // country has tip settings, and the user has a card. If a tip was already given, the text
        // shows its amount: a whole amount such as 5.0 uses one format, and a fractional one such
        // as 5.5 uses the other.
        boolean tipEnabled = order.getClient().isTipsAllowed();
        boolean gaveATip = false;
        String giveATipText = "";
        boolean showGiveATip = false;

        // hasValidCreditCard answers from the flag as it stands and only refreshes the cards in
        // the background, so a card added moments ago can be missed.
        if (tipEnabled && order.getCountryTips() != null && hasValidCreditCard(currentActivity)) {
            if (order.getTip() == null) {
                gaveATip = false;
                showGiveATip = true;
                giveATipText = translate("order_status_giveTip_btnTitle");
            } else {
                String amountStr;
                if (order.getTip().getAmount() % 1 == 0) {
                    amountStr = getString(R.string.number_separator,
                            order.getTip().getAmount(),
                            order.getTip().getCurrency() == null ? "" : order.getTip().getCurrency());
                } else {
                    amountStr = getString(R.string.number_decimals,
                            order.getTip().getAmount(),
                            order.getTip().getCurrency() == null ? "" : order.getTip().getCurrency());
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

    /**
     * Opens the store page with whatever handles the https link; it starts from the application
     * context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    private void openPlayStoreListing() {
        final String appPackageName = "com.dradavo.instashop";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs loadContacts on AsyncTask's serial executor, which keeps the contacts query off the
     * caller's thread.
     */
    private void runDeferredWork() {
        AsyncTask.execute(this::loadContacts);
    }

    /**
     * Keeps the alternative shop ids other than the current shop's; with no current shop, no id is
     * kept. If none are left, it shows the failed-search message and greys out the button;
     * otherwise searchOtherShops looks them up. A failure re-enables the button and opens the main
     * screen.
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
                    sweetAlertDialog.setTitleText(translate("oops"));
                    sweetAlertDialog.setContentText(translate("searchAllShopsDidFail_error_msg").replace("%query%", getSearchQuery()));
                    sweetAlertDialog.setConfirmText(translate("Ok"));
                    sweetAlertDialog.show();
                } catch (Exception ignored) {
                }
                thirdStepBtn.setClickable(false);
                thirdStepBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_grey_new));
                return null;
            }

            searchOtherShops(selectedLocation, shopObjectIds, thirdStepBtn);
        }

        if (res instanceof GenericRepository.NetworkResource.Failure) {
            thirdStepBtn.setClickable(true);
            hideProgress();
            openMainScreen((Activity) activity);
        }

        return null;
    }

    /**
     * Starts adding items to a placed order. It queues the order's product ids, registers its shop
     * under a key equal to the current time, empties that shop's cart, and opens the main screen
     * with the order id and that key. The shop is registered before the screen starts so that
     * getClientById finds it under the key.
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
            if (kpiLogs.get(i).getAction() != null && kpiLogs.get(i).getType().equals(screen)
                    && !kpiLogs.get(i).getAction().equals("fav")
                    && !kpiLogs.get(i).getAction().equals("prodsSea")) {
                try {
                    JSONObject newDataSource = kpiJson.getJSONObject(kpiLogs.get(i).getObjectId());
                    newDataSource.put("count", newDataSource.getInt("count") + 1);
                    kpiJson.put(kpiLogs.get(i).getObjectId(), newDataSource);
                } catch (JSONException e) {
                    try {
                        JSONObject dataLog = new JSONObject();
                        dataLog.put("count", 1);
                        dataLog.put("source", kpiLogs.get(i).getCategory());
                        kpiJson.put(kpiLogs.get(i).getObjectId(), dataLog);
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
        Timber.tag("geoip").d("source: %s", ipApiKey);
        GenericRepository genericRepository = new GenericRepository(this);
        genericRepository.getGeoIp(ipApiKey, res -> onGeoIpLoaded(res));
    }

    /**
     * Keeps the review handle when the request succeeded; on failure the rate button falls back to
     * the store page.
     */
    private void onReviewInfoReceived(Task task) {
        if (task.isSuccessful()) {
            reviewInfo = (ReviewInfo) task.getResult();
        } else {
            reviewInfo = null;
        }
    }

    /**
     * Counts entries of one type per object id as plain numbers, skipping those with no action or
     * with action fav or prodsSea. Entries of type cat with ids A, A, B give {"A": 2, "B": 1}. A
     * missing key makes getInt throw, and the catch starts the count at 1.
     */
    private JSONObject countKpiEntries(JSONObject kpiJson, List<KPILogsEntry> kpiLogs, String screen) {
        for (int i = 0; i < kpiLogs.size(); i++) {
            if (kpiLogs.get(i).getAction() == null) continue;
            if (!kpiLogs.get(i).getType().equals(screen)) continue;
            if (kpiLogs.get(i).getAction().equals("fav")) continue;
            if (kpiLogs.get(i).getAction().equals("prodsSea")) continue;

            try {
                int count = kpiJson.getInt(kpiLogs.get(i).getObjectId());
                count++;
                kpiJson.put(kpiLogs.get(i).getObjectId(), count);
            } catch (JSONException e) {
                try {
                    kpiJson.put(kpiLogs.get(i).getObjectId(), 1);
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
        // Example: entries of type catConv with action cat and categories S, S, T give {"S": [id1,
        // id2], "T": [id3]}. getJSONArray throws for a new category, and the catch creates its
        // array.
        for (int i = 0; i < kpiLogs.size(); i++) {
            if (!kpiLogs.get(i).getType().equals(screen)) continue;
            if (!kpiLogs.get(i).getAction().equals(action)) continue;

            try {
                if (kpiJson.getJSONArray(kpiLogs.get(i).getCategory()) != null)
                    kpiJson.getJSONArray(kpiLogs.get(i).getCategory()).put(kpiLogs.get(i).getObjectId());

            } catch (JSONException e) {
                JSONArray array = new JSONArray();
                array.put(kpiLogs.get(i).getObjectId());

                try {
                    kpiJson.put(kpiLogs.get(i).getCategory(), array);
                } catch (JSONException f) {
                    f.printStackTrace();
                }
            }
        }

        return kpiJson;
    }

    /**
     * Puts the ids of every entry of the given type into one array, keyed by the type without its
     * last four letters, so impulseBasketConv stores under impulseBasket. The type must be at
     * least four characters long, or substring throws.
     */
    private JSONObject collectKpiIds(JSONObject kpiJson, List<KPILogsEntry> kpiLogs, String screen) {
        JSONArray array = new JSONArray();
        String source = screen.substring(0, screen.length() - 4);

        for (int i = 0; i < kpiLogs.size(); i++) {
            if (screen.isEmpty()) continue;
            if (!kpiLogs.get(i).getType().equals(screen)) continue;
            array.put(kpiLogs.get(i).getObjectId());
        }
        try {
            kpiJson.put(source, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kpiJson;
    }

    /**
     * Callback after the bundled translations are saved; it only logs how many are now stored.
     */
    private kotlin.Unit loadTranslations(TranslationsRepository repo, Boolean replacePrevious) {
        repo.countTranslations(this, count -> {
            Timber.tag("hello").d("Count of translations: %s", count);
            return null;
        });

        return null;
    }

    public void addCarModel(CarModel carModel) {
        if (carModel == null) return;
        if (carModels == null) carModels = new ArrayList<>();
        carModels.add(carModel);
    }

    public void setCachedJsonArray(JSONArray array) {
        cachedJsonArray = array;
    }

    /**
     * cartItems must have been set first, by setCartItems or onInvitationsLoaded.
     */
    public void addPendingItems(ArrayList<Object> items) {
        cartItems.addAll(items);
    }

    public void setOrderQueue(List<String> queue) {
        addItemsQueue = queue;
        if (queue == null) {
            Timber.tag("addItemsOrderQ").d("null");
        } else {
            Timber.tag("addItemsOrderQ").d("set " + queue.toString());
        }
    }

    public void setCityName(String city) {
        this.cityName = city;
    }

    /** The multi-search screen's query, stored here by the screen that opens it. */
    public String getCityName() {
        return cityName;
    }

    /**
     * Applies stored option choices to a product and returns the same product object, changed. The
     * three lists line up by index: matchList holds option ids, labels the texts for text inputs,
     * and langs the group ids. Each option whose id and group match is either selected, with its
     * localized title added to the group's selected items, or, for a text input, given the text.
     * Matched entries are removed from all three lists, which keeps the rest aligned.
     */
    public CategoryDataProduct filterProductOptions(CategoryDataProduct prod,
                                                    ArrayList<String> matchList,
                                                    boolean allOfThem,
                                                    ArrayList<String> labels,
                                                    ArrayList<String> langs) {
        CategoryDataProduct cdp = prod;
        ArrayList<String> removableElements = new ArrayList<String>();
        ArrayList<String> removableLabels = new ArrayList<String>();
        ArrayList<String> removableLangs = new ArrayList<String>();
        removableElements.addAll(matchList);
        removableLabels.addAll(labels);
        removableLangs.addAll(langs);
        ProductCustomOptions pco = new ProductCustomOptions();
        pco.setResult(prod.getCustomOptions());
        String itemLabel = "";

        for (int i = 0; i < pco.getResult().size(); i++) {

            for (int j = 0; j < pco.getResult().get(i).getOptions().size(); j++) {
                // Options whose group id is no longer waiting in the list are skipped.
                int langIndex = removableLangs.indexOf(pco.getResult().get(i).getGroupId());
                if (langIndex == -1) continue;
                int labelIndex = removableElements.indexOf(pco.getResult().get(i).getOptions().get(j).getProductOptionId());
                // An option found at a different index than its group is left alone, so an id
                // pairs only with the group at its own position.
                if (labelIndex == -1 || labelIndex == langIndex) {
                    if (removableElements.contains(pco.getResult().get(i).getOptions().get(j).getProductOptionId()) && (pco.getResult().get(i).getOptions().get(j).getInputType() != null && (pco.getResult().get(i).getOptions().get(j).getInputType().equals("textField") || pco.getResult().get(i).getOptions().get(j).getInputType().equals("textView")))) {
                        // Example: ids [o1], labels ["no onions"] and groups [g1], with o1 a
                        // textField in g1, set o1's text to "no onions" and empty all three lists.
                        pco.getResult().get(i).getOptions().get(j).setInputText(removableLabels.get(labelIndex));
                        removableLabels.remove(labelIndex);
                        removableElements.remove(labelIndex);
                        removableLangs.remove(langIndex);
                    } else if (removableElements.contains(pco.getResult().get(i).getOptions().get(j).getProductOptionId())) {
                        pco.getResult().get(i).getOptions().get(j).setSelected(true);
                        itemLabel = pco.getResult().get(i).getOptions().get(j).getTitle();

                        if (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() != null && pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() instanceof String) {
                            itemLabel = (String) pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue();
                        }
                        if (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() != null && (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() instanceof LinkedTreeMap)) {
                            if (pco.getResult().get(i).getOptions().get(j).toLocalizedTitle().getLocalizedTitle(getDisplayLanguage()) != null)
                                itemLabel = pco.getResult().get(i).getOptions().get(j).toLocalizedTitle().getLocalizedTitle(getDisplayLanguage());
                        }
                        pco.getResult().get(i).getSelectedItems().add(itemLabel);
                        // A selection option may have no label at this index, so the label is
                        // removed only when one is there.
                        if (removableLabels.size() > labelIndex && (removableLabels.get(labelIndex) != null)) {
                            removableLabels.remove(labelIndex);
                        }
                        removableElements.remove(labelIndex);
                        removableLangs.remove(langIndex);
                    }
                }
            }
        }

        // With allOfThem, every id must occur in the options' text and no mandatory group may be
        // left unfilled; otherwise the product is rejected with null.
        if (allOfThem) {
            for (int i = 0; i < matchList.size(); i++) {
                if (!prod.getCustomOptions().toString().contains(matchList.get(i))) {
                    return null;
                }

            }
            if (findIncompleteGroupIndex(pco) > -1) return null;
        }

        cdp.setMCustomOptions(pco);
        // The options' timestamp becomes the product's custom id.
        cdp.setCustomProductId(pco.getTimeStamp());
        return cdp;
    }

    public void putMinPrice(String productKey, Double minValueD, String imageUrl) {

        if (priceMap == null) {
            priceMap = new HashMap<String, Double>();
            stringValues = new HashMap<String, String>();
        }
        priceMap.put(productKey, minValueD);
        stringValues.put(productKey, imageUrl);
    }

    public void putMaxPrice(String productKey, Double maxValueD, String imageUrl) {

        if (amountMap == null) {
            amountMap = new HashMap<String, Double>();
            labelMap = new HashMap<String, String>();
        }
        amountMap.put(productKey, maxValueD);
        labelMap.put(productKey, imageUrl);
    }

    /**
     * Tells the user the product does not count toward the shop's minimum order. compact shows an
     * alert dialog and stamps the key ending in _exludedFromMinimumDateCart. Otherwise it shows a
     * long custom toast with the image loaded by Glide and the title, and stamps the plain key.
     * The stamp is the time in seconds that checkMinimumOrderExclusion compares against.
     */
    private void showMinOrderExclusion(String cartId, String imageUrl, String title, Context context, boolean compact, SharedPreferences prefs, Long timestamp, BaseActivity activity) {

        if (compact) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(translate("excl_minOrder_generic_msg"));
            alertDialog.setPositiveButton(translate("Ok"), null);
            alertDialog.show();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(cartId + "_exludedFromMinimumDateCart", timestamp);
            editor.commit();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.excluded_from_minimum_order_toast,
                    activity.findViewById(R.id.container));
            TextView titleText = layout.findViewById(R.id.title);
            TextView body = layout.findViewById(R.id.text);
            ImageView img = layout.findViewById(R.id.excluded_icon);

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .placeholder(R.drawable.shop_placeholder_smaller)
                    .centerInside();

            RequestBuilder<Drawable> thumb = Glide.with(this)
                    .load(imageUrl)
                    .apply(options);
            thumb.transition(DrawableTransitionOptions.withCrossFade());
            thumb.into(img);

            body.setText(translate("excl_minOrder_generic_msg"));
            titleText.setText(title);

            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(cartId + "_exludedFromMinimumDate", timestamp);
            editor.commit();
        }
    }

    /**
     * Lists the object ids and categories of the entries of one type in two arrays of the same
     * order, so index i of each forms a pair. An empty type yields two empty arrays.
     */
    private JSONObject addFamilyPairs(JSONObject json, List<KPILogsEntry> entries, String sessionId) {
        JSONArray impulseFamilies = new JSONArray();
        JSONArray sourceFamilies = new JSONArray();
        for (int i = 0; i < entries.size(); i++) {
            if (!sessionId.isEmpty() && entries.get(i).getType().equals(sessionId)) {
                impulseFamilies.put(entries.get(i).getObjectId());
                sourceFamilies.put(entries.get(i).getCategory());
            }
        }
        try {
            json.put("impulseBasketFamilyPair", impulseFamilies);
            json.put("sourceFamilyPair", sourceFamilies);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Groups impulse families under their source family key; entries are matched by session id,
    // or by cart id when no session id is given.
    private JSONObject groupFamiliesBySource(JSONObject json, List<KPILogsEntry> entries, String sessionId, String cartId) {
        for (int i = 0; i < entries.size(); i++) {
            // Example from uploadKpiLogs: with an empty session id and cartId prodsSea, entries
            // whose action is prodsSea are grouped as {category: [ids]}, whatever their type.
            if (!sessionId.isEmpty()) {
                if (entries.get(i).getType().equals(sessionId)) {
                    try {
                        if (json.getJSONArray(entries.get(i).getCategory()) != null) {
                            json.getJSONArray(entries.get(i).getCategory()).put(entries.get(i).getObjectId());
                        }
                    } catch (JSONException e) {
                        JSONArray families = new JSONArray();
                        families.put(entries.get(i).getObjectId());
                        try {
                            json.put(entries.get(i).getCategory(), families);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else if (!cartId.isEmpty() && entries.get(i).getAction() != null && entries.get(i).getAction().equals(cartId)) {
                try {
                    if (json.getJSONArray(entries.get(i).getCategory()) != null) {
                        json.getJSONArray(entries.get(i).getCategory()).put(entries.get(i).getObjectId());
                    }
                } catch (JSONException e) {
                    JSONArray families = new JSONArray();
                    families.put(entries.get(i).getObjectId());
                    try {
                        json.put(entries.get(i).getCategory(), families);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return json;
    }

    // Loads the bundled translations when none are stored yet or a reload is forced.
    private Unit onTranslationsCount(boolean forceReload, ArrayList supportedLanguages, TranslationsRepository repository, Integer count) {
        Timber.tag("hello").d("Count of translations: %s", count);
        // A stored count of 0 or null, or a language change, reloads the bundled file.
        if (count == null || count.intValue() == 0 || forceReload) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.translations)));
            StringBuilder content = new StringBuilder();
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    content.append(line);
                    content.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                JSONObject allTranslations = new JSONObject(content.toString());
                // Only the display language is loaded, and only when it is in the supported list.
                // initSettings passes el, ru and ar, so English and every other language load en.
                int languageIndex = supportedLanguages.indexOf(getDisplayLanguage());
                String language = "en";
                if (languageIndex > -1) {
                    language = getDisplayLanguage();
                }
                JSONObject languageTranslations = allTranslations.getJSONObject(language);
                ArrayList entries = new ArrayList<>();
                parseTranslations(languageTranslations, entries, language);
                // saveTranslations reports back to loadTranslations, which logs the new count.
                repository.saveTranslations(entries, this, isLoaded -> loadTranslations(repository, isLoaded));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Opens the payment-decline confirmation in its expired mode with the server's message.
     */
    private void showCardExpired(String message) {
        Intent intent = new Intent(currentActivity, PaymentDeclineConfirmationActivity.class);
        intent.putExtra("expired", true);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Re-arms the full-cart warning; addToCart posts this two seconds after showing the warning.
     */
    private void markFirstRun() {
        isFirstRun = true;
    }

    private void onTraceTaskSuccess(Task task) {
        reviewTrace.putAttribute("eventually", "isSuccessful");
        reviewTrace.stop();
    }

    private void onTraceTaskFailure(Exception e) {
        reviewTrace.putAttribute("eventually", "isNotSuccessful");
        reviewTrace.stop();
    }

    /**
     * Quantity is 1, and the options, when present, travel as Gson JSON; without them the screen
     * gets null.
     */
    private void openCustomOptions(ProductCustomOptions options, CategoryDataProduct product, Activity activity, boolean enforceDescription, boolean addOnTop,
            long clientKey) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomOptionsActivityV2.class);
        // The options screen reads the extras its builder writes; opened without a result, it puts the product in the cart itself.
        intent.putExtras(CustomOptionsActivityV2.Companion.createForProduct(activity, null, null, null, null, clientKey, product.getObjectId(),
                product, 1, product.getAgeRestricted(), options != null ? new Gson().toJson(options, ProductCustomOptions.class) : null, null,
                false, null, enforceDescription, null, null, null, true, true, false, null, null, null, null, null, null));
        activity.startActivity(intent);
    }

    /**
     * Shows the two images and the count when the product is in the cart with the given id,
     * counting it whatever its options. A count of 0 hides all three views but keeps their space,
     * since they become INVISIBLE rather than GONE.
     */
    public void updateProductBadge(final TextView badgeCount, ImageView addProdImg1, ImageView addProdImg2, CategoryDataProduct prod, String category) {
        int count = countCartItems(prod, category);

        if (count > 0) {
            addProdImg1.setVisibility(View.VISIBLE);
            addProdImg2.setVisibility(View.VISIBLE);
            badgeCount.setVisibility(View.VISIBLE);
            badgeCount.setText(getApplicationContext().getString(R.string.product_badge_count, count));
        } else {
            addProdImg1.setVisibility(View.INVISIBLE);
            addProdImg2.setVisibility(View.INVISIBLE);
            badgeCount.setVisibility(View.INVISIBLE);
        }
    }

    public Boolean getCardValid() {
        return cardValid;
    }

    /**
     * Appends an address unless one with the same objectId is already listed.
     */
    public void addDeliveryDetails(DeliveryDetails details) {
        if (deliveryDetailsList == null) {
            deliveryDetailsList = new ArrayList<>();
        }
        for (DeliveryDetails detail : deliveryDetailsList) {
            if (details.getObjectId().equals(detail.getObjectId())) {
                return;
            }
        }
        deliveryDetailsList.add(details);
    }

    public List<CheckoutOptions> getCheckoutOptions() {
        return checkoutOptions;
    }

    public List<CheckoutOptionItem> getCheckoutOptionItems() {
        List<CheckoutOptionItem> list = new ArrayList<>();
        if (checkoutOptions != null) {
            for (CheckoutOptions item : checkoutOptions) {
                CheckoutOptionItem createdItem = new CheckoutOptionItem(item.getIdentifier(), item.getTitleKey(), item.getSubtitleKey(), item.getDefault());
                list.add(createdItem);
            }
        }
        return list;
    }

    public Client getSelectedClient() {
        return selectedClient;
    }

    public DeliveryDetailsLocation getCurrentLocation() {
        return currentLocation;
    }

    public String getPendingCode() {
        return pendingCode;
    }

    public DeliveryDetails getLastDeliveryDetails() {
        return lastDeliveryDetails;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentDetails(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    /**
     * commit blocks until the write is done, so getPendingAction reads the new value right after.
     */
    public void saveAction(String action) {
        SharedPreferences mPrefs = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString("action", action);
        prefsEditor.commit();
    }

    /**
     * Applies the saved display language to the context. Tags other than en, el, ru and ar become
     * en, and with no saved tag the locale is left as it is.
     */
    public void applySavedLanguage(Context context) {
        SharedPreferences prefs = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        String mLanguage = prefs.getString("currentDisplayLangTag", null);

        if (mLanguage != null) {
            ArrayList<String> global = new ArrayList<>();
            global.add("en");
            global.add("el");
            global.add("ru");
            global.add("ar");
            if (global.indexOf(mLanguage) == -1) mLanguage = "en";

            Locale locale = new Locale(mLanguage);
            setLocale(context, locale);
        }
    }

    /**
     * Looks for other shops that may carry the searched product. For a flower shop, the location
     * comes from the order's delivery details, then from its location; for other shops, from the
     * selected location or the current delivery details. The search is logged, the button disabled
     * until the answer, and onAlternativeShopsResult handles the result.
     */
    public void loadOtherShops(final Button loadMore, final Context context, final Client selectedClient, FlowerOrderModel model) {
        showLoadingDialog((Activity) context, true);

        DeliveryDetailsLocation location;
        if (selectedClient.isFlowerShop() && model.getDeliveryDetails() != null) {
            location = model.getDeliveryDetails().getLocation();
        } else if (selectedClient.isFlowerShop() && model.getLocation() != null) {
            location = new DeliveryDetailsLocation();
            location.setLatitude(model.getLocation().getLatitude());
            location.setLongitude(model.getLocation().getLongitude());

        } else {
            location = getSelectedLocation() != null ? getSelectedLocation() : getCurrentDeliveryDetails().getLocation();
        }
        final DeliveryDetailsLocation finalLocation = location;

        JSONObject json = new JSONObject();
        try {
            json.put("searchTerm", getSearchQuery());
            json.put("longitude", finalLocation.getLongitude());
            json.put("latitude", finalLocation.getLatitude());
            json.put("fName", "getOtherShopsFromButton");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recordTrace("multiSearch_alternativeSearches", null, json);
        loadMore.setClickable(false);
        new SearchProductsRepository(this).multiSearchAlternativeSearches(selectedClient, "getOtherShopsFromButton", model, (resource) -> {
            return onAlternativeShopsResult(selectedClient, finalLocation, loadMore, context, resource);
        });
    }

    /**
     * Returns hasActiveCard at once; the card fetch started here only affects later calls. A null
     * context skips the refresh.
     */
    public boolean hasValidCreditCard(Context context) {
        if (context != null) {
            CardManagerRepository repository = new CardManagerRepository(this);
            repository.getAllUserCreditCard("userHasValidCreditCard", (resource) -> {
                return onCreditCardsLoaded(resource);
            });
        }
        return hasActiveCard;
    }

    /**
     * Close button of the rating popup: clears both review flags, dismisses, finishes the activity
     * when asked, and cancels notification 993. Failures are ignored.
     */
    private void dismissReviewPopup(Activity activity, Dialog dialog, boolean killActivity, View thumb) {
        SharedPreferences pref = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        editor.commit();

        try {
            dialog.dismiss();
            if (killActivity) activity.finish();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(993);
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts the popup into its expired state: approve hidden, got-it shown, the expired text, and
     * the expiry time as dd/MM/yyyy HH:mm in the device's zone.
     */
    private void showSubstitutionTimer(
            Button btnApproveSubs, Button btnGotIt, TextView substitutionPopUpText, long validTo, TextView timerPopUp) {
        btnApproveSubs.setVisibility(View.GONE);
        btnGotIt.setVisibility(View.VISIBLE);
        String timerText = translate("Substitution_popup_timer_expired").replace("%time%", translate("Android_at"));
        substitutionPopUpText.setText(timerText);

        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String date = simpleDate.format(validTo);
        timerPopUp.setText(date);
        timerPopUp.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for a review handle at start-up so the rate button can launch the in-app review later.
     */
    private void requestReview() {
        reviewManager = ReviewManagerFactory.create(BaseApplication.this);
        Task request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener((task) -> {
            onReviewInfoReceived(task);
        });

    }

    /**
     * Returns the hardware address of wlan0 as upper-case hex pairs joined by colons. An interface
     * without an address gives an empty string, and no wlan0 or an error gives the fixed address
     * below.
     */
    public static String getWifiMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ignored) {
        }

        return "01:00:00:00:00:00";
    }

    /**
     * NFD splits accented letters into a base letter and a combining mark, and the regex drops the
     * marks: "café" becomes "cafe", and the Greek accented alpha becomes a plain alpha.
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return s;
    }

    /**
     * Button labels are shown without accents, as stripAccents gives them.
     */
    public static String formatText(String s) {
        return stripAccents(s);
    }

    /**
     * Returns the SHA-1 of the string's ISO-8859-1 bytes as 40 lowercase hex digits via toHex.
     * Characters outside that charset are encoded as '?' before hashing.
     */
    public static String sha1Hex(String inputString) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = inputString.getBytes(StandardCharsets.ISO_8859_1);
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        return toHex(digest);
    }

    public static Date setDateFormatZone(String dateInput, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateInput, Locale.getDefault());
        TimeZone tz = Calendar.getInstance().getTimeZone();
        sdf.setTimeZone(tz);
        return date;
    }

    /**
     * Rounds to n decimals by scaling with 10^n, rounding half up to a long, and scaling back:
     * roundTo(1.236, 2) goes 123.6, 124, 1.24. A negative n throws, and the result keeps binary
     * floating-point error.
     */
    public static double roundTo(double d, int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        long factor = (long) Math.pow(10, n);
        d = d * factor;
        long tmp = Math.round(d);
        return (double) tmp / factor;
    }

    /**
     * Creates the cart repository and registers it on the event bus so it receives cart events;
     * registration has to follow creation.
     */
    protected void initCartRepository() {
        cartRepository = new CartRepository(bus, this);
        List<BaseRepository> repositories = new ArrayList<BaseRepository>() {
            {
                add(cartRepository);
            }
        };
        registerRepositories(repositories);
    }

    public void setClientKey(long key) {
        this.clientKey = key;
    }

    /**
     * Stores the key of the shop the app was opened for. The flag mirrors the restart flag of the
     * client getters (getArgsShop, getClientById); storing the key never restarts the app.
     */
    public void setClientKey(Boolean restart, long key) {
        setClientKey(key);
    }

    public DeliveryDetails getDefaultDetails() {
        return defaultDetails;
    }

    /**
     * False for an empty label or one of the listed zero spellings. Any other text, such as "0.00"
     * or "00", counts as non-zero, and a null label throws.
     */
    public boolean isNonZeroValue(String labelvalue) {
        boolean nonZeroPercentage = true;
        String label = labelvalue;
        if (label.isEmpty()) {

            nonZeroPercentage = false;
        } else {
            ArrayList<String> global = new ArrayList<>();
            global.add("0");
            global.add("0.0");
            global.add("0%");
            global.add("0 %");
            global.add("0.0%");
            global.add("0.0 %");

            if (global.contains(label)) nonZeroPercentage = false;
        }
        return nonZeroPercentage;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    /**
     * The last payment type saved in the user's preferences wins. Without one, HC maps to
     * creditCard and anything else, null included, maps to cash.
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

    public void setPendingProductId(String pendingProductId) {
        this.pendingProductId = pendingProductId;
    }

    public void setLocationInfo(LocationInfo locationInfo){
        this.cachedLocationInfo = locationInfo;
    }

    public void cacheJsonObject(String checkSum, JsonObject jsonObject){
        if(jsonCache == null){
            jsonCache = new HashMap<>();
        }
        jsonCache.put(checkSum, jsonObject);
    }

    public String getLastOrderNote() {
        return deliveryAddressText;
    }

    public String getServiceProvider() {
        LoginRepository loginRepo = new LoginRepository(this);
        return loginRepo.loadConfig().getPhoneAuthProvider();
    }

    /**
     * Makes an address current. updateDeliveryLocation first resets the marketplace state, then
     * the location info and coordinates go into memory and into the installation, which is saved
     * locally and online with the address id. Null does nothing.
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

    public void setClientCountryId(String clientCountryId) {
        this.clientCountryId = clientCountryId;
    }

    /**
     * getSearchesForKey returns the stored list when the key exists, or a new one that
     * putListForKey then stores.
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
     * Replaces the address list, dropping entries that have neither location info nor a location.
     * The entry whose id matches the stored oldDeliveryDetails becomes current.
     * setCurrentDelivery(null) then blanks that stored id, so it is applied once.
     */
    public void storeDeliveryDetails(List<DeliveryDetails> detailsList) {
        List<DeliveryDetails> tmpArr = new ArrayList<>();

        SharedPreferenceWrapper sharedPreferenceWrapper = SharedPreferenceWrapper.getInstance(this);
        String oldDeliveryId = sharedPreferenceWrapper.getString("oldDeliveryDetails");
        for (DeliveryDetails details : detailsList) {
            if ((details.getLocationInfo() != null) || (details.getLocation() != null)) {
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
     * Appends a timed event to the history. With params, it stores {name: params} when device logs
     * are enabled, and otherwise returns at once, before the activity is recorded. Without params,
     * the first event stores {name: start time, at: now}, and later ones store the whole seconds
     * since the previous event, so calls at 0 and 4,500 ms record 4.
     */
    public void recordTrace(String fName, Activity activity, JSONObject paramJson) {

        try {
            Long currentTime = System.currentTimeMillis();
            if(cachedJsonArray == null) {
                cachedJsonArray = new JSONArray();
            }
            if(cachedJsonArray.length() == 0){
                lastEventTime = currentTime;
            }
            JSONObject eventJson = new JSONObject();
            if (paramJson != null) {
                if(isSettingEnabled()){
                    eventJson.put(fName, paramJson);
                }else{
                    return;
                }
            } else if (cachedJsonArray.length() == 0) {
                eventJson.put(fName, lastEventTime);
                eventJson.put("at", currentTime);
            } else {
                long delta = (currentTime - lastEventTime);
                eventJson.put(fName, delta / 1000);
                eventJson.put("at", currentTime);
                lastEventTime = currentTime;
            }
            cachedJsonArray.put(eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-null activity becomes currentActivity, which the popups and dialogs here draw on.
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
     * Builds suggestion rows from result.title and result.category. Each title becomes a row, with
     * "..." replaced by a show-all row for the query. Categories follow under one header row,
     * carrying their id and title. A missing part is skipped.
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

    public DeliveryDetailsLocation getDeliveryLocation() {
        return deliveryLocation;
    }

    public List<String> getSubstituteIds() {
        return pendingIds;
    }

    public void setSelectedList(ArrayList<String> keys){
        firstList = keys;
    }

    /**
     * Null also blanks the stored oldDeliveryDetails id, so storeDeliveryDetails stops applying
     * it.
     */
    public void setCurrentDelivery(DeliveryDetails details) {
        this.selectedDelivery = details;
        if(details == null){
            SharedPreferenceWrapper.getInstance(this).putString("oldDeliveryDetails", "");
        }
    }

    /**
     * Checks for substitutes waiting on the user's orders; it is skipped when login is due or
     * items are being added to an order. Found items save the token, clear pendingOrderId so the
     * popup is not suppressed, and show the popup on the current activity. None found clears the
     * token. Any successful answer blanks SHOW_THIS_ORDER_SUBTITUTES_TO_USER.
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
            // Unless comingFrom names a source, the default source tag depends on whether an order
            // id was given.
            myTrace.putAttribute("source", (comingFrom != null) ? comingFrom : "InstaShopApp");
            jsonObject.addProperty("source", (comingFrom != null) ? comingFrom : "InstaShopApp");
        }else {
            jsonObject.addProperty("source", (comingFrom != null) ? comingFrom : "MyAlertDialog");
            myTrace.putAttribute("source", (comingFrom != null) ? comingFrom : "MyAlertDialog");
        }
        myTrace.start();

        try {
            // The service is created on first use; a failure leaves it null and skips the request.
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
                                showSubstitutesPopup(userSubstitutesResponse.getItems().size(), userSubstitutesResponse, currentActivity, false);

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
                                Timber.d("Successful response from getUserSubstitution_v2 but empty list of items");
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
                        SharedPreferences settings2 = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = settings2.edit();
                        editor1.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "");
                        editor1.apply();
                    }else {
                        myTrace.putAttribute("eventually", "isNotSuccessful");
                        myTrace.stop();
                        Timber.d("Not successful response from getUserSubstitution_v2");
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

    public int getItemCount(String categoryId) {
        return cartRepository.countCategories(categoryId);
    }

    public int getUniqueItemsTypeCount(String clientId) {
        return cartRepository.countDistinctProducts(clientId);
    }

    public void setPendingList(ArrayList<String> categoryIds) {
        this.codeList = categoryIds;
    }

    public void setSessionFlag(Boolean flag) {
        cardValid = flag;
    }

    /**
     * An explicitly chosen display language counts as unchanged. Otherwise the device language is
     * compared with oldLang, and no stored oldLang counts as changed.
     */
    public boolean isLanguageChanged() {
        SharedPreferences settings = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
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
     * Lists the cart's products that need a prescription in the user's country or carry a
     * prescription or insurance placeholder, once per product id. Each becomes a light copy
     * holding the image, id and title. The country code comes from generic data or, failing that,
     * the IP country.
     */
    public List<CategoryDataProduct> getPrescriptionProducts(String categoryKey){
        //get all existing products
        List<CategoryDataProduct> dataProducts = new ArrayList<>();
        List<CategoryDataProduct> productList = CartRepository.getProducts(categoryKey);
        List<String> checkIds = new ArrayList<>();
        LoginRepository loginRepository = new LoginRepository(this);
        String mKey = loginRepository.loadGenericData().getCountryCode();
        if(mKey == null){
            mKey = defaultLanguage;
        }
        for(CategoryDataProduct onceProduct : productList){
            // The quotes around the code make the text match exact, so a list holding "XY" does
            // not match the code "X".
            if(((onceProduct.getRequiresPrescription() != null && onceProduct.getRequiresPrescription().toString().contains("\"" + mKey + "\"")) ||
                    (onceProduct.getOptions() != null &&
                            ((onceProduct.getOptions().getPrescriptionPlaceholder() != null && onceProduct.getOptions().getPrescriptionPlaceholder()) ||
                            (onceProduct.getOptions().getInsurancePlaceholder() != null && onceProduct.getOptions().getInsurancePlaceholder()))))
                    && !checkIds.contains(onceProduct.getObjectId())){
                checkIds.add(onceProduct.getObjectId());
                CategoryDataProduct createModel = new CategoryDataProduct();
                createModel.setImageUrl(onceProduct.getImageUrl());
                createModel.setObjectId(onceProduct.getObjectId());
                String productName = onceProduct.getTitle();
                // Uses the title in the display language, then the English one, then the plain
                // title; an empty localized object {} keeps the plain title.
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
     * Writes the type into the local preferences JSON, created when missing, and sends only that
     * key online.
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
     * Handles a declined online payment. It clears the stored failed order and asks the server for
     * the options, shown in a bottom sheet, or the expired-card screen when the answer flags an
     * error. Choosing addNewCreditCard opens the payment screen; any other action is reported by
     * informServer and followed by a confirmation screen.
     */
    public void handleDeclinedOrder(String orderId, Context mContext) {
        setProcessing(false);
        SharedPreferences settings = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("FAILED_ONLINE_ORDER", null);
        editor.apply();
        // informServer later reuses this userService.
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
                    if (option.getResult().getError() != null && option.getResult().getError()) {
                        showCardExpired(option.getResult().getMessage());
                    }else {
                        BottomSheetPaymentDecclineOptions bottomSheetPaymentDecclineOptions = BottomSheetPaymentDecclineOptions.newInstance(option, orderId);


                        bottomSheetPaymentDecclineOptions.setOnOtherAmountListener(index -> {
                            if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // Cancels the failed-payment notification, id 234.
                                notificationManager.cancel(234);

                                Log.e("response", "mListener: " + index);

                                if (option.getResult().getActions().get(index).getType().equals("addNewCreditCard")) {
                                    Intent intent = new Intent(currentActivity, PaymentDetailsActivity.class);
                                    intent.putExtra("creditCard.view.EditCreditCardActivity.comingFrom", "getOptionsForAutomateHandleFailedOnlineOrder");
                                    intent.putExtra("com.dradavo.instashop.orderId", orderId);
                                    intent.putExtra("creditCard.view.EditCreditCardActivity.message", option.getResult().getActions().get(index).getAfterMessage());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    currentActivity.startActivity(intent);
                                } else {
                                    informServer(option.getResult().getActions().get(index).getType(), orderId);
                                    //Prepare Activity
                                    Intent fetchError = new Intent(currentActivity, PaymentDeclineConfirmationActivity.class);
                                    fetchError.putExtra("expired",false);
                                    fetchError.putExtra("message",option.getResult().getActions().get(index).getAfterMessage());
                                    fetchError.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(fetchError);
                                }
                            }
                        });

                        // The sheet needs a live FragmentActivity; a screen that closed in the
                        // meantime gets nothing.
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
     * Builds one model per stored card, labelled with the type plus the number, with the icon
     * chosen from the number.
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

    public boolean isProcessing() {
        return this.processing;
    }

    // True while a forced reload of the app's data is pending.
    public boolean isRefreshing() {
        return this.forceRefresh;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Returns true at the first cart product that needs a prescription in the user's country or
     * has a prescription or insurance placeholder. Without a stored country code, the code comes
     * from the location JSON.
     */
    public boolean cartRequiresPrescription(String cartId) {
        List<CategoryDataProduct> products = CartRepository.getProducts(cartId);
        String countryCode = new LoginRepository(this).loadGenericData().getCountryCode();
        if (countryCode == null) {
            countryCode = KotlinUtils.INSTANCE.getLocationJson(this).get("countryCode").getAsString();
        }
        for (CategoryDataProduct product : products) {
            if (product.getRequiresPrescription() != null
                    && product.getRequiresPrescription().toString().contains("\"" + countryCode + "\"")) {
                return true;
            }
            if (product.getOptions() != null) {
                if (product.getOptions().getPrescriptionPlaceholder() != null && product.getOptions().getPrescriptionPlaceholder()) {
                    return true;
                }
                if (product.getOptions().getInsurancePlaceholder() != null && product.getOptions().getInsurancePlaceholder()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOptionEnabled() {
        return new LoginRepository(this).loadConfig().isDiscountsEnabled();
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

    /** The area ids the super store answer lists for the current address. */
    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    /**
     * Reacts to an order push while a live screen is shown and the user is logged in. It clears
     * the stored order to track and fetches the order so onOrdersResult can offer the map, unless
     * the map screen is already open.
     */
    public void handleOrderPush(final String orderId, final String pushData) {
        if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
            if (shouldShowLogin()) {
                return;
            }
            SharedPreferences.Editor edit = appContext.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
            edit.putString("TRACK_THIS_ORDER", null);
            edit.putString("TRACK_THIS_ORDER_MESSAGE", null);
            edit.apply();
            String localClassName = currentActivity.getLocalClassName();
            if (localClassName != null && !localClassName.contains("OrderStatusWithMapActivity")) {
                new OrdersRepository(this).getActiveOrders(orderId, "FromPush",
                        networkResource -> onOrdersResult(pushData, networkResource));
            }
        }
    }

    // True while a screen of the app is current and alive (the check handleOrderPush makes).
    public boolean isForeground() {
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing();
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
     * Builds rows for the saved searches of a group: a header, then the newest queries first
     * without repeats, capped at the config's count. Searches [a, b, a, c] with a cap of 2 give
     * header, c, a.
     */
    public List<JSONObject> getRecentSearches(String key) {
        List<String> seen = new ArrayList<>();
        List<JSONObject> rows = new ArrayList<>();
        UserEntry entry = new LoginRepository(this).loadUser();
        JsonObject searches = new Gson().fromJson(entry.getLastSearches(), JsonObject.class);
        if (searches != null && searches.has(key) && searches.get(key).getAsJsonArray().size() > 0) {
            JSONObject header = new JSONObject();
            try {
                header.put("header", true);
                rows.add(header);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
                    // The config is read again for each added row.
                    if (added >= new LoginRepository(this).loadConfig().getRecentSearchResultCount()) {
                        return rows;
                    }
                }
            }
        }
        return rows;
    }

    public void setCleaningClient(Client cleaningClient) {
        this.cleaningClient = cleaningClient;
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
     * Switches the current shop. Before the switch, the previous shop is reported to Appboy as
     * last viewed, with a shop-loaded event. For the new shop it sets the currency on the loaded
     * generic data, loads the country, resets the chosen points and price maps, stores its first
     * business type in shopTypeJson at position 1, and registers it under clientId. Null clears
     * only the current shop.
     */
    public void setCurrentClient(final Client client, Long clientId) {

        if (client == null) {
            currentClient = client;
            return;
        }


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
                // The shop type is read back as JSON; a value that does not parse leaves shopType
                // out of the event.
                String clientType = new JSONObject(getShopTypeJson().getString("value")).keys().next();
                appboyProperties.addProperty("shopType", clientType);
            } catch (Exception ignored) {
            }

            Appboy.getInstance(this).logCustomEvent("app_shop_details_loaded", appboyProperties);

        }


        currentClient = client;
        new LoginRepository(this).loadGenericData().setCurrencyCode(currentClient.getCurrency());
        loadCountry(client.getCountryId(), null);
        setClientCountryId(currentClient.getCountryId());
        setSelectedInstapoints(0.0);
        // Only the price maps are replaced; the image-url maps paired with them keep their
        // entries.
        setPrices(new HashMap<>());
        setPriceMap(new HashMap<>());
        try {
            if (currentClient.getBusinessType() != null) {
                JSONObject jSONObject2 = new JSONObject();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(gson.toJson(currentClient.getBusinessType()), JsonObject.class);
                jSONObject2.put("position", 1);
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
        clientsById.put(clientId, client);
    }

    /**
     * A new query clears the last search id.
     */
    public void setSearchQuery(String str) {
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
     * The first card becomes the current one even without a transaction id, while the list keeps
     * only cards that have one. An empty or null list clears the current card and leaves an empty
     * list.
     */
    public void setCreditCards(List<CreditCardsResult> list) {
        this.creditCards = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            setCreditCard(null);
            return;
        }
        setCreditCard(list.get(0));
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
     * Creates four high-importance channels with the default notification sound; getDefaultUri(2)
     * is RingtoneManager.TYPE_NOTIFICATION. Names and descriptions come from translations.
     * Creating a channel again with the same id updates only its name and description, and the
     * user's settings stay.
     */
    public void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel ordersChannel = createNotificationChannel(translate("orders_channel_title"),
                    translate("orders_channel_desc"), getString(R.string.orders_channel_id), defaultUri, 4);
            NotificationChannel promotionsChannel = createNotificationChannel(translate("promotions_channel_title"),
                    translate("promotions_channel_desc"), getString(R.string.promotions_channel_id), defaultUri, 4);
            NotificationChannel reviewsChannel = createNotificationChannel(translate("reviews_channel_title"),
                    translate("reviews_channel_desc"), getString(R.string.reviews_channel_id), defaultUri, 4);
            NotificationChannel generalChannel = createNotificationChannel(translate("general_channel_title"),
                    translate("general_channel_desc"), getString(R.string.general_channel_id), defaultUri, 4);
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
        return getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).getString("data", null);
    }

    /**
     * An unknown key gets a new list that is not stored.
     */
    public List<String> getSearchesForKey(String str) {
        if (this.listMap.size() > 0 && this.listMap.containsKey(str)) {
            return this.listMap.get(str);
        }
        return new ArrayList<>();
    }

    public void setSearchHistory(List<String> strings) {
        searchHistory = strings;
    }

    /**
     * Raises the address's selection count on the server, ignoring the answer. With z, the address
     * also becomes the installation's current one, saved locally and online. The country is then
     * loaded by the address's code, so the address must have location info.
     */
    public void updateDeliveryDetails(final String key, DeliveryDetails deliveryDetails2, boolean z) {
        DeliveryDetailsRepository deliveryDetailsRepository = new DeliveryDetailsRepository(this);
        DeliveryDetailsParameters deliveryDetailsParameters = new DeliveryDetailsParameters();
        deliveryDetailsParameters.setSelections(deliveryDetails2.getSelections() + 1);
        deliveryDetailsParameters.setDeliveryDetailsId(deliveryDetails2.getObjectId());
        deliveryDetailsRepository.updateDeliveryDetails(key, deliveryDetailsParameters, networkResource -> null);
        if (z) {
            LoginRepository loginRepository = new LoginRepository(this);
            Installation loadInstallation = loginRepository.loadInstallation();
            setLocationInfo(deliveryDetails2.getLocationInfo());
            setSelectedLocation(deliveryDetails2.getLocation());
            loadInstallation.setLocationInfo(deliveryDetails2.getLocationInfo());
            loadInstallation.setSelectedLocation(deliveryDetails2.getLocation());
            loadInstallation.setCurrentAddress(deliveryDetails2.getObjectId());
            loginRepository.saveInstallationBothOnlineAndLocal(loadInstallation, "ddIncrement");
        }
        loadCountry(null, deliveryDetails2.getLocationInfo().getCountryCode());
    }

    public void setFavoriteShops(List<String> favoriteShops) {
        this.favoriteShops = favoriteShops;
    }

    /**
     * Returning right after the removal avoids continuing to iterate a list that has just been
     * changed.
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

    /**
     * The location set in memory comes first, then the installation's saved one.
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
     * A null list leaves an empty list; any other list is stored as it is.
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
     * Clears the user's saved searches locally and on the server and shows a done dialog. It then
     * tells screens to hide their history list through the hideHistoryListView broadcast and drops
     * the stored search queries.
     */
    public void logout(Activity currentActivity) {
        LoginRepository loginRepository = new LoginRepository(this);
        UserEntry user = loginRepository.loadUser();
        user.setLastSearches(null);
        loginRepository.saveUser(user);
        new SearchProductsRepository(this).deleteUsersSearches(result -> {
            if (!(result instanceof CategoriesRepository.NetworkResource.Success)) {
                boolean isFailure = result instanceof CategoriesRepository.NetworkResource.Failure;
            }
            return null;
        });
        showWarningDialog("", currentActivity);


        Intent intent = new Intent();
        intent.setAction("hideHistoryListView");
        currentActivity.sendBroadcast(intent);


        SharedPreferences.Editor editor = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("com.dradavo.instashop.searchQueriesJSONString", null);
        editor.apply();
    }

    public void setAddItemsOrderId(String addItemsOrderId) {
        this.addItemsOrderId = addItemsOrderId;
    }

    public void setCartJson(JSONObject jSONObject) {
        this.cartJson = jSONObject;
    }

    public int getMaxCartItems() {
        return this.maxCartItems;
    }

    public boolean isSecondaryOptionEnabled() {
        return new LoginRepository(this).loadConfig().isCartRestorationEnabled();
    }

    public void setCurrentOrderKey(String str) {
        this.currentOrderKey = str;
    }

    public String getCurrentOrderKey() {
        return currentOrderKey;
    }

    /**
     * Fetches a country by code or id; onCountryLoaded saves it into the generic data.
     */
    public void loadCountry(String countryId, String countryCode) {
        new GenericRepository(this).getCountryByIdOrCode(countryCode, countryId, "BaseApplication",
                networkResource -> onCountryLoaded(networkResource));
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Boolean isMinimumOrderMet() {
        return minimumOrderMet;
    }

    /**
     * Null also blanks addressLine.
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

    public void setMinimumDeliveryMet(Boolean minimumDeliveryMet) {
        this.minimumDeliveryMet = minimumDeliveryMet;
    }

    public void fetchLocalContacts() {
        new DiscountsRepository(this).getInstapointsFromPhone("fetchLocalContacts",
                networkResource -> onInvitationsLoaded(networkResource));
    }

    /**
     * Returns null for an empty or unset cache as well as for an unknown key.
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

    /**
     * Stored in clickedBannerId, which getClickedBannerId returns.
     */
    public void setShopKey(String key) {
        this.clickedBannerId = key;
    }

    public void setCartLocked(boolean z) {
        cartLocked = z;
    }

    /**
     * Pulses and refreshes the badge of the product registered by setProductViews; nothing happens
     * before that call.
     */
    public void updateProductView(String productId) {
        TextView textView = this.titleView;
        if (textView != null) {
            BaseUtils.pulseView(textView);
            updateProductBadge(this.titleView, this.iconView, productBadgeImage, currentProduct, productId);
        }
    }

    /**
     * Entry for adding a product from a list. A full cart, whose count has reached getCartLimit
     * (250 by default), shows the full-cart dialog. A product without custom options goes straight
     * to the options screen; one with options has them fetched first behind the progress dialog.
     */
    public void addToCart(final CategoryDataProduct categoryDataProduct, final Activity activity, final boolean showBadge, final boolean isReplacement, final long clientId) {
        Boolean isCartGroup = Boolean.TRUE;
        if (getCartCount(getClientById(isCartGroup, clientId).getObjectId()) >= getCartLimit()) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            alertDialog.setContentText(translate("Full_cart").replace("{{cart}}", translate("Cart")));
            alertDialog.setConfirmText(translate("Ok"));
            alertDialog.setTitleText(translate("full_cart_title"));
            alertDialog.show();
            return;
        }
        if (!categoryDataProduct.getHasCustomOptions()) {
            openCustomOptions(null, categoryDataProduct, activity, showBadge, isReplacement, clientId);
            return;
        }
        showProgress(activity, false);
        new ProductRepository(this).getCustomOptionsForProduct(categoryDataProduct.getObjectId(),
                getClientById(isCartGroup, clientId).getObjectId(), "fetchProductOptions",
                result -> onCustomOptionsResult(categoryDataProduct, activity, showBadge, isReplacement, clientId, result));
    }

    /**
     * Returns the object ids of the cached documents for the key, or an empty array.
     */
    public JsonArray getUserDocumentsJson(String key) {
        JsonArray array = new JsonArray();
        HashMap<String, List<GetUserDocumentsResult>> documents = userDocumentsCache;
        if (documents != null && !documents.isEmpty() && userDocumentsCache.containsKey(key)) {
            for (GetUserDocumentsResult result : userDocumentsCache.get(key)) {
                array.add(result.getObjectId());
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
     * MultiDex.install must run here, before classes in secondary dex files are loaded, on devices
     * without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public OrderHistoryItem getLastOrder() {
        return lastOrder;
    }

    /**
     * Holds the same five actions as getOrderActionList and is sent with the failed-order options
     * request.
     */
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

    public OrderHistoryItem getPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(OrderHistoryItem orderHistoryItem) {
        this.pendingOrder = orderHistoryItem;
    }

    public CategoryDataProduct parseProduct(JSONObject jSONObject) {
        return new Gson().fromJson(jSONObject.toString(), CategoryDataProduct.class);
    }

    /**
     * A saved tag outside en, el, ru and ar reads as en. Without a saved tag the device language
     * is returned unfiltered, so a device set to German gives de.
     */
    public String getDisplayLanguage() {
        String string = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).getString("currentDisplayLangTag", null);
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
     * An element that is not an object still adds an empty map, keeping each map at its element's
     * index.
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

    /**
     * Reads the action that saveAction stored.
     */
    public String getPendingAction() {
        return getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).getString("action", null);
    }

    /**
     * Reminds the user, at most once a day, that an excluded product does not count toward the
     * minimum order while the cart total is below the shop's minimum. The cart variant reads the
     * stamp with the Cart suffix, the other the plain stamp. Shops without a status are skipped.
     */
    public void checkMinimumOrderExclusion(String prefKey, String cancelBtnText, String minErrorKey, Context context, boolean z, CategoryDataProduct product, Client client) {
        if (client.getClientStatus() == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        Long excludedUntil = sharedPreferences.getLong(prefKey + "_exludedFromMinimumDate", 0L);
        Long lastShown = z ? Long.valueOf(sharedPreferences.getLong(prefKey + "_exludedFromMinimumDateCart", 0L)) : excludedUntil;
        Long now = System.currentTimeMillis() / 1000L;
        double cartTotal = CartRepository.getTotalPriceForMinimumOrder(client.getObjectId());

        // Times are in seconds: with the stamp at 1,000,000 the note can show again from 1,086,401
        // on.
        double minThreshold = client.getClientStatus().getInfo().getMinimumOrder();
        // Shown at most once a day, and only while the cart is below the shop's minimum.
        if (now > 86400 + lastShown && cartTotal < minThreshold) {

            // The context must be a BaseActivity, or this cast throws.
            BaseActivity activity = (BaseActivity) context;
            if (product != null && product.getExcludedFromMinimumOrder()) {
                showMinOrderExclusion(prefKey, cancelBtnText, minErrorKey, context, z, sharedPreferences, now, activity);
                return;
            }
            if (product != null && product.getExcludedFromMinimumOrder()) {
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

    public void setHashBytes(byte[] hashBytes) {
        this.hashBytes = hashBytes;
    }

    /**
     * Starts paging the addresses from page 1; the flag decides whether later pages are fetched
     * and merged.
     */
    public void refreshDeliveryDetails(Boolean showLocationTypes) {
        DeliveryDetailsRepository deliveryDetailsRepository = new DeliveryDetailsRepository(this);
        FetchDDHelper fetchDDHelper = new FetchDDHelper(null, null, null, null, 1, 0, buildSystemInfo(), "C");
        fetchDeliveryDetailsPage(deliveryDetailsRepository, fetchDDHelper, showLocationTypes);

    }

    public JSONArray getCachedJsonArray() {
        return cachedJsonArray;
    }

    /**
     * Builds the platform data sent with requests: platform, environment, build, language, current
     * shop, and its country id. The country code comes from generic data, then cached location
     * info, then location info, then the last known code, and finally the IP country.
     */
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

            if (clientCountryId != null) {
                sysInfoParams.put("countryId", clientCountryId);
            }
            LoginRepository loginRepository = new LoginRepository(BaseApplication.this);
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

    /**
     * Changes the cart of a shop. ADD reports the product to Adjust, Appboy and Firebase, then
     * adds it only while the cart holds fewer than getDisplayedCount items, returning false when
     * full. Other actions go straight to the cart with the prescription flag and return true.
     */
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

            Bundle item1 = new Bundle(item);
            item1.putLong(FirebaseAnalytics.Param.QUANTITY, 1);

            Bundle add_to_cart_bundle = new Bundle();
            add_to_cart_bundle.putString(FirebaseAnalytics.Param.CURRENCY, new LoginRepository(this).loadGenericData().getCurrency());
            add_to_cart_bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
            add_to_cart_bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{item1});


            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, add_to_cart_bundle);

            // Example: with customCount 3 from an add-items order, a cart of 3 refuses the fourth
            // product.
            if (this.getCartCount(client.getObjectId()) < getDisplayedCount()) {
                CartRepository.modifyCart(product, action, true,  fromOrder, client.getObjectId());
                return true;
            } else {
                // the full-cart warning is shown again only after the flag is reset
                if (isFirstRun) {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    alertDialog.setContentText(translate("Full_cart").replace("{{cart}}", translate("Cart")));
                    alertDialog.setTitleText(translate("full_cart_title"));
                    alertDialog.setConfirmText(translate("Ok"));
                    alertDialog.show();
                    isFirstRun = false;
                    new Handler().postDelayed(() -> markFirstRun(),2000);
                }
                return false;
            }
        }
        else {
            CartRepository.modifyCart(product, action, isPrescription, fromOrder, client.getObjectId());
        }
        return true;
    }

    public void setEditingScheduledOrder(Boolean editingScheduledOrder) {
        this.editingScheduledOrder = editingScheduledOrder;
    }

    public Boolean getEditingScheduledOrder() {
        return editingScheduledOrder;
    }

    public void setProductOptions(JsonObject jsonElement){
        currentProduct.setThisProductOptions(jsonElement);
    }

    /**
     * Without a stored IP, it only runs the geo-IP lookup. Otherwise it loads the country by the
     * IP country when no country code is known yet, then checks the public IP, which repeats the
     * geo-IP lookup when the IP changed.
     */
    public void refreshUserState(String eventname){
        if (BaseActivity.preferences == null || BaseActivity.preferences.getString("IP").isEmpty()) {
            fetchGeoIp(eventname);
            return;
        }
        if (lastKnownCC == null && defaultLanguage != null && !defaultLanguage.isEmpty() && BaseActivity.preferences!= null && (BaseActivity.preferences.getString("lastKnownCC") == null || BaseActivity.preferences.getString("lastKnownCC").isEmpty())) {
            loadCountry(null, defaultLanguage);
        }
        if(new LoginRepository(this).loadConfig() != null)
        new GenericRepository(this).getIpify(new LoginRepository(this).loadConfig().getIpifyUrl(),genericResource -> onIpifyResult(eventname,genericResource));
    }

    public List<String> getAddItemsQueue() {
        if (addItemsQueue == null) {
            Timber.tag("addItemsOrderQ").d("get null");
        }
        else {
            Timber.tag("addItemsOrderQ").d("get " + addItemsQueue.toString());
        }
        return addItemsQueue;
    }

    public List<String> getOrderItemIds() {
        return excludedProductIds;
    }

    /**
     * Gives the same data as buildPlatformInfo as an object, but the last known code is tried
     * before the two location infos.
     */
    public SystemInfo buildSystemInfo() {
        String selectedShopId = null;
        String countryId = null;
        String countryCode = null;

        if (BaseApplication.currentClient != null) {
            selectedShopId = BaseApplication.currentClient.getObjectId();
        }

        if (clientCountryId != null) {
            countryId = clientCountryId;
        }
        LoginRepository loginRepository = new LoginRepository(BaseApplication.this);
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

    /**
     * Returns true when no config is loaded, and false when login is disabled in config.
     */
    public boolean shouldShowLogin() {
        Config config = new LoginRepository(this).loadConfig();
        if (config == null) return true;
        if (!config.isLoginEnabled()) return false;
        JsonObject userPreferences =  new LoginRepository(this).getUserPreferences();
        boolean temp = true;
        if (userPreferences != null && userPreferences.has("serviceProvider")) {
            // Any non-empty provider other than "digits" or "digitsElseNone" suppresses the login;
            // an empty or missing provider keeps it shown.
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

    public JSONObject getLeadForm1Data() {
        return leadForm1Data;
    }

    public void setUserProfileJson(JSONObject userProfileJson) {
        this.requestJson = userProfileJson;
    }

    public void setSessionId(String sessionId) {
        this.mainCategoryName = sessionId;
    }

    public String getPendingProductId() {

        return pendingProductId;
    }



    public JSONObject getLeadForm2Data() {
        return leadForm2Data;
    }


    public List<DeliveryDetails> getSavedDeliveryDetails() {
        return addressList;
    }
    public void setIdNameMap(HashMap<Integer, String> idNameMap) {
        this.idNameMap = idNameMap;
    }

    /**
     * Folds all stored KPI logs into one queue entry of three JSON objects (views per section,
     * taps, and conversions) and saves it for the shop with the given key, which is the second
     * argument. Nothing is saved when there are no logs or no such shop. onKpiLogsSynced then
     * deletes the logs and sends the queue.
     */
    public void uploadKpiLogs(Activity activity, long lastSyncTime) {
        if (getClientById(false, lastSyncTime) == null) return;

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
        // Product ids reached from search, grouped by category and matched by the action prodsSea
        // whatever their type.
        groupFamiliesBySource(prodConvJson, kpiLogsEntries, "", "prodsSea");
        try {
            kpiLogsJson.put("search", prodConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each section counts views per object id, e.g. cat holds {id: count}.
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

        // Family pairs keep their source category along with the count: {id: {count, source}}.
        incrementKpiCounts(impulseBasketFamilyPairJson, kpiLogsEntries, "impulseBasketFamilyPair");
        try {
            kpiLogsJson.put("impulseBasketFamilyPair", impulseBasketFamilyPairJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject postJson = new JSONObject();
        JSONObject catTapsNumJson = new JSONObject();
        JSONObject subcatTapsNumJson = new JSONObject();
        JSONObject banTapsNumJson = new JSONObject();
        // Taps come from the catTaps, subcatTaps and banTaps types but are stored under the plain
        // section names.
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

        // Conversions from search, grouped by category.
        groupFamiliesBySource(prodConvInterJson, kpiLogsEntries, "prodsSeaConv", "");
        try {
            contJson.put("search", prodConvInterJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Category conversions are entries of type catConv whose action is cat, grouped by
        // category; subcat and ban follow the same pattern.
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

        // collectKpiIds keys its array by the type minus Conv, so this section reads
        // {"impulseBasket": [ids]}.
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

        addFamilyPairs(impulseBasketFamilyPairConvJson, kpiLogsEntries, "impulseBasketFamilyPairConv");
        try {
            contJson.put("impulseBasketFamilyPair", impulseBasketFamilyPairConvJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The entry keeps its creation time in milliseconds and the shop's id.
        if (kpiLogsEntries.size() > 0) {
            KPILogsQueueEntry kpiLogsQueueEntry = new KPILogsQueueEntry();
            kpiLogsQueueEntry.setCreatedAt(System.currentTimeMillis());
            kpiLogsQueueEntry.setViews(kpiLogsJson.toString());
            kpiLogsQueueEntry.setTaps(postJson.toString());
            kpiLogsQueueEntry.setConversions(contJson.toString());
            kpiLogsQueueEntry.setClientId(getClientById(false, lastSyncTime).getObjectId());
            kpiLogsRepository.saveKPILogsQueue(kpiLogsQueueEntry, this, result -> onKpiLogsSynced(kpiLogsRepository, result));
        }
    }

    public DeliveryDetails findDeliveryDetails(String addressId) {
        if (deliveryDetailsList != null) {
            for (DeliveryDetails dd : deliveryDetailsList) {
                if (dd.getObjectId().equals(addressId)) {
                    return dd;
                }
            }
        }
        return null;
    }

    public JSONObject getLeadForm3Data() {
        return leadForm3Data;
    }

    public byte[] getHashBytes() {
        return hashBytes;
    }

    public void requestGenericData(String input) {
        new GenericRepository(BaseApplication.this).enteredNearByClient(input, integerSuccessResource1Error -> null);
    }

    /**
     * apply writes asynchronously, but getStoredData reads the in-memory value right away.
     */
    public void saveGlobalData(String data) {

        SharedPreferences sharedPreferences = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putString("data", data);
        preferencesEditor.apply();
    }

    public void putListForKey(String key, List<String> list){
            listMap.put(key, list);
    }

    /**
     * Without a list this returns an immutable empty list, and adding to it throws; use
     * addDeliveryDetails instead.
     */
    public List<DeliveryDetails> getDeliveryDetailsList() {
        if (deliveryDetailsList != null)
            return deliveryDetailsList;
        else
            return Collections.emptyList();
    }

    public String getAppVersionName(){
        return this.appVersionName;
    }

    /**
     * Replaces the queue with the product ids of the order's items, in order and each once. While
     * it is set, the substitutes check is skipped and getCartProductIds includes these ids.
     */
    public void addItemsToQueue(List<ProductItem> products){
        this.addItemsQueue = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String idProd = products.get(i).getProductId();
            if (!addItemsQueue.contains(idProd)) {
                addItemsQueue.add(idProd);
            }
        }
        Timber.tag("addItemsOrderQ").d("added " + addItemsQueue.toString());
    }

    public void setCartSize(int cartSize) {
        this.cartSize = cartSize;
    }

    /**
     * Shows an error alert with the forbidden-order text; a failure to show it is ignored.
     */
    public void showErrorDialog(Context context) {
        try {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            dialog.setContentText(getString(R.string.forbidden_order));
            dialog.setTitleText(translate("Error"));
            dialog.setConfirmText(translate("Ok"));
            dialog.show();
        } catch (Exception ex) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("error_message", getString(R.string.forbidden_order));
    }

    /**
     * Adds device identifiers: the Adjust id, the Wi-Fi address without colons together with MD5
     * and SHA-1 of its upper-case form, the Android id, gps_adid from setSessionToken when set,
     * the OS release, and the SDK level.
     */
    public JsonObject addDeviceInfo(JsonObject jsonObject){
        jsonObject.addProperty("adid", Adjust.getAdid());
        String mac = getWifiMacAddress().replace(":","");
        jsonObject.addProperty("mac", mac);
        jsonObject.addProperty("mac_md5", md5Hex(mac.toUpperCase()));
        try
        {
            jsonObject.addProperty("mac_sha1", sha1Hex(mac.toUpperCase()));
        }catch(NoSuchAlgorithmException e) { e.printStackTrace();}
        jsonObject.addProperty("android_id",Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
        if(currentOrderToken != null) {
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

    /**
     * Looks up <language>_<lower-case key>, then the English entry, and returns the key unchanged
     * when both are missing or empty. Example in el: translate("Ok") tries el_ok, then en_ok, then
     * returns "Ok".
     */
    public String translate(String str){
        TranslationsRepository translationsRepository = new TranslationsRepository();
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
                // Keys are lower-cased so lookups are case-insensitive on the key part; the key
                // column holds the id too, as TranslationsDao.findTranslation matches translate's
                // "<lang>_<key>" against it.
                translationEntry.setId(lang + "_" + key.toLowerCase());
                translationEntry.setKey(lang + "_" + key.toLowerCase());
                // Nested objects and numbers are stored as their JSON text.
                translationEntry.setValue(value.toString());
                entries.add(translationEntry);
            } catch (JSONException e) {
            }
        }
        return entries;
    }

    /**
     * Makes the address current and default, resets the marketplace preferences, and stamps the
     * address cache id with the current time. Its postal code, city, country code and country go
     * to Appboy as user attributes.
     */
    public void updateDeliveryLocation(DeliveryDetails deliveryDetails) {
        this.currentDeliveryDetails = deliveryDetails;
        this.defaultDetails = deliveryDetails;
        TabbedMarketplaceViewModel.Companion.clearPreferences(this);
        DeliveryDetailsRepository.Companion.setCachedId(System.currentTimeMillis());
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

    public void showErrorMessage(Context ctx) {
        showErrorMessage(translate("error"), ctx);
    }

    /**
     * Dismisses the progress dialog and shows an error alert; a context that cannot host a dialog
     * shows nothing.
     */
    public void showErrorMessage(String errorMessage, Context ctx){
        dismissProgressDialog();

        SweetAlertDialog sweetAlertDialog = null;
        try {
            sweetAlertDialog = new SweetAlertDialog(ctx, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setContentText(errorMessage);
            sweetAlertDialog.setTitleText(BaseApplication.this.translate("Error"));
            sweetAlertDialog.setConfirmText(BaseApplication.this.translate("Ok"));
            sweetAlertDialog.show();
        }catch (Exception e){

        }

    }

    public OrderHistoryItem getOrderHistoryItem() {
        return this.orderHistoryItem;
    }

    public JsonObject getAppSettings() {
        return this.appSettings;
    }

    public int countCartDistinctProducts(String cartUUID) {
        return this.cartRepository.countDistinctProducts(cartUUID);
    }

    public int countCartOptions(CategoryDataProduct dataProduct, String cartUUID) {
        return this.cartRepository.countDistinctOptionsInCart(dataProduct, cartUUID);
    }

    public void setErrorCount(int count) {
        this.errorCount = count;
    }


    /**
     * Shows the rating popup. With showAppRatingFeature, it starts the rating trace and shows the
     * title and the rate, no and later buttons; without it, only the message and the close button.
     * Window feature 1 is FEATURE_NO_TITLE, and ColorDrawable(0) is transparent.
     */
    public void showAppRatingDialog(String titleString, Boolean showAppRatingFeature, final Activity context, final boolean finishApp) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCancelable(false);
        Button closeBtn = dialog.findViewById(R.id.closeBtn_00f6);
        LinearLayout simpleMessageLayout = dialog.findViewById(R.id.simpleMessageLayout_0167);
        LinearLayout ratingNumbersLayout = dialog.findViewById(R.id.ratingNumbersLayout_04de);
        TextView popUpTitle = dialog.findViewById(R.id.popUpTitle_001d);
        Button rateBtn = dialog.findViewById(R.id.rateBtn_00fb);
        Button noBtn = dialog.findViewById(R.id.noBtn_00f9);
        Button laterBtn = dialog.findViewById(R.id.laterBtn_00fa);
        TextView popUpText = dialog.findViewById(R.id.popUpText_067a);
        popUpText.setText(titleString);
        closeBtn.setText(stripAccents(translate("CloseBtn")));
        try {
            dialog.show();
        } catch (Exception e) {
        }
        closeBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissReviewPopup(context, dialog, finishApp, v);
                    }
                });
        if (showAppRatingFeature) {
            Trace trace = FirebasePerformance.getInstance().newTrace("appRating");
            this.reviewTrace = trace;
            trace.start();
            popUpText.setText(translate("App_rating_message"));
            noBtn.setText(translate("App_rating_noBtn"));
            rateBtn.setText(translate("App_rating_rateBtn"));
            laterBtn.setText(translate("App_rating_laterBtn"));
            simpleMessageLayout.setVisibility(View.GONE);
            ratingNumbersLayout.setVisibility(View.VISIBLE);
            popUpTitle.setVisibility(View.VISIBLE);
            popUpTitle.setText(translate("App_rating_title"));
        } else {
            simpleMessageLayout.setVisibility(View.VISIBLE);
            ratingNumbersLayout.setVisibility(View.GONE);
            popUpTitle.setVisibility(View.GONE);
        }
        rateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRateYesClicked(context, finishApp, dialog, v);
                    }
                });
        noBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRateNoClicked(context, showAppRatingFeature, dialog, finishApp, v);
                    }
                });
        laterBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRateLaterClicked(showAppRatingFeature, context, dialog, finishApp, v);
                    }
                });
    }

   public ArrayList<String> getFirstList() {
        return this.firstList;
    }

    public HashMap<String, Double> getAmountMap() {
        return this.amountMap;
    }

    /**
     * Duplicates are removed through a HashSet, so the order of the list is not kept.
     */
    public List<String> getUniqueSearches(String searchesGroupId) {
        List<String> searchList = getSearchesForKey(searchesGroupId);
        return new ArrayList(new HashSet(searchList));
    }

    public int countMatchingCartItems(CategoryDataProduct dataProductItem, boolean excludeOpts, String cartUUID) {
        return this.cartRepository.countMatchingItemsInCart(dataProductItem, excludeOpts, cartUUID);
    }

    public void setLoadCount(int count) {
        this.loadCount = count;
    }

    public ArrayList<String> getCodeList() {
        return this.codeList;
    }

    public HashMap<String, String> getLabelMap() {
        return this.labelMap;
    }

    public String getMainCategoryName() {
        return this.mainCategoryName;
    }

    public int countCartItems(CategoryDataProduct dataProduct, String cartUUID) {
        return this.cartRepository.countItemsIgnoringOptions(dataProduct, cartUUID);
    }

    public int countCartItems(CategoryDataProduct dataProduct, boolean ignoreOptions, String cartUUID) {
        return this.cartRepository.countMatchingItemsInCart(dataProduct, ignoreOptions, cartUUID);
    }

    public void putUserDocuments(List<GetUserDocumentsResult> documentsResultList, String key) {
        if (userDocumentsCache == null) {
            userDocumentsCache = new HashMap<>();
        }
        userDocumentsCache.put(key, documentsResultList);
    }

    /**
     * Runs showLoadingDialog on a new thread because its DNS lookup must not block the UI thread;
     * the dialog itself is posted back to the activity's UI thread.
     */
    public void showLoadingInBackground(final Activity context) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(context);
                    }
                })
                .start();
    }

    /**
     * Collects the product ids in the cart from both cart stores, then appends the add-items queue
     * as it is.
     */
    public List<String> getCartProductIds(String cartUUID) {
        List<String> currentCartProductIds = CartRepository.getDistinctProductIds(cartUUID);
        CartRepositoryV2 cartRepositoryV2 = new CartRepositoryV2(this);
        List<CartEntry> poco = cartRepositoryV2.getCartItems(cartUUID);
        if (poco != null && poco.size() > 0) {
            for (int i = 0; i < poco.size(); i++) {
                try {
                    CartEntry pc = poco.get(i);
                    String pid = pc.getProductId();
                    if (!currentCartProductIds.contains(pid)) {
                        currentCartProductIds.add(pid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.addItemsQueue != null) {
            currentCartProductIds.addAll(this.addItemsQueue);
        }
        return currentCartProductIds;
    }

    public Boolean getCartFlag() {
        return this.cartFlag;
    }

    public HashMap<Integer, String> getIdNameMap() {
        return this.idNameMap;
    }

    public void showProductBadge(String cartUUID) {
        if(this.titleView != null){
            BaseUtils.pulseView(this.titleView);

            updateProductBadge(this.titleView,this.iconView, this.productBadgeImage,this.currentProduct, cartUUID);
        }
    }

    /**
     * appContext is set first so later static callers find it. onCreate then sets up the Facebook
     * SDK with app-events logging, asks for a review handle, and registers Appboy's lifecycle
     * callbacks. Next it reads the advertising id on a worker thread, configures Appboy push, and
     * starts Datadog when enabled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        requestReview();
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(true, true));

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getAdvertisingIdInfo blocks on Play services and must not run on the
                            // main thread.
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                            Appboy.getInstance(getApplicationContext()).setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();

        Appboy.configure(this,
                new AppboyConfig.Builder()
                        .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                        .setPushDeepLinkBackStackActivityEnabled(true)
                        .setFirebaseCloudMessagingSenderIdKey(getString(R.string.firebase_messaging_sender_id))
                        .build());

        LoginRepository loginRepository = new LoginRepository(this);
        if (loginRepository.isPreferenceEnabled("enableDataDog")) {
            initDatadog(loginRepository);
        }
    }

    public ArrayList<Object> getCartItemsList() {
        return this.cartItems;
    }


    public DeliveryDetails getDeliveryDetails() {
        return this.deliveryDetails;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }catch (Exception e){

            }
        }
    }


    protected void registerRepositories(List<BaseRepository> repositories) {
        for (BaseRepository repo : repositories) {
            this.bus.register(repo);
        }
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }


    /**
     * Reports the push as opened and shows the popup only when the answer brings its title and
     * message. Close dismisses it and finishes the activity when finishApp is set; next opens the
     * discounts. finishApp also makes the popup non-cancelable.
     */
    public void showPushPopUp(final String pushNotificationObjectId, final Activity context, final boolean finishApp) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_push_message);
        Button btnNext = dialog.findViewById(R.id.nextBtn_00f7);
        Button closeBtn = dialog.findViewById(R.id.closeBtn_00f0);
        if (finishApp) {
            dialog.setCancelable(false);
        }
        final TextView pushTitle = dialog.findViewById(R.id.popUpTitle_001d);
        final TextView pushMessage = dialog.findViewById(R.id.popUpMessage_001c);
        GenericRepository gRepo = new GenericRepository(this);
        gRepo.postOpenPushNotification(pushNotificationObjectId, "BaseApplication.showPopUp",
                new kotlin.jvm.functions.Function1<GenericRepository.NetworkResource<PushResponse>, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(GenericRepository.NetworkResource<PushResponse> response) {
                        if (response instanceof GenericRepository.NetworkResource.Success) {
                            SharedPreferences settings = context.getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("ADD_USER_TO_THIS_PUSH", "");
                            editor.commit();
                            PushResponse pushResponse = ((GenericRepository.NetworkResource.Success<PushResponse>) response).getData();
                            if (pushResponse.getResult() != null &&
                                    pushResponse.getResult().getPushNotification() != null) {
                                pushTitle.setText(pushResponse.getResult().getPushNotification().getTitle());
                                pushMessage.setText(Html.fromHtml(pushResponse.getResult().getPushNotification().getMessage().replace("InstaShop", "<b>InstaShop</b>")));
                                try {
                                    dialog.show();
                                } catch (Exception e) {

                                }
                            }
                        }
                        return null;
                    }
                });
        closeBtn.setText(translate("CloseBtn"));
        btnNext.setText(translate("Instapoints_push_nextBtn"));

        closeBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){

                        }
                        if (finishApp) {
                            context.finish();
                        }
                    }
                });
        btnNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDiscounts(dialog, context, finishApp, v);
                    }
                });
    }


    /**
     * Stores one KPI log with a timestamp in seconds. A catTaps event resets the seen product ids,
     * and a prod event is logged once per id until the next reset: prod A, prod A, catTaps, prod A
     * logs A twice.
     */
    public void logKpiEvent(String type, String category, String action, String objectId) {
        if (type.equals("catTaps")) {
            this.idList = new ArrayList<>();
        }

        if (type.equals("prod") && this.idList.indexOf(objectId) > -1) {
            return;
        }
        if (type.equals("prod")) {
            this.idList.add(objectId);
        }
        KpiLogsRepository repo = new KpiLogsRepository();
        KPILogsEntry logEntry = new KPILogsEntry();
        logEntry.setType(type);
        logEntry.setCategory(category);
        logEntry.setAction(action);
        logEntry.setObjectId(objectId);
        logEntry.setTimestamp(System.currentTimeMillis() / 1000);
        repo.saveKPILog(logEntry, this,
                    (success) -> {
                        return onKpiLogQueued(type, category, action, objectId, repo, success);
                    });
    }

    public String getEnvironment() {
        return this.environment;
    }

    public int getLoadedConfigValue() {
        return new LoginRepository(this).loadConfig().getOnlineVersion();
    }

    /**
     * Reports the action the user chose for a failed online order; only the trace records the
     * result. userService must already exist, as handleDeclinedOrder sets it.
     */
    public void informServer(String token, final String deliveryId) {
        LoginRepository loginRepo = new LoginRepository(this);
        String destToken = loginRepo.loadUserSessionToken().getToken();
        Call<RetrofitResponseInformServer> call = this.userService.resolveFailedOnlineOrderForm(destToken, buildPlatformInfo(), deliveryId, token);
        final Trace trace = FirebasePerformance.getInstance().newTrace("resolveFailedOnlineOrder");
        trace.putAttribute("source", "informServer");
        trace.start();
        call.enqueue(new Callback<RetrofitResponseInformServer>() {
            @Override
            public void onFailure(Call<RetrofitResponseInformServer> call2, Throwable t) {
                trace.putAttribute("eventually", "error");
                trace.stop();
                System.out.println("Network Error :: " + t.getLocalizedMessage());
                Log.e("response", "Network Error :: " + t.getLocalizedMessage());
                logError(t, "informServer", "resolveFailedOnlineOrder");
            }

            @Override
            public void onResponse(Call<RetrofitResponseInformServer> call2, Response<RetrofitResponseInformServer> response) {
                RetrofitResponseInformServer rantoRetroInformServer = response.body();
                if (rantoRetroInformServer != null && rantoRetroInformServer.getResult() != null && rantoRetroInformServer.getResult().getSuccess()) {
                    trace.putAttribute("eventually", "isSuccessful");
                    trace.stop();
                } else {
                    trace.putAttribute("eventually", "isNotSuccessful");
                    trace.stop();
                }
            }
        });
    }


    public void removeFromListMap(String key) {
        this.listMap.remove(key);
    }

    @Nullable
    public void setExcludedProductIds(List<String> ids) {
        this.excludedProductIds = ids;
    }

    /**
     * Replaces the shared progress dialog. Building it can fail for a closed activity, which only
     * logs; showing it can fail the same way, which is ignored.
     */
    public void showProgressDialog(final Activity activityContext, boolean cancelable) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }catch (Exception e){

            }
        }
        try {
            progressDialog = new Dialog(activityContext);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.requestWindowFeature(1);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(cancelable);
        } catch (Exception e2) {
            Log.e("onResume", "showPopUpDialog: " + e2.getMessage());
            return;
        }
        try {
            progressDialog.show();
            progressDialog.findViewById(R.id.loadingIndicator_00ad).setVisibility(View.VISIBLE);
        }catch (Exception e){

        }
    }

    public HashMap<String, Object> getExtraParams() {
        return this.extraParams;
    }

    /**
     * Settings come first, then the cart repository.
     */
    protected void initApplication() {
        initSettings();
        initCartRepository();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
    }

    /**
     * Shows a non-cancelable progress alert with the message; the caller dismisses the returned
     * dialog.
     */
    public SweetAlertDialog showWaitDialog(String message, Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFC4959"));
        pDialog.setContentText(message);
        pDialog.setTitleText(translate("Please_wait"));
        pDialog.setCancelable(false);
        pDialog.setConfirmText(translate("Ok"));
        pDialog.show();
        return pDialog;
    }

    /**
     * Sends the first queued entry; onKpiLogSent deletes it and calls back here, so the queue
     * drains one request at a time.
     */
    public void sendKpiQueue() {
        KpiLogsRepository repo = new KpiLogsRepository();
        final List<KPILogsQueueEntry> queue = repo.getKPILogsQueue(this);
        if (queue.size() > 0) {
            GenericRepository gRepo = new GenericRepository(this);
            KPILogsQueueEntry entry = queue.get(0);
            gRepo.saveDeviceLogs(entry,
                    (response) -> {
                        return onKpiLogSent(queue, repo, response);
                    });
        }
    }

    /**
     * Resolves the shop for a screen's client key. With restart set and no shop held at all, the
     * app closes every task and starts the splash screen, returning null. Otherwise an unknown key
     * falls back to currentClient.
     */
    public Client getClientById(Boolean restart, Long clientId) {
        if (restart && this.clientsById == null && currentClient == null) {
            Timber.tag("system_restart").d("========== 2.5 ==========");
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                task.finishAndRemoveTask();
            }
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return null;
        }
        // Every non-restart lookup clears the pending product id as a side effect, even when the
        // client is found.
        setPendingProductId(null);
        if (this.clientsById == null || this.clientsById.get(clientId) == null) {
            return currentClient;
        }
        return this.clientsById.get(clientId);
    }

    public String getDeliveryNote2() {
        return this.deliveryNote2;
    }

    /**
     * Changes the stored list in place; an unknown key changes only a throwaway list.
     */
    public void removeSearch(String searchesGroupId, String search) {
        List<String> searchList = getSearchesForKey(searchesGroupId);
        if (searchList.size() > 0) {
            searchList.remove(search);
        }
    }

    /**
     * Opens rating and tipping for an instant order and cancels notification 335. From a push only
     * the order id is passed; otherwise the whole order goes as JSON.
     */
    public void openRating(OrderHistoryItem historyItem, Context context, boolean viaPush) {
        if (context == null || historyItem == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(335);
        Intent intent = new Intent(context, RateAndTipingActivity.class);
        Gson gson = new Gson();
        if (viaPush) {
            intent.putExtra("com.dradavo.instashop.orderId", historyItem.getObjectId());
        } else {
            intent.putExtra("order", gson.toJson(historyItem));
        }
        intent.putExtra("orderType", "instant");
        intent.putExtra("isFromOrderHistory", viaPush);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Index of the first mandatory group with no selected option and no filled text input, or -1.
    public int findIncompleteGroupIndex(ProductCustomOptions groups) {
        // Example: an optional group, then a mandatory one with nothing chosen, then another
        // mandatory one gives 1; the scan stops at the first unfilled group.
        int index = -1;
        for (int i = 0; i < groups.getResult().size(); i++) {
            boolean groupSatisfied = true;
            if (groups.getResult().get(i).getMandatory()) {
                groupSatisfied = false;
                for (int j = 0; j < groups.getResult().get(i).getOptions().size(); j++) {
                    // && binds before ||, so an option counts when it is selected, or when it is a
                    // text input with non-empty text.
                    if (groups.getResult().get(i).getOptions().get(j).getSelected() ||
                            (
                            groups.getResult().get(i).getOptions().get(j).getInputType() != null) &&
                                    (
                                    groups.getResult().get(i).getOptions().get(j).getInputType().equals("textField") ||
                            groups.getResult().get(i).getOptions().get(j).getInputType().equals("textView")) &&
                                    groups.getResult().get(i).getOptions().get(j).getInputText() != null &&
                            !groups.getResult().get(i).getOptions().get(j).getInputText().isEmpty()) {
                        index = -1;
                        groupSatisfied = true;
                        break;
                    }
                }
                if (!groupSatisfied) {
                    index = i;
                }
            }
            if (!groupSatisfied) {
                break;
            }
        }
        return index;
    }

    public Client getAccountClient() {
        return this.accountClient;
    }

    public int getRetryCount() {
        return this.retryCount;
    }


    /**
     * Resets the trace history, starts Fresco, and loads config. It passes the user's name and
     * unverified email to Appboy and Crashlytics, stores the language index, loads translations
     * when needed, and fills the month map. A stored oldDeliveryDetails id starts a full address
     * fetch so storeDeliveryDetails can apply it.
     */
    protected void initSettings() {
        SharedPreferences settings = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE);
        cachedJsonArray = new JSONArray();
        Fresco.initialize(this);
        settings.getBoolean("isAdmin", false);
        LoginRepository loginRepository = new LoginRepository(this);
        loginRepository.loadConfig();

        if (getCurrentDeliveryDetails() != null) {
            Appboy.getInstance(this).getCurrentUser().setFirstName(getCurrentDeliveryDetails().getName());
            FirebaseCrashlytics.getInstance().setCustomKey("name",getCurrentDeliveryDetails().getName());
        }

        if ((loginRepository.loadUser() != null) && (loginRepository.loadUser().getUnverifiedEmail() != null)) {
            String email = loginRepository.loadUser().getUnverifiedEmail();
            Appboy.getInstance(this).getCurrentUser().setEmail(email);
            FirebaseCrashlytics.getInstance().setCustomKey("email",email);
            FirebaseCrashlytics.getInstance().setCustomKey("lang",getDisplayLanguage());
        }

        ArrayList<String> languages = new ArrayList<>();
        languages.add("el");
        languages.add("ru");
        languages.add("ar");
        // Index in [el, ru, ar], or -1 for any other language: ru gives 1 and en gives -1.
        int i = languages.indexOf(getDisplayLanguage());

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("currentLangIndex", i);
        editor.commit();

        SharedPreferences.Editor editor2 = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor2.putBoolean("show_nearby", false);
        editor2.commit();

        // Computed now and captured by the callback below, which reloads the bundled translations
        // when it is true.
        boolean hasChangedLanguage = isLanguageChanged();
        TranslationsRepository tRepo = new TranslationsRepository();
        tRepo.countTranslations(this, (count) -> {
            return onTranslationsCount(hasChangedLanguage, languages, tRepo, count);
        });
        countMap = new HashMap<>();
        countMap.put("Jan", 1);
        countMap.put("Feb", 2);
        countMap.put("Mar", 3);
        countMap.put("Apr", 4);
        countMap.put("May", 5);
        countMap.put("Jun", 6);
        countMap.put("Jul", 7);
        countMap.put("Aug", 8);
        countMap.put("Sep", 9);
        countMap.put("Oct", 10);
        countMap.put("Nov", 11);
        countMap.put("Dec", 12);
        String oldDetails = SharedPreferenceWrapper.getInstance(this).getString("oldDeliveryDetails");
        if (oldDetails != null && !oldDetails.isEmpty()) {
            refreshDeliveryDetails(true);
        }

    }
    public void setLeadForm1Data(JSONObject leadForm1Data) {
        this.leadForm1Data = leadForm1Data;
    }

    public void setLeadForm2Data(JSONObject leadForm2Data) {
        this.leadForm2Data = leadForm2Data;
    }




    /**
     * Builds the car list once from the user's saved vehicles, with the first car marked selected;
     * later calls return that list without rereading. Each saved car must have imageUrl, maker,
     * colorCode and licensePlate. With no saved cars the result is null.
     */
    public List<CarModel> getCars() {
        if (carModels == null) {

            JsonArray cars = new Gson().fromJson(new LoginRepository(this).loadUser().getSavedVehicles(), JsonArray.class);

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
    /**
     * Type 2 is SweetAlertDialog.SUCCESS_TYPE, titled Done; failures to show are ignored.
     */
    public void showWarningDialog(final String message, Context context) {
        try {
            //try to show it, otherwise do nothing
            SweetAlertDialog dialog = new SweetAlertDialog(context, 2);
            dialog.setContentText(message);
            dialog.setTitleText(translate("Done"));
            dialog.setConfirmText(translate("Ok"));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    public String getStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.dradavo.instashop";
    }

    /**
     * Fetches the quality-rating screen for a message. An error answer shows its message in an
     * alert and cancels notification 331; otherwise the answer goes as JSON to the rating screen.
     * Nothing is shown once the current screen has closed.
     */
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
                    trace.stop();



                    if (response.body().getResult().getError()) {
                        if(currentActivity == null  || currentActivity.isDestroyed() || currentActivity.isFinishing() ){
                            return;
                        }

                        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        nMgr.cancel(331);
                        // we can show this in a popup
                        String message = response.body().getResult().getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.AlertDialogTheme);
                        builder.setTitle(getString(com.synnapps.carouselview.R.string.app_name));
                        builder.setMessage(message);

                        builder.setNegativeButton(translate("ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    dialogInterface.dismiss();
                                }catch (Exception ex){}
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else if (response != null) {
                        if(currentActivity == null  || currentActivity.isDestroyed() || currentActivity.isFinishing() || context == null || messageId == null){
                            return;
                        }

                        // open the QA rating screen with the fetched details
                        Intent i = new Intent(currentActivity, QaRatingActivity.class);
                        String qaDetailsString = new Gson().toJson(response.body());
                        i.putExtra("qa_details", qaDetailsString);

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
     * new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499..., rounds
     * to 2.67 at two decimals; half-even applies only to exact halves. The decimal count comes
     * from the generic data.
     */
    public double roundPrice(double price) {
        BigDecimal bd = new BigDecimal(price);
        bd = bd.setScale(new LoginRepository(BaseApplication.this).loadGenericData().getDecimals(), RoundingMode.HALF_EVEN);

        return bd.doubleValue();
    }





    public void setAppSettings(JsonObject appSettings) {
        this.appSettings = appSettings;
    }

    public void setCustomCount(Integer count) {
        this.customCount = count;
    }

    public int getDisplayedCount() {
        if (customCount != null) {
            return customCount;
        } else {
            return countValue;
        }
    }

    /**
     * idNameMap must have been set first through setIdNameMap.
     */
    public void putRecord(int id, String name) {
        this.idNameMap.put(id, name);
    }

    public void onHistoryLoaded(JSONArray array) {
    }

    public Bus getBus() {
        return bus;
    }


    /**
     * Uses the active network; no network counts as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected());
    }

    /**
     * Sends the whole trace history with the given labels when device logs are enabled. Unlike
     * logError, it leaves the history in place. The org.json object is reparsed into Gson for the
     * repository.
     */
    public void sendHistoryToServer(String source, String programName, String summaryMessage) {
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

    /**
     * Reports a failed call with its history, status and parameters. The status is -888 by
     * default, -800 for messages naming connection or host-lookup failures, and -801 for timeouts,
     * which are checked second and so win. An HttpException gives its HTTP code. Only a user with
     * an object id is reported.
     */
    public void logError(Throwable t, String cloudFunctionParameters, String originalFunctionName) {

        JSONObject jsonObject = new JSONObject();

        if (getCachedJsonArray() != null && getCachedJsonArray().length() > 0) {
            try {
                jsonObject.put("history", getCachedJsonArray());
                // The history is attached and then cleared so it is not sent twice; the later
                // getCachedJsonArray call in this method therefore passes null.
                setCachedJsonArray(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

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

        List cloudFunctionParamList = new ArrayList<>();

        cloudFunctionParamList.add(statusCode);

        if (cloudFunctionParameters != null) {
            cloudFunctionParamList.add(cloudFunctionParameters);
        }

        cloudFunctionParamList.add(originalFunctionName);

        String errorMessage = t != null && t.getMessage() != null ? " errorMessage:" + t.getMessage() : " nullErrorMessage ";

        LoginRepository loginRepository = new LoginRepository(this);
        if (loginRepository.loadUser() != null && loginRepository.loadUser().getObjectId() != null) {

            // The version string is the app version name followed by maxItems in brackets, e.g.
            // "name (250)".
            ErrorLoggerV2 errorLoggerV2 = new ErrorLoggerV2(
                    "android",
                    "InstaShop",
                    jsonObject,
                    loginRepository.loadUser().getObjectId(),
                    loginRepository.getInstallationDeviceToken(),
                    cloudFunctionParamList,
                    "ERROR CLOUD FUNCTION <<" + originalFunctionName + ">> Retrofit" + errorMessage,
                    statusCode,
                    appVersionName + " (" + maxItems + ")",
                    getCachedJsonArray(),
                    buildSystemInfo());

            ErrorLoggerRepository errorLoggerRepository = ErrorLoggerRepository.Companion.getOrCreateInstance(this);
            errorLoggerRepository.postError(errorLoggerV2);
        }
    }

    public void setOfflineMode(boolean isOffline) {
    }
    public LocationInfo getLocationInfo() {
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

    public void setLeadForm3Data(JSONObject leadForm3Data) {
        this.leadForm3Data = leadForm3Data;
    }

    public int getCartCount(String cartId) {
        return CartRepository.getProductCount(cartId);
    }

    /**
     * Admins get the config flag alone; other users need both the config flag and the local
     * predictiveSearch setting, which defaults to on.
     */
    public boolean isPredictiveSearchEnabled(boolean admin) {
        boolean localAdmin = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE).getBoolean("predictiveSearch", true);
        if(admin){
            return new LoginRepository(BaseApplication.this).loadConfig().isSmartSearchPredictiveSuggestionsEnabled();
        }
        boolean isAdmin =  new LoginRepository(BaseApplication.this).loadConfig().isSmartSearchPredictiveSuggestionsEnabled()   &&
                localAdmin
                ;
        return isAdmin ;
    }

    public void setLastKnownCountry(String countryCode) {
        this.lastKnownCC = countryCode;

        SharedPreferenceWrapper preferences = BaseActivity.preferences;
        // The first non-empty country code seen when none is stored triggers a generic data fetch and
        // is then persisted. Later calls only update the in-memory field.
        if (preferences != null && (preferences.getString("lastKnownCC") == null || BaseActivity.preferences.getString("lastKnownCC").isEmpty()) &&
                (countryCode != null && !countryCode.isEmpty())) {
            loadCountry(null, countryCode);

            BaseActivity.preferences.putString("lastKnownCC", countryCode);
        }
    }

    public List<CreditCardsResult> getCreditCards() {
        return this.creditCards;
    }

    public boolean isInitialized2() {
        return isFirstLaunch;
    }

    public boolean isValidEmail(String email) {
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public void clearUserDocuments() {
        BaseApplication.userDocumentsCache = null;
    }

    /**
     * Asks whether items may still be added to the order; onCanAddItemsResult acts on the answer.
     */
    public void fetchOrderDetails(OrderHistoryItem orderHistoryItem, Context context) {
        new OrdersRepository(BaseApplication.this).getStartAddItemsToOrder("OrderListAdapter", orderHistoryItem.getObjectId(),
                resource -> onCanAddItemsResult(orderHistoryItem, context, resource));
    }

    /**
     * Opens rating and tipping for a scheduled order and cancels notification 334.
     */
    public void openRateAndTipping(OrderHistoryItem OrderHistoryItem, Activity activity) {

        if (activity != null && OrderHistoryItem != null) {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //Cancel rate and tip
            nMgr.cancel(334);
            Intent i = new Intent(activity, RateAndTipingActivity.class);
            i.putExtra("com.dradavo.instashop.orderId", OrderHistoryItem.getObjectId());
            i.putExtra("orderType", "scheduled");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    // Removes the cart products that are in the given list or need a prescription in the user's country
    public void removeCartProducts(List<CategoryDataProduct> products, String cartId) {
        ArrayList productIds = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            productIds.add(products.get(i).getObjectId());
        }
        List<CategoryDataProduct> cartProducts = CartRepository.getProducts(cartId);
        List<CategoryDataProduct> productsToRemove = new ArrayList<>();
        String userCountryCode = new LoginRepository(this).loadGenericData().getCountryCode();
        if (userCountryCode == null) {
            userCountryCode = KotlinUtils.INSTANCE.getLocationJson(this).get("countryCode").getAsString();
        }
        for (CategoryDataProduct product : cartProducts) {
            if (!productIds.contains(product.getObjectId()) && (product.getRequiresPrescription() == null
                    || !product.getRequiresPrescription().toString().contains("\"" + userCountryCode + "\""))) {
                continue;
            }
            productsToRemove.add(product);
        }
        // Removal runs after the scan so the cart's product list is not changed while it is being
        // walked.
        for (CategoryDataProduct product : productsToRemove) {
            CartRepository.modifyCart(product, ModifyCartEvent.Action.REMOVE, true, false, cartId);
        }
    }

    /**
     * Works only with a live screen. It reports the push as opened, with onScratchCardResult
     * showing the card, and blanks ADD_USER_TO_THIS_PUSH without waiting for the answer.
     */
    public void showScratchCardPopUp(@Nullable String title, @Nullable String message, @Nullable String scratchCardId, boolean flag) {
        Activity activity = this.currentActivity;
        if (activity != null && !activity.isFinishing() && !this.currentActivity.isDestroyed()) {
            GenericRepository repository = new GenericRepository(this);
            repository.postOpenPushNotification(scratchCardId, "BaseApplication.showScratchCardPopUp",
                    resource -> onScratchCardResult(message, repository, title, flag, resource));
            SharedPreferences.Editor editor = this.currentActivity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
            editor.putString("ADD_USER_TO_THIS_PUSH", "");
            editor.commit();
        }
    }

    /**
     * Returns resources for the display language, built from a copy of the configuration, leaving
     * the app's own configuration alone.
     */
    @NonNull
    public Resources getLocalizedResources() {
        Configuration configuration = getResources().getConfiguration();
        Configuration localizedConfiguration = new Configuration(configuration);
        localizedConfiguration.setLocale(new Locale(getDisplayLanguage()));
        return createConfigurationContext(localizedConfiguration).getResources();
    }

    /**
     * Shows the substitutes popup with a countdown to the offer's expiry, unless the user already
     * opened this order. The order is marked as shown in preferences, and the approve button takes
     * taps only after 800 ms. At expiry the popup shows the expired view or asks the server again.
     */
    public void showSubstitutesPopup(int quantity, UserSubstitutesResponse response, Activity activity, boolean flag) {
        String pendingOrderId = this.pendingOrderId;
        if (pendingOrderId != null && pendingOrderId.equals(response.getOrderId())) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            // Expiry is parsed in UTC; a missing or unparseable value keeps the previous
            // expiryTimeMillis.
            if (response.getSubstitutionExpires() != null) {
                date = format.parse(response.getSubstitutionExpires());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            setDateFormatZone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date);
            expiryTimeMillis = date.getTime();
        }
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_substitutes);
        dialog.setCancelable(false);
        Button approveButton = dialog.findViewById(R.id.closeBtn_00f6);
        approveButton.setText(translate("Substitution_popup_approveBtn"));
        hasSubstitution = false;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_ORDER_SUBTITUTES_TO_USER", "");
        editor.putBoolean(response.getOrderId(), true);
        editor.apply();
        approveButton.setOnClickListener(view -> openPartialSubstitution(response, dialog, activity, flag, view));
        Button viewProductsButton = dialog.findViewById(R.id.viewProductsBtn_0694);
        viewProductsButton.setText(translate("Substitution_popup_viewProductsBtn"));
        viewProductsButton.setOnClickListener(view -> openExpiredSubstitutes(response, dialog, activity, flag, view));
        ((TextView) dialog.findViewById(R.id.popUpTitle_001d))
                .setText(quantity > 1 ? translate("Substitution_popup_title").replace("%quantity%", "" + quantity)
                : translate("substitution_popup_title_single").replace("%quantity%", "" + quantity));
        Date now = new Date();
        long remainingMillis = expiryTimeMillis - now.getTime();
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
        long seconds = remainingSeconds % 60L;
        long minutes = remainingSeconds / 60L % 60L;
        String timeText = minutes + ":" + seconds;
        if (seconds < 10L) {
            timeText = minutes + ":0" + seconds;
        }
        TextView statusTextView = dialog.findViewById(R.id.statusText_0680);
        TextView timerTextView = dialog.findViewById(R.id.timerText_067f);
        Handler timerHandler = new Handler();
        // If the offer has already expired when the popup opens, an opened order shows the expired
        // view; otherwise the server is asked without restarting the countdown.
        if (seconds <= 0L && minutes <= 0L) {
            if (hasSubstitution) {
                showSubstitutionTimer(approveButton, viewProductsButton, timerTextView, expiryTimeMillis, statusTextView);
            } else {
                fetchUserSubstitutions(response.getOrderId(), approveButton, viewProductsButton, timerTextView, statusTextView, null);
            }
        } else {
            timerTextView.setText(translate("Substitution_popup_timer").replace("%time%", "\n" + timeText));
        }
        try {
            dialog.show();
        } catch (Exception e) {}
        approveButton.setClickable(false);
        new Handler().postDelayed(() -> approveButton.setClickable(true), 800L);
        // Countdown until the substitutes offer expires
        timerHandler.postDelayed(this.pendingAction = new Runnable() {
            @Override
            public void run() {
                // Each tick redraws the remaining time and reposts itself, stopping once the user
                // has opened a substitution screen.
                Date current = new Date();
                long millisLeft = BaseApplication.this.expiryTimeMillis - current.getTime();
                long secondsTotal = TimeUnit.MILLISECONDS.toSeconds(millisLeft);
                long secondsLeft = secondsTotal % 60L;
                long minutesLeft = secondsTotal / 60L % 60L;
                String remainingText = minutesLeft + ":" + secondsLeft;
                if (secondsLeft < 10L) {
                    remainingText = minutesLeft + ":0" + secondsLeft;
                }
                if (secondsLeft <= 0L && minutesLeft <= 0L) {
                    finishTimer();
                } else {
                    BaseApplication application = BaseApplication.this;
                    if (!application.hasSubstitution) {
                        timerTextView.setText(application.translate("Substitution_popup_timer").replace("%time%", "\n" + remainingText));
                        timerHandler.postDelayed(this, 1000L);
                    }
                }
            }

            private void finishTimer() {
                BaseApplication application = BaseApplication.this;
                if (application.hasSubstitution) {
                    application.showSubstitutionTimer(approveButton, viewProductsButton, timerTextView, application.expiryTimeMillis, statusTextView);
                } else {
                    // The handler is passed so that a later expiry from the server restarts this
                    // countdown.
                    application.fetchUserSubstitutions(response.getOrderId(), approveButton, viewProductsButton, timerTextView, statusTextView, timerHandler);
                }
            }
        }, 1000L);
    }

    /**
     * True when the host name resolves. The lookup blocks, and on the UI thread it fails, giving
     * false.
     */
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

    public List<String> getCountryCodes() {
        return countryCodes;
    }

    public HashMap getCountMap() {
        return countMap;
    }


    // Members the callers reach under other names; each one hands over to the member that does
    // the work here.

    public String getTransForThisKey(String key) {
        return translate(key);
    }

    public String getLocalizedString(String key) {
        return translate(key);
    }

    public String getTranslation(String key) {
        return translate(key);
    }

    public String localizeTitle(String title) {
        return translate(title);
    }

    public String getAccountLanguage() {
        return getDisplayLanguage();
    }

    public Client getArgsShop(Boolean restart, Long clientKey) {
        return getClientById(restart, clientKey);
    }

    public Client getClientByKey(Boolean restart, Long clientKey) {
        return getClientById(restart, clientKey);
    }

    public Client getClientCart(Boolean restart, Long clientKey) {
        return getClientById(restart, clientKey);
    }

    public Client getActiveClient() {
        return currentClient;
    }

    // True when getClientById(true, ...) would relaunch the app: no shop is held at all.
    public boolean isAppRestarting() {
        return this.clientsById == null && currentClient == null;
    }

    // True when the app talks to an environment other than production.
    public boolean isAppInDevMode() {
        return !"production".equals(getEnvironment());
    }

    public DeliveryDetails getActiveDeliveryDetails() {
        return getCurrentDeliveryDetails();
    }

    /**
     * Puts the address first, without the duplicate check that addDeliveryDetails makes.
     */
    public void addDeliveryDetails2(DeliveryDetails details) {
        if (deliveryDetailsList == null) {
            deliveryDetailsList = new ArrayList<>();
        }
        deliveryDetailsList.add(0, details);
    }

    /**
     * Unlike getDeliveryDetailsList, this returns null when no list is set.
     */
    public List<DeliveryDetails> getAddressesListForPopUp() {
        return deliveryDetailsList;
    }

    // The addresses a dynamic link brought, listed instead of the user's own.
    private List<DeliveryDetails> tempDeliveryDetailsFromDL;

    public List<DeliveryDetails> getTempDeliveryDetailsFromDL() {
        return tempDeliveryDetailsFromDL;
    }

    public void setTempDeliveryDetailsFromDL(List<DeliveryDetails> tempDeliveryDetailsFromDL) {
        this.tempDeliveryDetailsFromDL = tempDeliveryDetailsFromDL;
    }

    public DeliveryDetails getDefaultDeliveyDetails() {
        return getDefaultDetails();
    }

    public boolean hasDeliveryDetails() {
        return deliveryDetailsList != null && !deliveryDetailsList.isEmpty();
    }

    public void setScheduledDeliveryDetails(DeliveryDetails details) {
        setCurrentDelivery(details);
    }

    public void setLastKnownLocation(DeliveryDetailsLocation location) {
        setDeliveryLocation(location);
    }

    public String getDeliveryTitle() {
        return getDeliveryAddressText();
    }

    public OrderHistoryItem getActiveOrder() {
        return pendingOrder;
    }

    public void setEditedOrder(OrderHistoryItem order) {
        setPendingOrder(order);
    }

    public void setTrackedOrder(OrderHistoryItem order) {
        setOrderHistoryItem(order);
    }

    public void openOrderDetails(OrderHistoryItem order, Context context, boolean viaPush) {
        openRating(order, context, viaPush);
    }

    public void showPushMessage(String message, Activity activity, boolean finishActivity) {
        showPushPopUp(message, activity, finishActivity);
    }

    public void showReviewPopup(String message, Boolean showAppRating, Activity activity, boolean finishActivity) {
        showAppRatingDialog(message, showAppRating, activity, finishActivity);
    }

    public SystemInfo getSystemInfo() {
        return buildSystemInfo();
    }

    // Ids of the products bought lately, sent with shop searches to rank them.
    private List<String> recentlyBoughtIds;

    public List<String> getRecentlyBoughtIds() {
        return recentlyBoughtIds;
    }

    public void setRecentlyBoughtIds(List<String> recentlyBoughtIds) {
        this.recentlyBoughtIds = recentlyBoughtIds;
    }

    public HashMap<Integer, String> getFieldStates() {
        return getIdNameMap();
    }

    public HashMap<Integer, String> getFieldValues() {
        return getIdNameMap();
    }

    // Month abbreviations ("Jan" ... "Dec") to month numbers, filled in initSettings.
    public HashMap getHistoryMap() {
        return getCountMap();
    }

    public HashMap<String, Double> getImpulseAmountMap() {
        return getAmountMap();
    }

    public HashMap<String, String> getImpulseLabelMap() {
        return getLabelMap();
    }

    public HashMap<String, Object> getUserInfo() {
        return getExtraParams();
    }

    public ArrayList<String> getCategoryIds() {
        return getCodeList();
    }

    /**
     * Reads retryCount, set through setRetryCount.
     */
    public int getSelectedImagePosition() {
        return getRetryCount();
    }

    public int getProductsPageSize() {
        return pageSize;
    }

    public int getPageLimit() {
        return loadCount;
    }

    public int getCurrentStep() {
        return maxItems;
    }

    public int getCartLimit() {
        return cartSize;
    }

    public ArrayList<HashMap<String, Object>> jsonArrayToList(JSONArray array) {
        return toMapList(array);
    }

    public UserEntry getCurrentUser() {
        return new LoginRepository(this).loadUser();
    }

    public boolean isLoggedIn() {
        return !shouldShowLogin();
    }

    /**
     * True when config exists and asks to save device logs; recordTrace, sendHistoryToServer and
     * the substitution calls check it before logging.
     */
    public boolean isSettingEnabled() {
        Config config = new LoginRepository(this).loadConfig();
        return config != null && config.shouldSaveDeviceLogs();
    }

    /**
     * Reads the product image analyzer flag from config; isCropEnabled uses the same flag.
     */
    public boolean isUserLoggedIn() {
        Config config = new LoginRepository(this).loadConfig();
        return config != null && config.isProductImageAnalyzerEnabled();
    }

    public boolean isCropEnabled() {
        return isUserLoggedIn();
    }

    // Cart

    public void addProductToCart(CategoryDataProduct product, Activity activity, boolean showBadge, boolean isReplacement, long clientId) {
        addToCart(product, activity, showBadge, isReplacement, clientId);
    }

    public Boolean modifyCart(CategoryDataProduct product, ModifyCartEvent.Action action, Context context, boolean fromOrder, Client client, Boolean isPrescription) {
        return addToCart(product, action, context, fromOrder, client, isPrescription);
    }

    public void updateCartViews(TextView badgeCount, ImageView addProdImg1, ImageView addProdImg2, CategoryDataProduct product) {
        setProductViews(badgeCount, addProdImg1, addProdImg2, product);
    }

    public void onProductAddedToCart(String productId, String imageUrl, String title, Context context, boolean compact, CategoryDataProduct product, Client client) {
        checkMinimumOrderExclusion(productId, imageUrl, title, context, compact, product, client);
    }

    public CategoryDataProduct validateCustomOptions(CategoryDataProduct product, ArrayList<String> optionIds, boolean allOfThem, ArrayList<String> inputTexts, ArrayList<String> groupIds) {
        return filterProductOptions(product, optionIds, allOfThem, inputTexts, groupIds);
    }

    public int countRelatedCartItems(CategoryDataProduct product, String cartId) {
        return countCartOptions(product, cartId);
    }

    public boolean requiresPrescription(String cartId) {
        return cartRequiresPrescription(cartId);
    }

    public void removeRestrictedCartItems(List<CategoryDataProduct> products, String cartId) {
        removeCartProducts(products, cartId);
    }

    // Impulse product ids per cart id

    public List<String> loadImpulseProducts(String cartId) {
        List<String> ids = impulseProducts.get(cartId);
        return ids != null ? ids : new ArrayList<>();
    }

    public List<String> getPendingIdsFor(String cartId) {
        return loadImpulseProducts(cartId);
    }

    public void onCartProductRemoved(String cartId, String productId) {
        loadImpulseProducts(cartId).remove(productId);
    }

    public void onCartCleared(String cartId) {
        impulseProducts.remove(cartId);
    }

    // Prescription products per cart id

    public void addPrescriptionItems(List<CategoryDataProduct> products, String cartId) {
        prescriptionItems.put(cartId, products);
    }

    public List<CategoryDataProduct> getPendingPrescription() {
        return currentClient == null ? null : prescriptionItems.get(currentClient.getObjectId());
    }

    // Progress and messages

    public void showProgress(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void showLoading(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void showLoader(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void toggleLoading(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void setProgressVisible(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    /**
     * Like the other names around it, this only shows the shared progress dialog.
     */
    public void refreshCartView(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void refreshLocationState(Activity activity) {
        dismissProgressDialog();
    }

    public void refreshUserInfo(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void requestLocationPermission(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void logoutUser(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void clearUserData(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public void showLoadingDialog(Activity activity, Boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }

    public SweetAlertDialog showLoadingDialog(String message, Activity activity) {
        return showWaitDialog(message, activity);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void hideLoader() {
        dismissProgressDialog();
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * This and the following names up to showDialog only dismiss the shared progress dialog.
     */
    public void refreshUserData() {
        dismissProgressDialog();
    }

    public void refreshCardState() {
        dismissProgressDialog();
    }

    public void persistCart() {
        dismissProgressDialog();
    }

    public void resetPendingState() {
        dismissProgressDialog();
    }

    public void clearCheckoutData() {
        dismissProgressDialog();
    }

    public void clearLocalData() {
        dismissProgressDialog();
    }

    public void clearPrescriptions() {
        dismissProgressDialog();
    }

    public void onPrescriptionsCleared() {
        dismissProgressDialog();
    }

    public void requestLocation() {
        dismissProgressDialog();
    }

    public void showDialog() {
        dismissProgressDialog();
    }

    public void showError(String message, Context context) {
        showErrorMessage(message, context);
    }

    public void showErrorDialog(String message, Context context) {
        showErrorMessage(message, context);
    }

    public void showMessage(String message, Activity activity) {
        showErrorMessage(message, activity);
    }

    public void showSelectionDialog(Activity activity) {
        showErrorMessage(translate("checkout_field_required"), activity);
    }

    /**
     * Shows the message as an error dialog; no URL is opened.
     */
    public void openUrl(String message, Activity activity) {
        showErrorMessage(message, activity);
    }

    public void applyDisplayValue(String message, Activity activity) {
        showWarningDialog(message, activity);
    }

    /**
     * Runs the connectivity lookup on the calling thread; showLoadingInBackground does the same
     * work on a new thread.
     */
    public void handleNetworkError(Activity activity) {
        showLoadingDialog(activity);
    }

    private void openMainScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public void openPaymentScreen(Activity activity) {
        Intent intent = new Intent(activity, PaymentDetailsActivity.class);
        activity.startActivity(intent);
    }

    // Screen and event logging

    public void trackScreen(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void trackScreenView(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void logScreen(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void setCurrentScreen(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void updateCurrentActivity(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void registerActivity(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    // Forgets the current activity when it is the screen that closes.
    public void removeFromStack(String screenName) {
        if (currentActivity != null && currentActivity.getClass().getSimpleName().equals(screenName)) {
            currentActivity = null;
        }
    }

    public void logEvent(String fName, Activity activity, JSONObject params) {
        recordTrace(fName, activity, params);
    }

    public void trackEvent(String fName, Activity activity, JSONObject params) {
        recordTrace(fName, activity, params);
    }

    public void logEvent(String type, String category, String action, String objectId) {
        logKpiEvent(type, category, action, objectId);
    }

    public void trackEvent(String type, String category, String action, String objectId) {
        logKpiEvent(type, category, action, objectId);
    }

    public void trackProductView(String type, String category, String action, String objectId) {
        logKpiEvent(type, category, action, objectId);
    }

    public void trackProductEvent(String type, String category, String action, String objectId) {
        logKpiEvent(type, category, action, objectId);
    }

    public void logImpulseEvent(String type, String category, String action, String objectId) {
        logKpiEvent(type, category, action, objectId);
    }

    // State the screens share

    private void setContacts(ArrayList<Object> contacts) {
        // The contact list shares the cartItems field with setCartItems and getCartItemsList.
        this.cartItems = contacts;
    }

    public void setShopTypeJson(JSONObject shopTypeJson) {
        this.shopTypeJson = shopTypeJson;
    }

    public void saveActiveProducts(JSONArray products) {
        this.activeProducts = products;
    }

    public JSONObject getScheduling() {
        return scheduling;
    }

    public void setScheduling(JSONObject scheduling) {
        this.scheduling = scheduling;
    }

    public String getChosenDayLabel() {
        return chosenDayLabel;
    }

    public void setChosenDayLabel(String chosenDayLabel) {
        this.chosenDayLabel = chosenDayLabel;
    }

    public String getClickedBannerId() {
        return clickedBannerId;
    }

    public String getChosenDate() {
        return chosenDate;
    }

    public void setChosenDate(String chosenDate) {
        this.chosenDate = chosenDate;
    }

    public Boolean getCashEnabled() {
        return cashEnabled;
    }

    public void setCashEnabled(Boolean cashEnabled) {
        this.cashEnabled = cashEnabled;
    }

    public boolean getComingFromCartView() {
        return comingFromCartView;
    }

    public void setComingFromCartView(boolean comingFromCartView) {
        this.comingFromCartView = comingFromCartView;
    }

    public boolean getComingFromShoppingList() {
        return comingFromShoppingList;
    }

    public void setComingFromShoppingList(boolean comingFromShoppingList) {
        this.comingFromShoppingList = comingFromShoppingList;
    }

    public boolean getComingFromHouseCleaning() {
        return comingFromHouseCleaning;
    }

    public boolean getSlistComplete() {
        return slistComplete;
    }

    public void setSlistComplete(boolean slistComplete) {
        this.slistComplete = slistComplete;
    }

    public boolean getOrderComplete() {
        return orderComplete;
    }

    public void setOrderComplete(boolean orderComplete) {
        this.orderComplete = orderComplete;
    }

    public String getPendingPurchaseMessageId() {
        return pendingPurchaseMessageId;
    }

    public void setPendingPurchaseMessageId(String pendingPurchaseMessageId) {
        this.pendingPurchaseMessageId = pendingPurchaseMessageId;
    }

    public Object getSocketPurchaseMessage() {
        return socketPurchaseMessage;
    }

    public void setSocketPurchaseMessage(Object socketPurchaseMessage) {
        this.socketPurchaseMessage = socketPurchaseMessage;
    }

    /** The placed order that items are being added to, which the add-items calls name. */
    public String getAddItemsOrderId() {
        return addItemsOrderId;
    }

    /** The points the user chose to spend: the total of the coupons and points chosen in the discounts. */
    public Double getSelectedInstapoints() {
        return selectedInstapoints == null ? 0.0 : selectedInstapoints;
    }

    /** The instapoints the user chose to spend, in whole points. */
    public int getPoints() {
        // intValue truncates, so 12.9 points give 12.
        return getSelectedInstapoints().intValue();
    }

    public Map<String, Double> getPointsRules() {
        return pointsRules;
    }

    public Map<String, String> getPointsRuleTypes() {
        return pointsRuleTypes;
    }

    public Map<String, Double> getSecondaryPointsRules() {
        return secondaryPointsRules;
    }

    public Map<String, String> getSecondaryPointsRuleTypes() {
        return secondaryPointsRuleTypes;
    }

    public void setSelectedInstapoints(Double selectedInstapoints) {
        this.selectedInstapoints = selectedInstapoints;
    }

    public String getEditedOrderId() {
        return editedOrderId;
    }

    public void setEditedOrderId(String editedOrderId) {
        this.editedOrderId = editedOrderId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public JsonObject getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(JsonObject gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public void setDeviceInfo(JsonObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setAppBuild(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public HashMap<String, Object> getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(HashMap<String, Object> selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public void setNewAddressRequested(boolean newAddressRequested) {
        this.newAddressRequested = newAddressRequested;
    }

    /**
     * Ignored until setProductViews has registered a product.
     */
    public void setJsonObjectOptions(JsonObject options) {
        if (currentProduct != null) setProductOptions(options);
    }

    public void setSessionExtras(HashMap<String, Object> extras) {
        setExtraParams(extras);
    }

    public DeliveryDetails getSelectedDeliveryDetails() {
        return selectedDelivery;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public List<BusinessType> getBusinessTypes() {
        return businessTypes;
    }

    public List<String> getFilterIds() {
        return filterIds;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Goes through storeDeliveryDetails, so addresses without a location are dropped.
     */
    public void setDeliveryDetailsList(List<DeliveryDetails> detailsList) {
        storeDeliveryDetails(detailsList);
    }

    public void setAddressesCount(int addressesCount) {
        this.addressesCount = addressesCount;
    }

    public void updateDeliveryCount(int count) {
        setAddressesCount(count);
    }

    public DeliveryDetails getPendingDeliveryDetails() {
        return pendingDeliveryDetails;
    }

    public void setPendingDeliveryDetails(DeliveryDetails pendingDeliveryDetails) {
        this.pendingDeliveryDetails = pendingDeliveryDetails;
    }

    public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setDeliveryAddressText(String deliveryAddressText) {
        this.deliveryAddressText = deliveryAddressText;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Client getClient(Boolean restart, Long clientKey) {
        return getClientById(restart, clientKey);
    }

    public Client getCurrentClient() {
        return currentClient;
    }

    public String getCurrentClientId() {
        return currentClientId;
    }

    public void setCurrentClientId(String currentClientId) {
        this.currentClientId = currentClientId;
    }

    public OrderHistoryItem getAdminOrderListORDER() {
        return orderHistoryItem;
    }

    public OrderHistoryItem getCurrentOrderHistoryItem() {
        return orderHistoryItem;
    }

    public Bus getEventBus() {
        return getBus();
    }

    public void fetchGenericData(String countryId, String countryCode) {
        loadCountry(countryId, countryCode);
    }

    public String getLocalizedText(String key) {
        return translate(key);
    }

    public String getCurrentLanguage() {
        return getDisplayLanguage();
    }

    public String getLanguage() {
        return getDisplayLanguage();
    }

    public String getSearchInputString() {
        return getSearchQuery();
    }

    public void setSearchInputString(String searchInputString) {
        setSearchQuery(searchInputString);
    }

    public String getLoginProvider() {
        return getServiceProvider();
    }

    public String getInstallationId() {
        return new LoginRepository(this).getInstallationId();
    }

    public boolean isShouldShowLogin() {
        return shouldShowLogin();
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<String> getBasketIds(String cartId) {
        return getCartProductIds(cartId);
    }

    public int getCartQuantity(CategoryDataProduct product, boolean excludeOpts, String cartId) {
        return countMatchingCartItems(product, excludeOpts, cartId);
    }

    public List<GetUserDocumentsResult> getDocuments(String key) {
        return getUserDocuments(key);
    }

    public CreditCardsResult getCreditCard() {
        return creditCard;
    }

    public HashMap<String, Double> getSubstitutionPriceMap() {
        return getPriceMap();
    }

    public HashMap<String, String> getSubstitutionStringMap() {
        return getStringMap();
    }

    public void setSelectedProduct(TextView badgeCount, ImageView addProdImg1, ImageView addProdImg2, CategoryDataProduct product) {
        setProductViews(badgeCount, addProdImg1, addProdImg2, product);
    }

    public void openProductDetails(CategoryDataProduct product, Activity activity, boolean showBadge, boolean isReplacement, long clientId) {
        addToCart(product, activity, showBadge, isReplacement, clientId);
    }

    public void logNetworkFailure(Throwable t, String helper, String functionName) {
        logError(t, helper, functionName);
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setCurrentActivity(String screenName, Activity activity, JSONObject params) {
        recordTrace(screenName, activity, params);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void showSuccessMessage(String message, Context context) {
        showWarningDialog(message, context);
    }

    public void showGenericError(Activity activity) {
        showErrorMessage(translate("error"), activity);
    }

    /**
     * Returns a relative phrase at minute resolution, e.g. "5 minutes ago", from the framework's
     * formatting.
     */
    public String getRelativeTimeString(Date time, Date now) {
        return DateUtils.getRelativeTimeSpanString(time.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Shares the hashBytes field with setHashBytes and getHashBytes.
     */
    public void setPreviewImage(byte[] previewImage) {
        this.hashBytes = previewImage;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public InstashopRoomDatabase getDatabase() {
        return InstashopRoomDatabase.Companion.getDatabase(this);
    }

    public List<String> getImpulseProducts(String cartId) {
        return loadImpulseProducts(cartId);
    }

    /**
     * Putting the list back stores it for a cart that had none.
     */
    public void addImpulseProduct(String cartId, String productId) {
        List<String> ids = loadImpulseProducts(cartId);
        ids.add(productId);
        impulseProducts.put(cartId, ids);
    }

    /** 1 when the product JSON says its image has a background of its own, else 0. */
    public Integer calculateImageBackground(CategoryDataProduct product) {
        JsonObject productObject = product.getProductObject();
        JsonElement hasBackground = productObject == null ? null : productObject.get("imageHasBackground");
        // A string value other than "true" reads as false, and an object or array reads as 0.
        return hasBackground != null && hasBackground.isJsonPrimitive() && hasBackground.getAsBoolean() ? 1 : 0;
    }

    /** A tracked cart line becomes the abandoned-cart reminder of its client. */
    public void onCartEntryTracked(CartProductModel cartEntry, BaseApplication application, Client client) {
        if (client == null) return;
        com.dradavo.instashop.repositories.CartRepository.Companion.saveAbandonedCart(application, client.getName(), client.getObjectId(), cartEntry.getTitle());
    }

    public List<CreditCardsResult> getSavedCards() {
        return getCreditCards();
    }

    public CarModel getCarModel() {
        return getSelectedCar();
    }

    public Client getCleaningClient() {
        return cleaningClient;
    }

    public String getPendingNote() {
        return deliveryNote;
    }

    /**
     * Same answer as isSettingEnabled: whether config asks to save device logs.
     */
    public boolean isOrderItemsLoggingEnabled() {
        return isSettingEnabled();
    }
}
