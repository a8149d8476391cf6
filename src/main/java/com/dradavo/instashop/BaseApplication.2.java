package com.dradavo.instashop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.otto.Bus;
import com.dradavo.instashop.cart.model.CartRepository;
import com.dradavo.instashop.database.entry.GenericDataEntry;
import com.dradavo.instashop.instapoints.view.DiscountsActivity;
import com.dradavo.instashop.models.kotlin_models.CreditCardsResult;
import com.dradavo.instashop.models.kotlin_models.InstapointsFromPhoneResponse;
import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper;
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.models.pojo_models.Country;
import com.dradavo.instashop.models.pojo_models.CustomOption;
import com.dradavo.instashop.models.pojo_models.DeliveryDetails;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult;
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions;
import com.dradavo.instashop.models.pojo_models.PushResponse;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.DeliveryDetailsRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.substitution.view.PartialSubstitutionActivity;
import com.dradavo.instashop.substitution.view.SubstitutesProductsActivityV2;
import com.dradavo.instashop.tabBar.view.TabBarActivity;
import com.dradavo.instashop.utils.BaseUtils;

import in.myinnos.androidscratchcard.ScratchCard;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import org.json.JSONObject;

/**
 * Application-wide state holder. Screens reach the current activity, client, cart and delivery
 * data through this single instance, so these fields live as long as the process.
 */
public abstract class BaseApplication extends Application {

    protected Bus bus = BusProvider.getInstance();
    private static Context appContext;
    private JSONObject cartJson2;
    private Activity currentActivity;
    OrderHistoryItem orderHistoryItem = null;
    HashMap<String, Double> priceMap = new HashMap<>();
    HashMap<String, String> stringValues = new HashMap<>();
    HashMap<String, Double> amountMap = new HashMap<>();
    HashMap<String, String> labelMap = new HashMap<>();
    HashMap<String, Integer> countMap = new HashMap<>();
    ArrayList<String> idList = new ArrayList<>();

    /**
     * Runs when a scratch-card push request completes. A dialog is built only on Success, and only
     * when the result carries a reward. Any other outcome, including Failure, returns without
     * showing anything.
     */
    private Unit onScratchCardResult(
            String title, GenericRepository genericRepository, String couponId, boolean finishOnClose,
            GenericRepository.NetworkResource<PushResponse> networkResource) {

        if (networkResource instanceof GenericRepository.NetworkResource.Success) {
            final PushResponse response =
                    ((GenericRepository.NetworkResource.Success<PushResponse>) networkResource).getData();
            if (response.getResult() != null && response.getResult().getReward() != null) {

                // The network callback may arrive off the main thread, so all dialog work is
                // posted to the current activity's UI thread. The card attaches to whichever
                // activity is current at that moment.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(currentActivity);
                        // The transparent background lets the layout's own shape show instead of
                        // the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // requestWindowFeature must run before setContentView, or the platform
                        // throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.instapoints_scratch_card);
                        // Not cancelable, so the dialog closes only through the exit warning's
                        // leave button or by claiming the reward.
                        dialog.setCancelable(false);

                        final TextView reward_amount = dialog.findViewById(R.id.reward_amount);
                        final TextView scratchSubtitle = dialog.findViewById(R.id.scratchSubtitle);

                        TextView scratchTitle = dialog.findViewById(R.id.scratchTitle);

                        TextView cardSubTitle = dialog.findViewById(R.id.cardSubTitle);
                        cardSubTitle.setText(translate("scratch_subtitle"));

                        scratchTitle.setText(title);
                        reward_amount.setText(response.getResult().getReward().getAmount());

                        // Bolds each occurrence of the brand name in the description. The plain
                        // text is turned into HTML, so any markup already in the description is
                        // also rendered.
                        scratchSubtitle.setText(Html.fromHtml(response.getResult().getReward().getDescription().replace("InstaShop", "<b>InstaShop</b>")));

                        // Close button and scratch card
                        final TextView btnClose = dialog.findViewById(R.id.btnClose);
                        // The close button shows while the card is unscratched. It is swapped for
                        // the claim button once scratching passes the threshold.
                        btnClose.setVisibility(View.VISIBLE);
                        btnClose.setText(translate("scratch_exit_warning_negativeBtnTitle"));
                        final ScratchCard scratchCard = dialog.findViewById(R.id.scratch_view);

                        // coupon view
                        final TextView btn_request = dialog.findViewById(R.id.btn_request);
                        // Hidden until the card is mostly scratched, so the reward cannot be
                        // claimed before it is revealed.
                        btn_request.setVisibility(View.GONE);

                        // Once most of the card is scratched, offer the button that opens the discounts
                        scratchCard.setOnScratchListener((card, visiblePercent) -> {
                            // The threshold is a fraction, so more than 80 percent must be
                            // uncovered. The listener keeps firing as scratching continues, so
                            // these visibility changes and the click listener are reapplied on
                            // each call above the threshold.
                            if (visiblePercent > 0.8) {
                                btnClose.setVisibility(View.GONE);
                                scratchCard.setVisibility(View.GONE);
                                btn_request.setVisibility(View.VISIBLE);
                                // The amount placeholder is always replaced with the fixed text
                                // "10", not with the reward amount shown on the card.
                                btn_request.setText(translate("scratch_finished_btnTitle").replace("%amount%", "10"));
                                btn_request.setOnClickListener(view -> {
                                    // The button hides right away so a second tap cannot claim the
                                    // same coupon twice.
                                    btn_request.setVisibility(View.GONE);
                                    // The claim result is ignored: the discounts screen opens
                                    // whether or not the claim succeeds.
                                    genericRepository.claimScratchCard(couponId, "BaseApplication.showScratchCardPopUp", resource -> null);
                                    Intent intent = new Intent(currentActivity, DiscountsActivity.class);
                                    // The intent is started from the Application context, which
                                    // has no task of its own, so NEW_TASK is required.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Dismiss can throw if the host activity's window is already
                                    // gone, and that must not stop the flow.
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    // When the caller asks for it, the host activity finishes
                                    // after the discounts screen opens, so back does not return to
                                    // it.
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

                        // Text color used to dim the card contents while the exit warning is in
                        // front.
                        final int unfocusedColor = appContext.getResources().getColor(2131099882);
                        final int focusedColor = appContext.getResources().getColor(R.color.primaryColor);

                        // Show Exit Warning
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reward_amount.setTextColor(unfocusedColor);
                                scratchSubtitle.setTextColor(unfocusedColor);
                                // The layout must be visible before the slide-in starts, or the
                                // animation plays on a view that cannot be seen.
                                exitWarningLayout.setVisibility(View.VISIBLE);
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

    String pendingOrderId;
    private Integer customCount;


    long expiryTimeMillis;

    private long lastSyncTime;


    private static Client currentClient = null;

    private String currentOrderToken;
    private ArrayList<Object> cartItems;
    CartRepository cartRepository;

    private String currentCountry;


    private List<CreditCardsResult> creditCards;
    private CreditCardsResult creditCard;
    boolean hasSubstitution;
    private HashMap<Long, Client> clientsById;

    private boolean hasActiveCard;

    private int lastPageCount;

    private DeliveryDetailsLocation deliveryLocation = null;


    private DeliveryDetails deliveryDetails;

    /**
     * Handles one page of delivery details. With allDeliveryDetails set, it keeps requesting pages
     * until a page is shorter than the stored page size.
     */
    private Unit onDeliveryDetailsPage(Boolean allDeliveryDetails, FetchDDHelper helper,
                                       DeliveryDetailsRepository deliveryDetailsRepository,
                                       CategoriesRepository.NetworkResource<DeliveryDetailsDataResult> networkResource) {


        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            final DeliveryDetailsDataResult data =
                    ((CategoriesRepository.NetworkResource.Success<DeliveryDetailsDataResult>) networkResource).getData();
            if (data.getResult() != null && data.getResult().getItems() != null) {
                if (data.getResult().getItems().size() > 0) {
                    // Items are appended only when a full fetch is under way and a list already
                    // exists. Otherwise the page replaces the stored list and sets lastPageCount.
                    if (allDeliveryDetails && getDeliveryDetailsList() != null && getDeliveryDetailsList().size() != 0) {
                        for (int i = 0; i < data.getResult().getItems().size(); i++) {
                            addDeliveryDetails(data.getResult().getItems().get(i));
                        }
                    } else {
                        storeDeliveryDetails(data.getResult().getItems());
                        // lastPageCount is set only when the list is replaced. Later appended
                        // pages are compared against the first stored page's size.
                        lastPageCount = data.getResult().getItems().size();
                    }
                    // A full page means more may follow, so fetch the next one
                    if (allDeliveryDetails && data.getResult().getItems().size() == lastPageCount) {
                        helper.setPage(helper.getPage() + 1);
                        fetchDeliveryDetailsPage(deliveryDetailsRepository, helper, allDeliveryDetails);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Formats in the device's default locale and time zone, so the same Date can give different
     * text on different devices.
     */
    public static String formatDate(String format, Date date) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        df.setTimeZone(Calendar.getInstance().getTimeZone());
        return df.format(date);
    }

    private String mainCategoryName;

    /**
     * hasActiveCard is only ever set to true here. Passing null or a card without a transaction id
     * leaves any earlier true value as it was.
     */
    private void setCreditCard(CreditCardsResult cc) {
        if (cc != null && cc.hasTransactionId()) {
            hasActiveCard = true;
        }

        this.creditCard = cc;
    }

    private List<String> stringList;

    HashMap<String, List<String>> listMap = new HashMap<>();

    ArrayList<String> firstList = null;
    ArrayList<String> codeList = null;
    boolean isFirstRun = true;

    private boolean isReady;

    /**
     * Copies country settings into the locally stored generic data. A null country or a Failure
     * clears isReady instead.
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
                // Each field overwrites the stored value only when the server sent it. Missing
                // fields keep their previous values.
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
                // instaFriends and gdpr are the exceptions: when absent they are reset to false
                // rather than kept.
                if (country.getInstaFriends() != null) {
                    data.setInstaFriends(country.getInstaFriends());
                } else {
                    data.setInstaFriends(Boolean.FALSE);
                }
                // Terms are stored in the current display language only. If no translation exists
                // for it, the stored terms stay unchanged.
                if (country.getTerms() != null && country.getTerms().getTranslation(getDisplayLanguage()) != null) {
                    data.setTerms(country.getTerms().getTranslation(getDisplayLanguage()));
                }
                if (country.getOptions() != null && country.getOptions().has("gdpr")) {
                    data.setGdpr(country.getOptions().get("gdpr").getAsBoolean());
                } else {
                    data.setGdpr(Boolean.FALSE);
                }
                // Save after all fields are set, so one write holds the whole update.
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
     * Opens partial substitution for a pending order. pendingOrderId and hasSubstitution are
     * recorded first, so they are set even if the screen fails to start.
     */
    private void openPartialSubstitution(final UserSubstitutesResponse result, Dialog dialog, Activity activity, boolean openDealsPage, View animBtn) {
        pendingOrderId = result.getOrderId();
        hasSubstitution = true;
        // Dismiss is guarded because the dialog's window may already be detached.
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
        Intent intent = new Intent(activity, PartialSubstitutionActivity.class);
        intent.putExtra("order", result.getOrderId());
        // Client fields and location are optional. The receiving screen must handle missing
        // extras.
        if (result.getClient() != null) {
            intent.putExtra("currency", result.getClient().getCurrency());
            intent.putExtra("cId", result.getClient().getObjectId());
            intent.putExtra("phone", result.getClient().getPhone());
        }

        if (result.getDeliveryDetailsLocation() != null) {
            intent.putExtra("deliveryDetailsLat", result.getDeliveryDetailsLocation().getLatitude());
            intent.putExtra("deliveryDetailsLng", result.getDeliveryDetailsLocation().getLongitude());
        }

        // Items and options travel as JSON strings typed as lists. Serialization errors are logged
        // and that extra is omitted instead of aborting navigation.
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
            // Passes the expiry time last stored in expiryTimeMillis, not a value from this
            // response.
            intent.putExtra("SubstitutionExpires", expiryTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.startActivity(intent);
        // openDealsPage also decides whether the calling activity finishes.
        if (openDealsPage) {
            activity.finish();
        }
    }

    /**
     * Same flow as partial substitution, but opens the substitutes screen with the expired flag
     * and sends no custom options or location.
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

    private void fetchDeliveryDetailsPage(final DeliveryDetailsRepository deliveryDetailsRepository, final FetchDDHelper helper,
                                          final Boolean allDeliveryDetails) {
        // No fetch is made while the login screen is due, which also stops a paging loop that is
        // already running.
        if (shouldShowLogin()) {
            return;
        }

        // The callback re-enters onDeliveryDetailsPage with the same helper, so page numbering
        // carries across requests.
        deliveryDetailsRepository.getDeliveryDetails("TabBarActivity.C", helper, (networkResource) ->
                onDeliveryDetailsPage(allDeliveryDetails, helper,
                        deliveryDetailsRepository, networkResource));
    }

    /**
     * Builds two parallel lists: each phone number in firstList at the same index as its
     * translated status label in codeList.
     */
    private Unit onInvitationsLoaded(CategoriesRepository.NetworkResource<InstapointsFromPhoneResponse> networkResource) {
        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            if (((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>) networkResource).getData() != null) {
                InstapointsFromPhoneResponse response =
                        ((CategoriesRepository.NetworkResource.Success<InstapointsFromPhoneResponse>)networkResource).getData();
                if (response != null) {
                    // The lists are replaced, not appended to, so every response rebuilds them
                    // from scratch.
                    firstList = new ArrayList<String>();
                    codeList = new ArrayList<String>();

                    for (int i = 0; i < response.getItems().size(); i++) {
                        String status = response.getItems().get(i).getStatus();
                        if (response.getItems().get(i).getContact() != null
                                && response.getItems().get(i).getContact().getPhones() != null) {

                            for (int k = 0; k < response.getItems().get(i).getContact().getPhones().size(); k++) {
                                String obj = response.getItems().get(i).getContact().getPhones().get(k).getAsString();
                                // Unknown status values fall back to the invited label.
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

                // Success and Failure both reset cartItems and run the deferred work, so anything
                // waiting on this call continues either way.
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

    Runnable pendingAction = null;


    private Unit onCustomOptionsResult(
            CategoryDataProduct product, Activity activity, boolean removeDeal, boolean fromSubstituteActivity,
            long substitutionExpires,
            GenericRepository.NetworkResource<ProductCustomOptions> resource
    ) {
        // loading is hidden on both outcomes before anything else, so the spinner never outlives
        // the request.
        if (resource instanceof GenericRepository.NetworkResource.Success) {
            hideLoading();
            final ProductCustomOptions productCustomOptions = ((GenericRepository.NetworkResource.Success<ProductCustomOptions>) resource).getData();
            // Options are shown only when the list is non-empty. Otherwise the product view is
            // refreshed and the options screen opens with null options.
            if (productCustomOptions.getResult() != null && productCustomOptions.getResult().size() > 0) {
                openCustomOptions(productCustomOptions, product, activity, removeDeal, fromSubstituteActivity, substitutionExpires);
            } else {
                updateProductView(loadClient(Boolean.TRUE, substitutionExpires).getObjectId());
                openCustomOptions(null, product, activity, removeDeal, fromSubstituteActivity, substitutionExpires);
            }
        }
        if (resource instanceof GenericRepository.NetworkResource.Failure) {
            hideLoading();
            showProductError(activity);
        }

        return null;
    }

    private Unit onCanAddItemsResult(
            OrderHistoryItem item, Context context,
            CategoriesRepository.NetworkResource<CanAddItemsResults> networkResource
    ) {
        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {
            hideLoading();
            final CanAddItemsResults results = ((CategoriesRepository.NetworkResource.Success<CanAddItemsResults>) networkResource).getData();
            // A null result or a disallowed answer both go to the alert branch.
            if (results != null && results.getResult().isAllowed()) {

                // expiresAt is used unless a positive expiresIn exists. In that case the deadline
                // is now in epoch seconds plus expiresIn. Example: now 1000 s with expiresIn 300
                // gives 1300.
                lastSyncTime = results.getResult().getExpiresAt();
                if (results.getResult().getExpiresIn() != null && results.getResult().getExpiresIn() > 0) {
                    lastSyncTime = (System.currentTimeMillis() / 1000) + results.getResult().getExpiresIn();
                }
                customCount = results.getResult().getCustomCount();
                GlobalCDTimer.INSTANCE.setCurrentScreen(TabBarActivity.class.getSimpleName());


                // The add-items count increments only for allowed requests, before the reorder
                // starts.
                BaseUtils.incrementAddItemsCount(this);
                reorder(item, context);

            } else {
                // Alert type 0 with the server's message as content, a translated title and a
                // confirm text.
                SweetAlertDialog pDialog = new SweetAlertDialog(context, 0);
                pDialog.o(results.getResult().getMessage());
                pDialog.q(translate("oops"));
                pDialog.n(translate("Ok"));
                pDialog.show();
            }
        } else if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {
            hideLoading();
            showErrorDialog(appContext);
        }

        return null;
    }

}
