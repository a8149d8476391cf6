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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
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
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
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

/**
 * Process-wide holder of app state for the session: cart, delivery, client and order selections,
 * flags and caches. It also carries the rate-app, loading-message and order-tracking dialogs, the
 * KPI log queue callbacks, locale switching and monitoring setup. Static fields outlive any
 * activity, so whatever they reference stays reachable for the life of the process.
 */
public abstract class BaseApplication extends Application {

    static Dialog progressDialog;
    private static Context appContext;
    public static HashMap<String, List<GetUserDocumentsResult>> userDocumentsCache;
    /**
     * Shared by every instance and starts as an empty array rather than null, so callers can read
     * it before anything is cached.
     */
    private static JSONArray cachedJsonArray = new JSONArray();
    private static Client currentClient = null;
    /**
     * Filled once in the static block and only read afterwards. Keys are accented or final-form
     * Greek letters; values are the plain lowercase letters used for accent-insensitive matching.
     */
    private static final Map<Character, Character> characterMap = new HashMap<>();
    private LocationInfo locationInfo;
    private DeliveryDetailsLocation deliveryLocation2;
    public String countryCode;
    private String currentCountry;
    private Dialog loadingDialog;
    private CategoryDataProduct currentProduct;
    private TextView titleView;
    private ImageView iconView;
    private JSONObject appConfig;
    private ImageView productBadgeImage;
    private JSONObject extraJson;
    private JSONObject requestJson;
    private String deliveryNote;
    private HashMap<Integer, String> idNameMap;
    private List<String> countryCodes;
    private long lastUpdateTime;
    private String deliveryAddressText;
    private CarModel selectedCar;
    private List<CarModel> carModels;
    private List<String> addressList;
    CartRepository cartRepository;
    private List<String> pendingIds;
    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    private Client selectedClient;
    private JSONObject itemCache;
    private List<CheckoutOptions> checkoutOptions;
    private List<CreditCardsResult> creditCards;
    private UserService userService;
    private CreditCardsResult creditCard;
    private HashMap<String, Object> extraParams;
    boolean hasSubstitution;
    String pendingOrderId;
    long expiryTimeMillis;
    private String deviceToken;
    private String currentToken;
    private byte[] hashBytes;
    private String lastOrderId;
    int buildNumber;
    private String deliveryTime;
    private DeliveryDetails deliveryDetails;
    protected Bus bus = BusProvider.getInstance();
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
    boolean isFirstLaunch = true;
    public boolean forceRefresh = false;
    Runnable pendingAction = null;
    private String environment = "production";
    private Trace reviewTrace = null;
    private List<DeliveryDetails> deliveryDetailsList = null;
    private DeliveryDetailsLocation deliveryLocation = null;
    private LocationInfo cachedLocationInfo = null;
    private DeliveryDetails currentDeliveryDetails = null;
    private boolean isFirstRun = true;
    private String currentOrderToken = null;
    private int countValue = 0;
    private String currentAddress = null;
    private boolean hasPendingUpdate;
    private String pendingToken;
    private JSONObject cartJson2;
    private boolean isReady;
    private long lastEventTime;
    private DeliveryDetails selectedDelivery;
    private String lastKnownCC;
    private String appVersionCode;
    private String lastLanguageCode;
    private int maxItems;
    private Client lastClient;
    private DeliveryDetails defaultDetails;
    private OrderHistoryItem pendingOrder;
    private String cachedId;
    private Boolean cardValid;
    private Boolean cartVisible;
    private Boolean cartFlag;
    private Boolean callButtonPressed;
    private Boolean promoApplied;
    private Boolean walletSelected;
    private Boolean substitutionsAllowed;
    private String mainCategoryName;
    private OrderHistoryItem lastOrder;
    private String deliveryCity;
    private DeliveryDetails defaultDelivery;
    private int currentIndex;
    private int pageSize;
    private Double cartTotal;
    private ArrayList<Object> cartItems;
    private boolean pendingChange;
    private JsonObject cartJson;
    private int cartSize;
    private int loadCount;
    private Integer customCount;
    private String appVersionName;
    private List<DeliveryDetails> deliveryDetailsList2;
    @Nullable
    private List<String> excludedProductIds;
    private Integer buildVersionCode;
    private String appVersion;
    private List<String> categoryNames;
    private boolean isActive;
    private HashMap<Long, Client> clientsById;
    private boolean dialogVisible;
    /**
     * Used by the order-tracking result to decide whether a dialog can still be shown; it is
     * checked for null, destroyed and finishing before use.
     */
    private Activity currentActivity; // Holds the current activity for showing the dialog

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
        // Final sigma maps to the medial sigma, so a word typed with either form matches the same
        // way.
        characterMap.put('\u03c2', '\u03c3');
        Character omegaTonos = '\u03ce';
        Character omega = '\u03c9';
        characterMap.put(omegaTonos, omega);
        // Uppercase accented letters map straight to the lowercase plain form. Lowercasing and
        // removing accents happen in one lookup, so no separate toLowerCase step is needed for
        // these characters.
        characterMap.put('\u0386', alpha);
        characterMap.put('\u0388', epsilon);
        characterMap.put('\u038a', iota);
        characterMap.put('\u038c', omicron);
        characterMap.put('\u038e', upsilon);
        characterMap.put('\u0389', eta);
        characterMap.put('\u038f', omega);
    }

    public BaseApplication() {
        // One shared FALSE instance for every Boolean flag. The flags start non-null, so unboxing
        // them in a condition cannot throw until something stores null.
        Boolean no = Boolean.FALSE;
        hasPendingUpdate = false;
        pendingToken = null;
        cartJson2 = null;
        isReady = true;
        lastEventTime = 0L;
        selectedDelivery = null;
        lastKnownCC = null;
        appVersionCode = null;
        lastLanguageCode = null;
        // maxItems and cartSize both default to 250, pageSize to 40 and loadCount to 50. Change
        // them together with whatever pages or caps the cart and listings.
        maxItems = 250;
        lastClient = null;
        defaultDetails = null;
        pendingOrder = null;
        cachedId = null;
        cardValid = no;
        cartVisible = no;
        cartFlag = no;
        callButtonPressed = no;
        promoApplied = no;
        walletSelected = no;
        substitutionsAllowed = no;
        mainCategoryName = "";
        lastOrder = null;
        deliveryCity = "";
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
        // buildVersionCode and appVersion are fixed here and sent with every rating record. They
        // must be kept in step with the release being built.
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
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timeMillis);
        return now.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)
                && now.get(Calendar.MONTH) == other.get(Calendar.MONTH);
    }

    /**
     * Clears the pending review message and flag first, so the popup is not offered again whatever
     * happens next. It then opens the in-app review when a ReviewInfo was obtained, or the store
     * listing otherwise.
     */
    private void onRateYesClicked(Activity activity, boolean finishActivity, Dialog dialog, View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        // apply() writes in the background, while the No and Later handlers use commit(), which
        // blocks until the write is done.
        editor.apply();
        ReviewInfo reviewInfo = this.reviewInfo;
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(task -> onReviewFlowCompleted(task))
                    .addOnFailureListener(e -> onReviewFlowFailed(e));
        } else {
            openStoreListing();
        }
        // The rating is stored on the user as a JSON string and saved with the "appRating.YES"
        // tag. Only id, objectId and appRating are listed as fields to save.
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
        repository.saveUser(user, "appRating.YES", fields, null);
        // Finishing and dismissing share one try block. If finish() throws, the dialog is left
        // open.
        try {
            if (finishActivity) {
                activity.finish();
            }
            dialog.dismiss();
        } catch (Exception e) {}
    }

    /**
     * The stored IP is only overwritten after the comparison, so onPublicIpChanged sees the change
     * exactly once per new address. Failures, null data and empty IPs leave the stored value
     * untouched.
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
                    // A missing or empty stored value counts as a change, so the very first lookup
                    // also triggers onPublicIpChanged.
                    if (oldIp == null || oldIp.isEmpty() || !oldIp.equals(currentIp)) {
                        onPublicIpChanged(value);
                    }
                    BaseActivity.preferences.putString("myPublicIp", currentIp);
                }
            }
        }
        return null;
    }

    /**
     * When stopTrace is true, reviewTrace must already be started and non-null, or this throws
     * before the rating is saved.
     */
    private void onRateNoClicked(Activity activity, Boolean stopTrace, Dialog dialog, boolean finishActivity, View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        editor.commit();
        // This handler commits preferences before stopping the trace, while the Later handler
        // stops the trace first. Either way the trace gets its "eventually" attribute before
        // stop().
        if (stopTrace) {
            reviewTrace.putAttribute("eventually", "no");
            reviewTrace.stop();
        }
        JsonObject rating = new JsonObject();
        // This literal is the value actually stored for a No answer. Anything reading appRating
        // has to expect it as written.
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
        repository.saveUser(user, "appRating.NO", fields, null);
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Reads only contacts that have a phone number, sorted by display name. A null cursor, such as
     * when no provider answers, returns without calling setContacts. An empty result still sets an
     * empty list.
     */
    private void loadContacts() {
        ArrayList<Object> contacts = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        String[] projection = {"_id", "display_name"};
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, "HAS_PHONE_NUMBER = 1", null,
                "display_name ASC");
        if (cursor == null) {
            return;
        }
        // Logged at error level even though it is only a count.
        Log.e("cursor", "cursor:" + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // Long.parseLong throws on a non-numeric _id. The cursor would then not be closed,
                // because close() is not in a finally block.
                contacts.add(new ContModel(name, id, false, Long.parseLong(id), contentResolver, this));
            } while (cursor.moveToNext());
        }
        cursor.close();
        setContacts(contacts);
    }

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
        repository.saveUser(user, "appRating.LATER", fields, null);
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * First logs the queue size, then processes the queue and starts sending, so the logged count
     * reflects the state before processing.
     */
    private Unit onKpiLogsSynced(KpiLogsRepository repository, Boolean result) {
        repository.countQueuedLogs(this, count -> {
            Timber.tag("hello").a("Count of KPILogsQueues: %s", count);
            return null;
        });
        repository.processQueue(this);
        sendNextKpiLog();
        return null;
    }

    /**
     * Picks the message variant from hasInternetAccess(). If a string lookup throws, nothing is
     * shown. Any previous dialog is dismissed first so two never stack up.
     */
    private void showLoadingDialog(Activity context){
        if(null == context){return;}
        String message;
        try{
            message = this.getString(R.string.ArNyttNedladdningsmeddelande);
            if(hasInternetAccess()){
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
            // showMessageDialog creates Views, so it must run on the UI thread of the given
            // activity.
            context.runOnUiThread(() -> {
                showMessageDialog(context, messageFinal);
            });
        }catch (Exception e){
        }
    }

    /**
     * Assumes loadingDialog is still set. The Ok button finishes the calling activity, while the
     * discounts button only dismisses the dialog.
     */
    private void closeDialogAndFinish(Activity activity, View view) {
        loadingDialog.dismiss();
        activity.finish();
    }

    /**
     * Each queued entry schedules a sync whose count callback does nothing; the actual sending
     * happens in onKpiLogsSynced.
     */
    private Unit onKpiLogQueued(String type, String source, String sourceId, String item, KpiLogsRepository repository, Boolean result) {
        Log.d("SaveToKPILogs", "type: <<" + type + ">> source: <<" + source + ">> sourceId: <<" + sourceId + ">> item:" + item);
        repository.scheduleQueueSync(this, count -> null);
        return null;
    }

    /**
     * Changes the process default Locale as well as the context's configuration. Layout direction
     * follows the locale, so right-to-left languages flip the layout. Only resources loaded after
     * this call see the new locale.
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
     * Deletes only the first sent entry, then asks for the next one. Logs go out one at a time
     * until sendNextKpiLog finds nothing. On failure the chain stops and the entry stays queued.
     */
    private Unit onKpiLogSent(List sentItems, KpiLogsRepository repository, GenericRepository.NetworkResource resource) {
        if (resource instanceof GenericRepository.NetworkResource.Success) {
            if (sentItems.size() > 0) {
                Timber.tag("hello").a("deleteKPILogsQueueItem of item: %s", ((KPILogsQueueEntry) sentItems.get(0)).getId());
                repository.deleteQueueItem(((KPILogsQueueEntry) sentItems.get(0)).getId(), this);
            }
            sendNextKpiLog();
        }
        return null;
    }

    private void showMessageDialog(Activity context, String message){

        // A dialog tied to this activity. getWindow() is used before setContentView, and
        // requestWindowFeature must precede setContentView.
        loadingDialog = new Dialog(context);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_message);
        // Not cancelable, so the only ways out are the two buttons.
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

        // Views are looked up after show(). If show() threw and was swallowed, these calls still
        // run on the dialog that was never shown.
        TextView messageText = loadingDialog.findViewById(R.id.messageText);
        messageText.setTextColor(Color.WHITE);
        messageText.setText(message);

        //close
        closeBtn.setText(translate("Ok"));
        closeBtn.setOnClickListener(v -> closeDialogAndFinish(context, v));

        discountsBtn.setOnClickListener(v -> dismissLoadingDialog(v));

    }

    private void onShowMapClicked(Orders orders, DialogInterface dialogInterface, int which) {
        showOrderOnMap(orders);
    }

    /**
     * Only the first order of the result is used, and only if it is trackable. The progress dialog
     * is hidden on both success and failure.
     */
    private Unit onOrdersResult(String message, CategoriesRepository.NetworkResource resource) {
        if (resource instanceof CategoriesRepository.NetworkResource.Success) {
            hideProgressDialog();
            CategoriesRepository.NetworkResource.Success success = (CategoriesRepository.NetworkResource.Success) resource;
            if (success.getData() != null) {
                OrdersDataResult result = (OrdersDataResult) success.getData();
                if (result != null && result.getOrders() != null && result.getOrders().size() > 0) {
                    Orders orders = (Orders) result.getOrders().get(0);
                    if (orders.isTrackable()) {
                        Activity activity = this.currentActivity;
                        // Prevents a WindowManager crash from showing a dialog on an activity that
                        // is gone or going.
                        if (activity == null || activity.isDestroyed() || this.currentActivity.isFinishing()) {
                            return null;
                        }
                        // With no message the map opens directly. Otherwise the user confirms
                        // through a dialog first.
                        if (message == null) {
                            showOrderOnMap(orders);
                            return null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity, 2131951628);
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
            // Errors are shown with the application context, not the current activity.
            showErrorMessage(((CategoriesRepository.NetworkResource.Failure) resource).getMessage(), appContext);
        }
        return null;
    }

    // Lowercase hexadecimal form of the bytes
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Unsigned shift plus mask takes the high nibble even for negative bytes. For example,
            // 0xAB gives high 10 and low 11, which prints "ab". Output is always two characters
            // per byte.
            int high = b >>> 4 & 0xf;
            int low = b & 0xf;
            builder.append((char) (high <= 9 ? high + '0' : high - 10 + 'a'));
            builder.append((char) (low <= 9 ? low + '0' : low - 10 + 'a'));
        }
        return builder.toString();
    }

    private void openDiscounts(Dialog dialog, Activity activity, boolean finishActivity, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {}
        Intent intent = new Intent(activity, DiscountsActivity.class);
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from the activity itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Returns null below API 26, where channels do not exist, so callers must handle null.
     */
    private NotificationChannel createNotificationChannel(String name, String description, String channelId, Uri soundUri, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // canBypassDnd() only reads the setting and does not change it, so importance 4 gets
            // the same channel as other values.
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

    private void initDatadog(LoginRepository loginRepository){
        com.datadog.android.core.configuration.Configuration.Builder configurationBuilder =
                new com.datadog.android.core.configuration.Configuration.Builder(
                        true,
                        true,
                        true,
                        true
                );
        configurationBuilder.o();
        configurationBuilder.r();
        com.datadog.android.core.configuration.Configuration configuration = configurationBuilder.build();

        Credentials credentials = new Credentials(
                "<DATADOG_CLIENT_TOKEN>",
                "debug_mode:false",
                "AndroidAPP",
                "<DATADOG_RUM_APPLICATION_ID>",
                null
        );
        // Tracking consent is set to GRANTED at initialization, so events are sent from the first
        // call without any consent step.
        Datadog.initialize(this, credentials, configuration, TrackingConsent.GRANTED);
        AndroidTracer.Builder tracertBuilder = new AndroidTracer.Builder();
        tracertBuilder.addGlobalTag("build_type", "release");
        // The tracer and RUM monitor are registered globally after Datadog.initialize, which has
        // to come first for them to attach.
        GlobalTracer.d(tracertBuilder.build());
        RumMonitor.Builder rumMonitorBuilder = new RumMonitor.Builder();
        GlobalRum.registerIfAbsent(rumMonitorBuilder.build());

        Logger.Builder loggerBuilder = new Logger.Builder();
        loggerBuilder.k(true);
        loggerBuilder.m(true);
        loggerBuilder.i(true);
        loggerBuilder.l("ShopApp android");
        Logger logger = loggerBuilder.build();
        logger.l("Created a logger");

        // Falls back to an empty string when there are no current delivery details. getName()
        // itself may still return null.
        String userName = "";
        if(null != getCurrentDeliveryDetails()){
            userName = getCurrentDeliveryDetails().getName();
        }

        // loadUser() is called twice. If it returns null, this throws.
        Datadog.setUserInfo(loginRepository.loadUser().getUserId(), loginRepository.loadUser().getUserName(), userName);
    }

}
