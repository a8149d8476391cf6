package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.creditCard.PaymentDeclineConfirmationActivity;
import com.dradavo.instashop.customOptions.view.CustomOptionsActivity;
import com.dradavo.instashop.database.entry.KPILogsEntry;
import com.dradavo.instashop.delivery.data.FlowerOrderModel;
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions;
import com.dradavo.instashop.models.kotlin_models.helpers.CheckoutOptionItem;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.LocationInfo;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions;
import com.dradavo.instashop.repositories.CardManagerRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.SearchProductsRepository;
import com.dradavo.instashop.repositories.TranslationsRepository;
import com.dradavo.instashop.takeAway.CarModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseApplication extends Application {

    private static JSONArray cachedJsonArray = new JSONArray();
    private LocationInfo locationInfo;
    private DeliveryDetailsLocation currentLocation;
    public String selectedValue;
    private String currentCountry;
    private JSONObject cartJson;
    private String deliveryNote;
    private long clientKey;
    private String deviceName;
    private List<CarModel> carModels;
    CartRepository cartRepository;
    private List<String> tagList;
    private ReviewManager reviewManager;
    private Client selectedClient;
    private List<CheckoutOptions> checkoutOptions;
    boolean hasSubstitution;
    long lastTimestamp;
    private String deviceToken;
    private byte[] rawBytes;
    private String addressLine;
    private DeliveryDetails deliveryDetails;
    protected Bus bus = BusProvider.getInstance();
    HashMap<String, Double> priceMap = new HashMap<>();
    HashMap<String, String> stringValues = new HashMap<>();
    HashMap<String, Double> amountMap = new HashMap<>();
    HashMap<String, String> labelMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();
    boolean isFirstRun = true;
    public boolean forceRefresh = false;
    Runnable pendingAction = null;
    private Trace performanceTrace = null;
    private List<DeliveryDetails> deliveryDetailsList = null;
    private DeliveryDetailsLocation selectedLocation = null;
    private LocationInfo selectedLocationInfo = null;
    private DeliveryDetails savedDeliveryDetails = null;
    private boolean isFirstLaunch = true;
    private int retryCount = 0;
    private DeliveryDetails lastDeliveryDetails;
    private String cityName;
    private String pendingCode;
    private Boolean cardValid;
    private Boolean optionalFlag;
    private Boolean secondaryFlag;
    private String storedText;
    private OrderHistoryItem lastOrder;
    private String lastOrderId;
    private DeliveryDetails defaultDetails;
    private ArrayList<Object> cartItems;
    private Integer maxItems;
    private List<String> addItemsQueue;
    private HashMap<Long, Client> clientsById;
    private boolean hasActiveCard;
    private Activity currentActivity;

    public void addCarModel(CarModel carModel) {
        if (carModel == null) return;
        // The list is created on first add. Null models are ignored.
        if (carModels == null) carModels = new ArrayList<>();
        carModels.add(carModel);
    }

    public void setCachedJsonArray(JSONArray array) {
        cachedJsonArray = array;
    }

    public void addPendingItems(ArrayList<Object> items) {
        cartItems.addAll(items);
    }

    public void setOrderQueue(List<String> queue) {
        addItemsQueue = queue;
        // The queue is stored as given, null included, and the new value is logged.
        if (queue == null) {
            Timber.i("addItemsOrderQ").a("null");
        } else {
            Timber.i("addItemsOrderQ").a("set " + queue.toString());
        }
    }

    public void setDeliveryNote(String note) {
        this.deliveryNote = note;
    }

    public void setCityName(String city) {
        this.cityName = city;
    }

    public CategoryDataProduct filterProductOptions(CategoryDataProduct prod,
                                                    ArrayList<String> matchList,
                                                    boolean allOfThem,
                                                    ArrayList<String> labels,
                                                    ArrayList<String> langs) {
        // The returned product is the same object as prod, so the caller's product is changed in
        // place.
        CategoryDataProduct cdp = prod;
        // The three lists are copied so entries can be removed below without touching the caller's
        // lists. matchList, labels and langs are read as parallel lists, where index k of each
        // describes one requested option.
        ArrayList<String> removableElements = new ArrayList<String>();
        ArrayList<String> removableLabels = new ArrayList<String>();
        ArrayList<String> removableLangs = new ArrayList<String>();
        removableElements.addAll(matchList);
        removableLabels.addAll(labels);
        removableLangs.addAll(langs);
        ProductCustomOptions pco = new ProductCustomOptions();
        pco.setResult(prod.getCustomOptions());
        String itemLabel = "";

        // Each loop pass removes matched entries from all three copies at the same index, keeping
        // them aligned. Because removal shifts later entries, both indexes are looked up again for
        // every option instead of once per group.
        for (int i = 0; i < pco.getResult().size(); i++) {

            for (int j = 0; j < pco.getResult().get(i).getOptions().size(); j++) {
                // A group whose id is not left in langs is skipped, so each requested entry can
                // match at most one option.
                int langIndex = removableLangs.indexOf(pco.getResult().get(i).getGroupId());
                if (langIndex == -1) continue;
                int labelIndex = removableElements.indexOf(pco.getResult().get(i).getOptions().get(j).getProductOptionId());
                // An option only counts when its id and its group sit at the same index. If the id
                // is absent, neither branch below can run, so -1 never reaches a remove call.
                if (labelIndex == -1 || labelIndex == langIndex) {
                    // Text inputs take their value from labels at the matched index. Every other
                    // input type is marked selected and its display title is recorded.
                    if (removableElements.contains(pco.getResult().get(i).getOptions().get(j).getProductOptionId()) && (pco.getResult().get(i).getOptions().get(j).getInputType() != null && (pco.getResult().get(i).getOptions().get(j).getInputType().equals("textField") || pco.getResult().get(i).getOptions().get(j).getInputType().equals("textView")))) {
                        pco.getResult().get(i).getOptions().get(j).setInputText(removableLabels.get(labelIndex));
                        removableLabels.remove(labelIndex);
                        removableElements.remove(labelIndex);
                        removableLangs.remove(langIndex);
                    } else if (removableElements.contains(pco.getResult().get(i).getOptions().get(j).getProductOptionId())) {
                        pco.getResult().get(i).getOptions().get(j).setSelected(true);
                        itemLabel = pco.getResult().get(i).getOptions().get(j).getTitle();

                        // The localized title may be a plain String, or a LinkedTreeMap when Gson
                        // has parsed an untyped JSON object. The map form is used only if it has a
                        // translation for the display language; otherwise the previous title
                        // stays.
                        if (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() != null && pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() instanceof String) {
                            itemLabel = (String) pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue();
                        }
                        if (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() != null && (pco.getResult().get(i).getOptions().get(j).getLocalizedTitleValue() instanceof LinkedTreeMap)) {
                            if (pco.getResult().get(i).getOptions().get(j).toLocalizedTitle().getTranslation(getDisplayLanguage()) != null)
                                itemLabel = pco.getResult().get(i).getOptions().get(j).toLocalizedTitle().getTranslation(getDisplayLanguage());
                        }
                        pco.getResult().get(i).getSelectedItems().add(itemLabel);
                        // A label is removed only if one exists at this index, so options with no
                        // label still remove their id and group.
                        if (removableLabels.size() > labelIndex && (removableLabels.get(labelIndex) != null)) {
                            removableLabels.remove(labelIndex);
                        }
                        removableElements.remove(labelIndex);
                        removableLangs.remove(langIndex);
                    }
                }
            }
        }

        // With allOfThem, every requested id must appear in the text form of the original options.
        // Any match from findMatchingOptionIndex also rejects the product, and null is returned.
        if (allOfThem) {
            for (int i = 0; i < matchList.size(); i++) {
                if (!prod.getCustomOptions().toString().contains(matchList.get(i))) {
                    return null;
                }

            }
            if (findMatchingOptionIndex(pco) > -1) return null;
        }

        cdp.setMCustomOptions(pco);
        // The custom product id comes from the options' timestamp, so the same options produce the
        // same id.
        cdp.setCustomProductId(pco.getTimeStamp());
        return cdp;
    }

    public void putMinPrice(String productKey, Double minValueD, String imageUrl) {

        // Both maps are recreated together, so a key in priceMap always has a matching image entry
        // in stringValues. Putting a key again overwrites both entries.
        if (priceMap == null) {
            priceMap = new HashMap<String, Double>();
            stringValues = new HashMap<String, String>();
        }
        priceMap.put(productKey, minValueD);
        stringValues.put(productKey, imageUrl);
    }

    public void putMaxPrice(String productKey, Double maxValueD, String imageUrl) {

        // This mirrors putMinPrice for the max values and their images.
        if (amountMap == null) {
            amountMap = new HashMap<String, Double>();
            labelMap = new HashMap<String, String>();
        }
        amountMap.put(productKey, maxValueD);
        labelMap.put(productKey, imageUrl);
    }

    private void showMinOrderExclusion(String cartId, String imageUrl, String title, Context context, boolean compact, SharedPreferences prefs, Long timestamp, BaseActivity activity) {

        // Compact mode shows a dialog, and other modes show a custom long toast. Each mode stores
        // its timestamp under a different key suffix, so the two are tracked separately. The key
        // strings must stay spelled exactly as they are, or values saved earlier can no longer be
        // found.
        if (compact) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.g(translate("excl_minOrder_generic_msg"));
            alertDialog.l(translate("Ok"), null);
            alertDialog.q();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(cartId + "_exludedFromMinimumDateCart", timestamp);
            // commit writes synchronously, so the timestamp is stored before this method returns.
            editor.commit();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.excluded_from_minimum_order_toast,
                    (ViewGroup) activity.findViewById(R.id.container));
            TextView titleText = (TextView) layout.findViewById(R.id.title);
            TextView body = (TextView) layout.findViewById(R.id.text);
            ImageView img = (ImageView) layout.findViewById(R.id.excluded_icon);

            RequestOptions options = new RequestOptions()
                    .i(DiskCacheStrategy.c)
                    .c()
                    .k(R.drawable.shop_placeholder_smaller)
                    .d();

            RequestBuilder<Drawable> thumb = Glide.u(this)
                    .s(imageUrl)
                    .a(options);
            thumb.S0(DrawableTransitionOptions.i());
            thumb.G0(img);

            body.setText(translate("excl_minOrder_generic_msg"));
            titleText.setText(title);

            // The toast uses the inflated custom layout as its view instead of plain text.
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(cartId + "_exludedFromMinimumDate", timestamp);
            editor.commit();
        }
    }

    private JSONObject addFamilyPairs(JSONObject json, List<KPILogsEntry> entries, String sessionId) {
        JSONArray impulseFamilies = new JSONArray();
        JSONArray sourceFamilies = new JSONArray();
        // Entries are added in pairs, so position k in both arrays comes from the same log entry.
        // An empty sessionId matches nothing and leaves both arrays empty.
        for (int i = 0; i < entries.size(); i++) {
            if (!sessionId.isEmpty() && entries.get(i).getSessionId().equals(sessionId)) {
                impulseFamilies.put(entries.get(i).getImpulseFamily());
                sourceFamilies.put(entries.get(i).getSourceFamily());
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
            if (!sessionId.isEmpty()) {
                if (entries.get(i).getSessionId().equals(sessionId)) {
                    try {
                        // getJSONArray throws when the key is missing or is not an array. The
                        // catch then starts a new one-element array under that source family,
                        // replacing any non-array value.
                        if (json.getJSONArray(entries.get(i).getSourceFamily()) != null) {
                            json.getJSONArray(entries.get(i).getSourceFamily()).put(entries.get(i).getImpulseFamily());
                        }
                    } catch (JSONException e) {
                        JSONArray families = new JSONArray();
                        families.put(entries.get(i).getImpulseFamily());
                        try {
                            json.put(entries.get(i).getSourceFamily(), families);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else if (!cartId.isEmpty() && entries.get(i).getCartId() != null && entries.get(i).getCartId().equals(cartId)) {
                try {
                    if (json.getJSONArray(entries.get(i).getSourceFamily()) != null) {
                        json.getJSONArray(entries.get(i).getSourceFamily()).put(entries.get(i).getImpulseFamily());
                    }
                } catch (JSONException e) {
                    JSONArray families = new JSONArray();
                    families.put(entries.get(i).getImpulseFamily());
                    try {
                        json.put(entries.get(i).getSourceFamily(), families);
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
        Timber.i("hello").a("Count of translations: %s", count);
        // The bundled file is loaded when the stored count is null or zero, or when a reload is
        // forced.
        if (count == null || count.intValue() == 0 || forceReload) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(2131820547)));
            StringBuilder content = new StringBuilder();
            try {
                // Lines are joined with newlines. If reading fails partway, the partial text is
                // still parsed, and a parse error is caught below, so nothing is inserted.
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
                // The display language is used only if it is in supportedLanguages. Otherwise the
                // English section is read.
                int languageIndex = supportedLanguages.indexOf(getDisplayLanguage());
                String language = "en";
                if (languageIndex > -1) {
                    language = getDisplayLanguage();
                }
                JSONObject languageTranslations = allTranslations.getJSONObject(language);
                ArrayList entries = new ArrayList<>();
                parseTranslations(languageTranslations, entries, language);
                repository.insertTranslations(entries, this, isLoaded -> loadTranslations(repository, isLoaded));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This returns null to fit a Kotlin callback typed to return Unit.
        return null;
    }

    private void showCardExpired(String message) {
        Intent intent = new Intent(currentActivity, PaymentDeclineConfirmationActivity.class);
        intent.putExtra("expired", true);
        intent.putExtra("message", message);
        // The activity is started from the application context, so it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void markFirstRun() {
        isFirstRun = true;
    }

    private void onTraceTaskSuccess(Task task) {
        // The outcome is written as an attribute before the trace stops, so it is included in the
        // recorded trace.
        performanceTrace.putAttribute("eventually", "isSuccessful");
        performanceTrace.stop();
    }

    private void onTraceTaskFailure(Exception e) {
        performanceTrace.putAttribute("eventually", "isNotSuccessful");
        performanceTrace.stop();
    }

    private void openCustomOptions(ProductCustomOptions options, CategoryDataProduct product, Activity activity, boolean enforceDescription, boolean addOnTop,
            long clientKey) {
        // The price depends on the price type of the client found for clientKey.
        Double price = product.getRetailPriceNew(getClientForKey(Boolean.TRUE, clientKey).getPriceType());
        Intent intent = new Intent();
        intent.setClass(activity, CustomOptionsActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("pId", product.getObjectId());
        intent.putExtra("enforceProductDescription", enforceDescription);
        intent.putExtra("currency", new LoginRepository(this).getCountry().getCurrency());
        intent.putExtra("comingFromCart", false);
        // The quantity is passed as the string "1", not as a number.
        intent.putExtra("pQuantity", "1");
        intent.putExtra("com.dradavo.instashop.clientKey", clientKey);
        intent.putExtra("addNewItemOnTop", addOnTop);
        // Options are sent as Gson JSON only when they are present, so the receiver must accept an
        // intent without "customOptions".
        if (options != null) {
            intent.putExtra("customOptions", new Gson().toJson(options, ProductCustomOptions.class));
        }
        activity.startActivity(intent);
    }

    public void updateProductBadge(final TextView badgeCount, ImageView addProdImg1, ImageView addProdImg2, CategoryDataProduct prod, String category) {
        int count = countItemsInCart(prod, category);

        if (count > 0) {
            addProdImg1.setVisibility(View.VISIBLE);
            addProdImg2.setVisibility(View.VISIBLE);
            badgeCount.setVisibility(View.VISIBLE);
            badgeCount.setText(getApplicationContext().getString(R.string.product_badge_count, count));
        } else {
            // INVISIBLE is used instead of GONE, so the badge keeps its space in the layout and
            // rows don't shift.
            addProdImg1.setVisibility(View.INVISIBLE);
            addProdImg2.setVisibility(View.INVISIBLE);
            badgeCount.setVisibility(View.INVISIBLE);
        }
    }

    public Boolean getCardValid() {
        return cardValid;
    }

    public void addDeliveryDetails(DeliveryDetails details) {
        // Details whose objectId is already in the list are ignored, so no objectId appears twice.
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
                CheckoutOptionItem createdItem = new CheckoutOptionItem(item.getIdentifier(), item.getTitleKey(), item.getSubtitleKey(), item.getDefaultFlag());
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

    public void saveAction(String action) {
        SharedPreferences mPrefs = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString("action", action);
        prefsEditor.commit();
    }

    public void applySavedLanguage(Context context) {
        SharedPreferences prefs = getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        String mLanguage = prefs.getString("currentDisplayLangTag", null);

        // Nothing changes when no language was saved. A saved tag outside en, el, ru and ar falls
        // back to English.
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

    public void loadOtherShops(final Button loadMore, final Context context, final Client selectedClient, FlowerOrderModel model) {
        showLoadingDialog((Activity) context, true);

        DeliveryDetailsLocation location;
        // Location order: for flower shops, the model's delivery details first, then the model's
        // coordinates. For other shops, the selected location first, then the current delivery
        // details.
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
        // The button is made unclickable while the alternative search is running, which blocks
        // repeated requests.
        loadMore.setClickable(false);
        new SearchProductsRepository(this).multiSearchAlternativeSearches(selectedClient, "getOtherShopsFromButton", model, (resource) -> {
            return onAlternativeShopsResult(selectedClient, finalLocation, loadMore, context, resource);
        });
    }

    /**
     * The card lookup finishes asynchronously, so this returns the value from an earlier load, not
     * the result of the request made here. It is false until a load has completed.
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

    private void dismissReviewPopup(Activity activity, Dialog dialog, boolean killActivity, View thumb) {
        SharedPreferences pref = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", 0);
        SharedPreferences.Editor editor = pref.edit();
        // The preferences are cleared before the dialog is closed. Errors during dismissal are
        // swallowed, so the popup stays off even if closing fails.
        editor.putString("SHOW_THIS_MESSAGE_TO_USER", "");
        editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", false);
        editor.commit();

        try {
            dialog.dismiss();
            if (killActivity) activity.finish();

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This cancels the notification posted with id 993.
            mNotificationManager.cancel(993);
        } catch (Exception ignored) {
        }
    }

    private void showSubstitutionTimer(
            Button btnApproveSubs, Button btnGotIt, TextView substitutionPopUpText, long validTo, TextView timerPopUp) {
        btnApproveSubs.setVisibility(View.GONE);
        btnGotIt.setVisibility(View.VISIBLE);
        String timerText = translate("Substitution_popup_timer_expired").replace("%time%", translate("Android_at"));
        substitutionPopUpText.setText(timerText);

        // The date is formatted with the device's default locale and time zone. validTo is in
        // epoch milliseconds.
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String date = simpleDate.format(validTo);
        timerPopUp.setText(date);
        timerPopUp.setVisibility(View.VISIBLE);
    }

    private void requestReview() {
        reviewManager = ReviewManagerFactory.a(BaseApplication.this);
        Task request = reviewManager.b();
        // The review info arrives later, through the listener, not from this call.
        request.a((task) -> {
            onReviewInfoReceived(task);
        });

    }

    public static String getWifiMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the wlan0 interface is read. If it has no hardware address, the result is
                // an empty string. If wlan0 is missing or lookup throws, the fixed fallback at the
                // end is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits followed by a colon, and the last
                    // colon is trimmed. For example, bytes 0x0A and 0x1B give "0A:1B".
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

    public static String stripAccents(String s) {
        // NFD splits accented letters into a base letter plus combining marks, and the marks are
        // then removed. For example, "é" becomes "e".
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return s;
    }

    public static String sha1Hex(String inputString) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes one byte per char. Chars above U+00FF can't be encoded and are
        // replaced, so two different inputs can produce the same hash.
        byte[] bytes = inputString.getBytes(StandardCharsets.ISO_8859_1);
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        return bytesToHex(digest);
    }

    public static Date setDateFormatZone(String dateInput, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateInput, Locale.getDefault());
        TimeZone tz = Calendar.getInstance().getTimeZone();
        sdf.setTimeZone(tz);
        return date;
    }

    public static double roundTo(double d, int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        // Example: roundTo(3.14159, 2) scales to 314.159, rounds to 314 and returns 3.14. Negative
        // n is rejected. 10^n fits in a long only up to n = 18.
        long factor = (long) Math.pow(10, n);
        d = d * factor;
        long tmp = Math.round(d);
        return (double) tmp / factor;
    }

    protected void initCartRepository() {
        // The cart repository must exist before it is registered, and before any cart access.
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

    public DeliveryDetails getDefaultDetails() {
        return defaultDetails;
    }

    public boolean isNonZeroValue(String labelvalue) {
        boolean nonZeroPercentage = true;
        String label = labelvalue;
        // An empty label counts as zero. A null label throws.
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

            // Only these exact spellings count as zero. For example, "0.00" or " 0" are treated as
            // non-zero.
            if (global.contains(label)) nonZeroPercentage = false;
        }
        return nonZeroPercentage;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }


}
