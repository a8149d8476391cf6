package com.dradavo.instashop;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.configuration.AppboyConfig;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.CartEntry;
import com.dradavo.instashop.database.entry.KPILogsEntry;
import com.dradavo.instashop.database.entry.KPILogsQueueEntry;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions;
import com.dradavo.instashop.models.pojo_models.PushResponse;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseInformServer;
import com.dradavo.instashop.repositories.CartRepositoryV2;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.KpiLogsRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.TranslationsRepository;
import com.dradavo.instashop.splash.view.SplashActivity;
import com.dradavo.instashop.tiping.RateAndTipingActivity;
import com.dradavo.instashop.utils.BaseUtils;
import com.dradavo.instashop.utils.UserService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class BaseApplication extends Application {
    static Dialog progressDialog;
    private static Context appContext;
    public static HashMap<String, List<GetUserDocumentsResult>> userDocumentsCache;
    private static JSONArray cachedJsonArray = new JSONArray();
    private static Client currentClient = null;
    private static final Map<Character, Character> characterMap = new HashMap<>();
    private DeliveryDetailsLocation deliveryLocation;
    private String deviceToken;
    private CategoryDataProduct currentProduct;
    private TextView titleView;
    private ImageView iconView;
    private JSONObject cartJson;
    private ImageView productBadgeImage;
    private String deliveryNote2;
    private HashMap<Integer, String> idNameMap;
    private String appVersionName;
    CartRepository cartRepository;
    private List<String> cachedIds;
    private List<CreditCardsResult> creditCards;
    private UserService userService;
    private CreditCardsResult creditCard;
    private HashMap<String, Object> extraParams;
    String pendingOrderId;
    long expiryTimeMillis;
    private String currentCountry;
    private String mainCategoryName;
    private byte[] hashBytes;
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
    Runnable pendingAction = null;
    private String environment = "production";
    private Trace performanceTrace = null;
    private boolean isFirstLaunch = true;
    private int retryCount = 0;
    private String addressLine;
    private String pendingToken;
    private int selectedPosition;
    private Client accountClient;
    private DeliveryDetails pendingDeliveryDetails;
    private OrderHistoryItem lastOrder;
    private String defaultLanguage;
    private Boolean cartFlag;
    private String deliveryNote;
    private OrderHistoryItem pendingOrder;
    private int loadCount;
    private int errorCount;
    private ArrayList<Object> cartItems;
    private JsonObject cartJson3;
    @Nullable
    private List<String> excludedProductIds;
    private List<String> addItemsQueue;
    private HashMap<Long, Client> clientsById;
    private Activity currentActivity;

    /**
     * Any open progress dialog is closed before the error is shown, so the two never overlap.
     * Failures to show the alert, such as a destroyed context, are ignored.
     */
    public void showErrorMessage(String errorMessage, Context ctx){
        dismissProgressDialog();

        SweetAlertDialog sweetAlertDialog = null;
        try {
            sweetAlertDialog = new SweetAlertDialog(ctx, SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.o(errorMessage);
            sweetAlertDialog.q(BaseApplication.this.translate("Error"));
            sweetAlertDialog.n(BaseApplication.this.translate("Ok"));
            sweetAlertDialog.show();
        }catch (Exception e){

        }

    }

    public OrderHistoryItem getOrderHistoryItem() {
        return this.orderHistoryItem;
    }

    public JsonObject getCartJson3() {
        return this.cartJson3;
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
     * The dialog is not cancelable, so every exit path goes through a button handler that receives
     * finishApp.
     */
    public void showAppRatingDialog(String titleString, Boolean showAppRatingFeature, final Activity context, final boolean finishApp) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131558456);
        dialog.setCancelable(false);
        Button closeBtn = dialog.findViewById(2131362038);
        LinearLayout simpleMessageLayout = dialog.findViewById(2131362151);
        LinearLayout ratingNumbersLayout = dialog.findViewById(2131363038);
        TextView popUpTitle = dialog.findViewById(2131361821);
        Button rateBtn = dialog.findViewById(2131362043);
        Button noBtn = dialog.findViewById(2131362041);
        Button laterBtn = dialog.findViewById(2131362042);
        TextView popUpText = dialog.findViewById(2131363450);
        popUpText.setText(titleString);
        closeBtn.setText(stripAccents(translate("CloseBtn")));
        try {
            // Show errors are ignored and listeners are still attached, because the views already
            // exist even if the window could not be added.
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
            // The trace is kept in a field so that a later handler can stop it. A second call
            // replaces the reference to the earlier trace.
            Trace trace = FirebasePerformance.getInstance().newTrace("appRating");
            this.performanceTrace = trace;
            trace.start();
            popUpText.setText(translate("App_rating_message"));
            noBtn.setText(translate("App_rating_noBtn"));
            rateBtn.setText(translate("App_rating_rateBtn"));
            laterBtn.setText(translate("App_rating_laterBtn"));
            simpleMessageLayout.setVisibility(8);
            ratingNumbersLayout.setVisibility(0);
            popUpTitle.setVisibility(0);
            popUpTitle.setText(translate("App_rating_title"));
        } else {
            simpleMessageLayout.setVisibility(0);
            ratingNumbersLayout.setVisibility(8);
            popUpTitle.setVisibility(8);
        }
        rateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRatingYes(context, finishApp, dialog, v);
                    }
                });
        noBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRatingNo(context, showAppRatingFeature, dialog, finishApp, v);
                    }
                });
        laterBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRatingLater(showAppRatingFeature, context, dialog, finishApp, v);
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
     * Removes duplicates through a HashSet, so the original order of searches is not preserved.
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

    /**
     * The static cache is created lazily on first use and replaces any earlier list stored under
     * the same key.
     */
    public void putUserDocuments(List<GetUserDocumentsResult> documentsResultList, String key) {
        if (userDocumentsCache == null) {
            userDocumentsCache = new HashMap<>();
        }
        userDocumentsCache.put(key, documentsResultList);
    }

    /**
     * Runs showLoadingDialog off the main thread. Whatever it does must not touch views directly
     * from this thread.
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

    public List<String> getCartProductIds(String cartUUID) {
        // The list from the repository is mutated in place below, so it must be a modifiable list.
        List<String> currentCartProductIds = CartRepository.getDistinctProductIds(cartUUID);
        CartRepositoryV2 cartRepositoryV2 = new CartRepositoryV2(this);
        List<CartEntry> poco = cartRepositoryV2.getCartItems(cartUUID);
        if (poco != null && poco.size() > 0) {
            for (int i = 0; i < poco.size(); i++) {
                // A bad entry is logged and skipped rather than aborting the whole merge.
                try {
                    CartEntry pc = poco.get(i);
                    String pid = pc.getProductId();
                    // Products from the second repository are added only if absent. The add-items
                    // queue below is appended without that check, so the result can contain
                    // duplicates.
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

    public void setPendingOrder(OrderHistoryItem pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    /**
     * appContext is set first so that later initialization code can rely on it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FacebookSdk.d();
        AppEventsLogger.a(this);
        FacebookSdk.G(true);
        FacebookSdk.c(LoggingBehavior.APP_EVENTS);
        requestReview();
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(true, true));

        // The advertising id lookup blocks, so it runs on its own thread. Failures are logged, not
        // rethrown.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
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
        // Datadog starts only when the stored preference enables it.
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

    /**
     * Dismiss errors are swallowed, because the owning activity may already be gone.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }catch (Exception e){

            }
        }
    }


    /**
     * Each repository is registered on the shared bus so that it receives posted events.
     */
    protected void registerRepositories(List<BaseRepository> repositories) {
        for (BaseRepository repo : repositories) {
            this.bus.j(repo);
        }
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }


    /**
     * The popup is shown only after the server acknowledges the push open and returns a
     * notification. On failure, nothing is displayed.
     */
    public void showPushPopUp(final String pushNotificationObjectId, final Activity context, final boolean finishApp) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131558462);
        Button btnNext = dialog.findViewById(2131362039);
        Button closeBtn = dialog.findViewById(2131362032);
        // When finishing the app, the dialog must be closed through its buttons so that the
        // activity is finished as well.
        if (finishApp) {
            dialog.setCancelable(false);
        }
        final TextView pushTitle = dialog.findViewById(2131361821);
        final TextView pushMessage = dialog.findViewById(2131361820);
        GenericRepository gRepo = new GenericRepository(this);
        gRepo.postOpenPushNotification(pushNotificationObjectId, "BaseApplication.showPopUp",
                new kotlin.jvm.functions.Function1<GenericRepository.NetworkResource<PushResponse>, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(GenericRepository.NetworkResource<PushResponse> response) {
                        if (response instanceof GenericRepository.NetworkResource.Success) {
                            SharedPreferences settings = context.getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // Clears the pending push marker only on a successful response, so a
                            // failed call leaves it set.
                            editor.putString("ADD_USER_TO_THIS_PUSH", "");
                            editor.commit();
                            PushResponse pushResponse = ((GenericRepository.NetworkResource.Success<PushResponse>) response).getData();
                            if (pushResponse.getResult() != null &&
                                    pushResponse.getResult().getNotification() != null) {
                                pushTitle.setText(pushResponse.getResult().getNotification().getTitle());
                                // The message must be non-null here, and every occurrence of the
                                // brand name is rendered in bold via HTML.
                                pushMessage.setText(Html.fromHtml(pushResponse.getResult().getNotification().getMessage().replace("InstaShop", "<b>InstaShop</b>")));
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


    public void logKpiEvent(String type, String category, String action, String objectId) {
        // type must be non-null, because equals is called on it directly.
        if (type.equals("catTaps")) {
            this.idList = new ArrayList<>();
        }

        // Product events are de-duplicated per objectId until the next "catTaps" event resets
        // idList. For example, "prod" for id A, then "prod" for A again, logs once. After a
        // "catTaps", A logs again.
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
        // Timestamp is stored in whole seconds, not milliseconds.
        logEntry.setTimestamp(System.currentTimeMillis() / 1000);
        repo.saveKPILog(logEntry, this,
                    (success) -> {
                        return saveToKpiLogs(type, category, action, objectId, repo, success);
                    });
    }

    public String getEnvironment() {
        return this.environment;
    }

    public int getLoadedConfigValue() {
        return new LoginRepository(this).loadConfig().getConfigValue();
    }

    /**
     * Resolves a failed online order on the server. The performance trace is stopped on every path
     * and tagged with the outcome.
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
                // A null body, a null result, or a non-success flag all count as not successful.
                if (rantoRetroInformServer != null && rantoRetroInformServer.getResult() != null && rantoRetroInformServer.getResult().isSuccess()) {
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

    /**
     * The annotation sits on a void setter. The field itself accepts null.
     */
    @Nullable
    public void setExcludedProductIds(List<String> ids) {
        this.excludedProductIds = ids;
    }

    /**
     * Any existing progress dialog is dismissed first, because the static field holds only one
     * dialog and would otherwise lose the reference to a still-visible one.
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
            progressDialog.setContentView(2131558719);
            progressDialog.setCancelable(cancelable);
        } catch (Exception e2) {
            Log.e("onResume", "showPopUpDialog: " + e2.getMessage());
            return;
        }
        try {
            progressDialog.show();
            // The indicator view is made visible only after show(), since the content view is
            // attached once the dialog is shown.
            progressDialog.findViewById(2131361965).setVisibility(0);
        }catch (Exception e){

        }
    }

    public HashMap<String, Object> getExtraParams() {
        return this.extraParams;
    }

    public String getAddressLine() {
        return this.addressLine;
    }

    /**
     * Settings are initialized before the cart repository.
     */
    protected void initApplication() {
        initSettings();
        initCartRepository();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
    }

    public SweetAlertDialog showWaitDialog(String message, Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.h().a(Color.parseColor("#FFFC4959"));
        pDialog.o(message);
        pDialog.q(translate("Please_wait"));
        pDialog.setCancelable(false);
        pDialog.n(translate("Ok"));
        pDialog.show();
        return pDialog;
    }

    public void sendKpiQueue() {
        KpiLogsRepository repo = new KpiLogsRepository();
        // Sends only the first queued entry per call. The callback handles removal, so draining
        // the queue depends on that callback.
        final List<KPILogsQueueEntry> queue = repo.getKPILogsQueue(this);
        // Assumes getKPILogsQueue never returns null. An empty queue sends nothing.
        if (queue.size() > 0) {
            GenericRepository gRepo = new GenericRepository(this);
            KPILogsQueueEntry entry = queue.get(0);
            gRepo.saveDeviceLogs(entry,
                    (response) -> {
                        return onKpiQueueItemDeleted(queue, repo, response);
                    });
        }
    }

    public Client getClientById(Boolean restart, Long clientId) {
        // Only when a restart is requested and both the per-id map and the static fallback client
        // are empty does this tear down every app task and relaunch the splash screen. Callers
        // then get null and must not use it.
        if (restart && this.clientsById == null && currentClient == null) {
            Timber.tag("system_restart").d("========== 2.5 ==========");
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                task.finishAndRemoveTask();
            }
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK is required because this starts an activity from the application context.
            // CLEAR_TOP keeps the relaunch from stacking on any surviving activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return null;
        }
        // Every non-restart lookup clears the delivery id as a side effect, even when the client
        // is found.
        setDeliveryId(null);
        // Falls back to the static current client when the map is missing or has no entry for this
        // id. That client may itself be null.
        if (this.clientsById == null || this.clientsById.get(clientId) == null) {
            return currentClient;
        }
        return this.clientsById.get(clientId);
    }

    public String getDeliveryNote2() {
        return this.deliveryNote2;
    }

    /**
     * Removes the search from the list returned by getSearchesForKey. That has an effect only if
     * that list is the stored one rather than a copy.
     */
    public void removeSearch(String searchesGroupId, String search) {
        List<String> searchList = getSearchesForKey(searchesGroupId);
        if (searchList.size() > 0) {
            searchList.remove(search);
        }
    }


    public void setCartJson(JSONObject cartJson) {
        this.cartJson = cartJson;
    }

    /**
     * Both a null context and a null order are ignored silently.
     */
    public void openRating(OrderHistoryItem historyItem, Context context, boolean viaPush) {
        if (context == null || historyItem == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(335);
        Intent intent = new Intent(context, RateAndTipingActivity.class);
        Gson gson = new Gson();
        // A push-originated launch passes only the order id, and the screen loads the order
        // itself. Otherwise the whole order is serialized to JSON.
        if (viaPush) {
            intent.putExtra("com.dradavo.instashop.orderId", historyItem.getObjectId());
        } else {
            intent.putExtra("order", gson.toJson(historyItem));
        }
        intent.putExtra("orderType", "instant");
        intent.putExtra("isFromOrderHistory", viaPush);
        // Required because startActivity is called on the application, not on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Index of the first mandatory group with no selected option and no filled text input, or -1.
    public int findIncompleteGroupIndex(ProductCustomOptions groups) {
        int index = -1;
        // Scans groups in order and stops at the first mandatory group that fails, so the result
        // is the lowest failing index. An empty result list returns -1.
        for (int i = 0; i < groups.getResult().size(); i++) {
            boolean groupSatisfied = true;
            if (groups.getResult().get(i).getMandatory()) {
                groupSatisfied = false;
                // A mandatory group counts as satisfied by any one option that is selected, or
                // that is a "textField" or "textView" input with non-empty text. Other input types
                // with text do not count.
                for (int j = 0; j < groups.getResult().get(i).getOptions().size(); j++) {
                    if (groups.getResult().get(i).getOptions().get(j).getSelected() ||
                            (
                            groups.getResult().get(i).getOptions().get(j).getInputType() != null) &&
                                    (
                                    groups.getResult().get(i).getOptions().get(j).getInputType().equals("textField") ||
                            groups.getResult().get(i).getOptions().get(j).getInputType().equals("textView")) &&
                                    groups.getResult().get(i).getOptions().get(j).getInputText() != null &&
                            !groups.getResult().get(i).getOptions().get(j).getInputText().isEmpty()) {
                        // Resets index on success, but since the loop breaks on the first failure,
                        // index can only hold a failing group's position when the method returns.
                        index = -1;
                        groupSatisfied = true;
                        break;
                    }
                }
                if (!groupSatisfied) {
                    index = i;
                }
            }
            // Non-mandatory groups keep groupSatisfied true and never stop the scan.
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
     * Fresco must be initialized here before any image view inflates.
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

        if ((loginRepository.loadUser() != null) && (loginRepository.loadUser().getEmail() != null)) {
            String email = loginRepository.loadUser().getEmail();
            Appboy.getInstance(this).getCurrentUser().setEmail(email);
            FirebaseCrashlytics.getInstance().setCustomKey("email",email);
            FirebaseCrashlytics.getInstance().setCustomKey("lang",getDisplayLanguage());
        }

        ArrayList<String> languages = new ArrayList<>();
        languages.add("el");
        languages.add("ru");
        languages.add("ar");
        // Stores -1 when the display language is not one of these three.
        int i = languages.indexOf(getDisplayLanguage());

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("currentLangIndex", i);
        editor.commit();

        SharedPreferences.Editor editor2 = getSharedPreferences("MY_GLOBAL_SETTINGS", 0).edit();
        editor2.putBoolean("show_nearby", false);
        editor2.commit();

        // Read before the asynchronous translation count, so the callback sees the language-change
        // state from the moment of startup.
        boolean hasChangedLanguage = isLanguageChanged();
        TranslationsRepository tRepo = new TranslationsRepository();
        tRepo.countTranslations(this, (count) -> {
            return loadTranslations(hasChangedLanguage, languages, tRepo, count);
        });
        // Maps three-letter English month abbreviations to month numbers 1–12. For example, "Sep"
        // maps to 9.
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
        // Delivery details are refreshed only when an older saved copy exists and is not empty.
        if (oldDetails != null && !oldDetails.isEmpty()) {
            refreshDeliveryDetails(true);
        }

    }

}
