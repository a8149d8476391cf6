/*
 * Lets a user rate an order and optionally add a tip, then sends both in one rating request.
 * onCreate reads the order type and either parses an order passed as JSON or fetches one by id,
 * and both paths end in updateUi. updateUi fills in earlier ratings, comments, a previous tip, tip
 * options and provider details, and decides whether the rating part is shown. Rating changes
 * toggle the comments area, and the tip adapter, custom-amount sheet and clear action all write
 * selectedTip. Done runs validateAndSubmit, back or close sends a cancel request while a rating is
 * pending, and onRatingSubmitted finishes the activity on any reply.
 */
package com.dradavo.instashop.tiping;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderRatingParameters;
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem;
import com.dradavo.instashop.models.pojo_models.Tip;
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.repositories.OrdersRepository;
import com.dradavo.instashop.repositories.RatingRepository;
import com.dradavo.instashop.utils.EventManager;
import com.dradavo.instashop.utils.KotlinUtils;

import kotlin.Unit;

public class RateAndTipingActivity extends BaseSlideUpActivity implements
        TipingOptionsAdapter.OnTipItemSelected {

    private ImageView backButton;
    private AppCompatTextView titleView; //store name
    private ImageView providerImage;

    private AppCompatTextView productAccuracyView;
    private RatingBar productRatingBar; //Exactitud del producto/ Calidad
    private AppCompatTextView pickerNameView; //picker name

    private AppCompatTextView deliverySpeedView;
    private RatingBar deliveryRatingBar; //Velocidad de entrega
    private AppCompatTextView deliveryNameView; //deliveries name

    private LinearLayout issueLayout;

    private AppCompatTextView commentsTitleView;
    private EditText commentsInput;

    private AppCompatTextView tipTitleView;
    private AppCompatTextView tipAmountView;
    private AppCompatTextView selectedTipView;
    private LinearLayout tipOptionsLayout;
    private RecyclerView tipOptionsList;
    private AppCompatTextView customAmountButton;

    private Button doneButton;

    private LinearLayout ratingContainer;
    private LinearLayout detailsContainer;

    /**
     * 0 means no tip. It is written by onTipSelected, applyCustomTip and onTipCleared, and read
     * only when building the submit request.
     */
    private double selectedTip;

    /**
     * Set in updateUi only when tips are allowed and none was given yet; showCustomAmountSheet
     * passes it to the amount sheet for its range.
     */
    private CountryTips tips;

    /**
     * Holds the order parsed from the intent or fetched as an instant order. After a scheduled
     * fetch it stays null, and scheduledOrder carries the data.
     */
    private OrderHistoryItem order;
    private String orderType = "";
    /**
     * When the order arrives as JSON, this points to the same object as order, so either branch of
     * updateUi can read it.
     */
    private OrderHistoryItem scheduledOrder;

    /**
     * Rebuilt before every submit by validateAndSubmit or onCloseRequested; submitRating then adds
     * the type and id.
     */
    SubmitOrderRatingParameters ratingParameters;

    /**
     * True when the order already carries a tip. New tip options are then not offered, and no new
     * tip is sent.
     */
    private boolean tipGiven = false;
    /**
     * Starts true and is cleared when the order already has a rating or a tip. While true, closing
     * the screen sends a cancel request instead of just finishing.
     */
    private boolean ratingPending = true;
    private boolean fromOrderHistory = false;
    private String orderId = "";
    /**
     * True when a non-scheduled order is not "Completed". The star checks are skipped and no star
     * values are sent, so Done can still send a tip or comments.
     */
    private boolean ratingDisabled = false;

    /**
     * Chooses the repository call by exact, case-sensitive type string. An unknown type finishes
     * at once. The callback hides the progress shown in onCreate. Any non-success result finishes
     * the screen, and a success with null data leaves it unchanged.
     */
    private void fetchOrder (String orderId) {
        OrdersRepository repository = new OrdersRepository(getApplication());
        switch (orderType){
            case "scheduled":
                repository.getSpecificShoppingListById(orderId, "RateAndTipingActivity", (resource) -> {
                    application.hideProgress();
                    if ( resource instanceof CategoriesRepository.NetworkResource.Success) {
                        OrderHistoryItem data = ((CategoriesRepository.NetworkResource.Success<OrderHistoryItem>) resource).getData();
                        if ( data != null ) {
                            scheduledOrder = data;
                            updateUi();
                        }
                    } else  {
                        finish();
                    }
                    return null;
                });
                break;
            case "instant":
                repository.getSpecificOrderById(orderId, "RateAndTipingActivity", (resource) -> {
                    application.hideProgress();
                    if ( resource instanceof CategoriesRepository.NetworkResource.Success) {
                        OrderHistoryItem data = ((CategoriesRepository.NetworkResource.Success<OrderHistoryItem>) resource).getData();
                        if ( data != null ) {
                            order = data;
                            updateUi();
                        }
                    } else  {
                        finish();
                    }
                    return null;
                });
                break;
            default:
                finish();
        }


    }

    /**
     * Defaults to the product-accuracy label and switches to the food label only when the order
     * type is exactly "food". The try blocks let a null order, as after a scheduled fetch, keep
     * the default.
     */
    private String productAccuracyLabel(OrderHistoryItem order) {
        String label = application.translate("rating_screen_productAccuracy_v2");
        String orderType = null;

        try {
            orderType = order.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(orderType != null && orderType.equals("food")) {
                label = application.translate("rating_screen_food");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return label;
    }

    /**
     * Must run before updateUi, which writes into these views. Texts that depend on orderType rely
     * on onCreate reading it first.
     */
    private void bindViews () {
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this::onBackClicked);

        titleView = findViewById(R.id.title_view);
        titleView.setText(orderType.equalsIgnoreCase("instant") ?
                application.translate("rating_screen_title_v2") :
                application.translate("cleaning_service_rating_view_title"));

        providerImage = findViewById(R.id.providerImage);

        // Kept invisible until updateUi knows whether there is a client to show.
        providerImage.setVisibility(View.INVISIBLE);

        productAccuracyView = findViewById(R.id.productAccuracyView);
        productRatingBar = findViewById(R.id.productRatingBar);
        productRatingBar.setOnRatingBarChangeListener(this::onProductRatingChanged);
        pickerNameView = findViewById(R.id.pickerNameView);

        deliverySpeedView = findViewById(R.id.deliverySpeedView);
        deliverySpeedView.setText(application.translate("rating_screen_deliverySpeed_v2"));
        deliveryRatingBar = findViewById(R.id.deliveryRatingBar);
        deliveryRatingBar.setOnRatingBarChangeListener(this::onDeliveryRatingChanged);
        deliveryNameView = findViewById(R.id.deliveryNameView);

        issueLayout = findViewById(R.id.issueLayout);

        commentsTitleView = findViewById(R.id.commentsTitleView);
        commentsTitleView.setText(application.translate("order_rating_comments_title"));

        commentsInput = findViewById(R.id.commentsInput);

        tipTitleView = findViewById(R.id.tipTitleView);
        // Hidden until updateUi finds tip options or an earlier tip.
        tipTitleView.setVisibility(View.GONE);
        tipTitleView.setText(orderType.equalsIgnoreCase("instant") ?
                application.translate("rating_screen_order_tipView_title") :
                application.translate("rating_screen_service_tipView_title"));

        tipTitleView.setOnClickListener( this::onTipInfoClicked );

        tipAmountView = findViewById(R.id.tipAmountView);

        selectedTipView = findViewById(R.id.selectedTipView);
        selectedTipView.setOnClickListener(this::onTipCleared);

        tipOptionsLayout = findViewById(R.id.tipOptionsLayout);

        tipOptionsList = findViewById(R.id.tipOptionsList);

        ratingContainer = findViewById(R.id.rating_container);
        detailsContainer = findViewById(R.id.details_container);

        LinearLayoutManager tipLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tipOptionsList.setLayoutManager(tipLayoutManager);

        customAmountButton = findViewById(R.id.custom_amount_btn);
        customAmountButton.setText(application.translate("rating_screen_custom_amount_btnTitle"));
        customAmountButton.setOnClickListener(this::onCustomTipClicked);

        doneButton = findViewById(R.id.done_button);
        doneButton.setText(application.translate("done"));
        doneButton.setOnClickListener(this::onDoneClicked);


        //Yellow tint
        LayerDrawable rateStars = (LayerDrawable) deliveryRatingBar.getProgressDrawable();
        // A RatingBar's progress drawable layers are background (0), secondary progress (1) and
        // progress (2). Only the filled stars turn yellow, and the rest are gray.
        rateStars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.rating_yellow), PorterDuff.Mode.SRC_ATOP);
        //Neutral tint
        rateStars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.neutral_gray), PorterDuff.Mode.SRC_ATOP);
        rateStars.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.neutral_gray), PorterDuff.Mode.SRC_ATOP);

        //Yellow tint
        LayerDrawable prodRatingStars = (LayerDrawable) productRatingBar.getProgressDrawable();
        prodRatingStars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.rating_yellow), PorterDuff.Mode.SRC_ATOP);
        //Neutral tint
        prodRatingStars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.neutral_gray), PorterDuff.Mode.SRC_ATOP);
        prodRatingStars.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.neutral_gray), PorterDuff.Mode.SRC_ATOP);
    }

    private void onBackClicked (View v) {
        onCloseRequested();
    }

    /**
     * The comments area shows when this rating is 3 or less. It also shows when the delivery bar
     * is rated 1 to 3 on an instant order; 0 there means unrated and does not count. Example:
     * product 5 and delivery 2 on an instant order keeps it visible, while product 5 and delivery
     * 0 hides it.
     */
    private void onProductRatingChanged (RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 3 ) {
            issueLayout.setVisibility(View.VISIBLE);
        } else  {
            if (deliveryRatingBar.getRating() != 0 && deliveryRatingBar.getRating() <= 3
                    && orderType.equalsIgnoreCase("instant")) {
                issueLayout.setVisibility(View.VISIBLE);
            } else {
                issueLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors the product handler but checks the product bar without looking at the order type.
     */
    private void onDeliveryRatingChanged (RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 3 ) {
            issueLayout.setVisibility(View.VISIBLE);
        } else  {
            if (productRatingBar.getRating() != 0 && productRatingBar.getRating() <= 3) {
                issueLayout.setVisibility(View.VISIBLE);
            } else {
                issueLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onTipInfoClicked (View v) {
        showTippingInfo();
    }

    /**
     * Returns to the no-tip state: the selected amount goes, the option list comes back, and any
     * highlighted option in the adapter is cleared.
     */
    private void onTipCleared (View v) {
        selectedTip = 0;
        selectedTipView.setVisibility(View.GONE);
        tipOptionsLayout.setVisibility(View.VISIBLE);
        if (tipOptionsList.getAdapter() != null) {
            ((TipingOptionsAdapter) tipOptionsList.getAdapter()).clearSelection();
        }
    }

    private void onCustomTipClicked (View v) {
        showCustomAmountSheet();
    }

    private void onDoneClicked (View v) {
        validateAndSubmit();
    }

    /**
     * Receives the amount chosen in the sheet. A value of 0 comes from the no-custom-tip entry: it
     * only clears the adapter highlight and leaves the options visible. A non-zero value replaces
     * the option list with the amount, for example 5.0 in the format without decimals and 2.5 in
     * the decimal format, using the client's currency.
     */
    private void applyCustomTip (double customTip) {
        selectedTip = customTip;
        if (customTip != 0 && customTip != 0.0) {
            tipTitleView.setText(application.translate("rating_screen_order_tipView_title"));
            tipOptionsLayout.setVisibility(View.GONE);
            selectedTipView.setVisibility(View.VISIBLE);
            if (customTip % 1 == 0)
                selectedTipView.setText(getString(R.string.currency_no_decimals_format, customTip, order.getClient().getCurrency()));
            else
                selectedTipView.setText(getString(R.string.currency_format, customTip, order.getClient().getCurrency()));
        } else {
            ((TipingOptionsAdapter) tipOptionsList.getAdapter()).clearSelection();
        }
    }

    /**
     * Finishes on every reply. RESULT_OK is set only when the request succeeded and the screen was
     * opened from order history. It returns null to satisfy the Kotlin Unit callback type.
     */
    private Unit onRatingSubmitted(GenericRepository.NetworkResource resource) {
        if ( resource instanceof GenericRepository.NetworkResource.Success ){
            if ( fromOrderHistory )
                setResult(RESULT_OK);
        }
        finish();
        return null;
    }

    /**
     * While a rating is pending, it sends a request carrying only the cancel flag plus type and
     * id, and finishes when the reply arrives. fromOrderHistory is cleared so a cancel never
     * reports RESULT_OK. Otherwise it finishes directly.
     */
    private void onCloseRequested () {
        if ( ratingPending ) {
            ratingParameters = new SubmitOrderRatingParameters();
            ratingParameters.setUserCanceledRating(true);
            fromOrderHistory = false;
            submitRating();
        } else
            finish();
    }

    private void showTippingInfo () {
        BottomSheetDialogFragment fragment = BottomSheetTippingInfo.newInstance();
        fragment.show(getSupportFragmentManager() , "tipping bottom sheet");
    }

    private void showCustomAmountSheet () {
        // The sheet's range comes from the custom range in tips, and its labels use the client's
        // currency.
        BottomSheetDialogFragment fragment = BottomSheetEnterOtherAmount.newInstance( tips , order.getClient().getCurrency() );
        ((BottomSheetEnterOtherAmount)fragment).setOnOtherAmountListener(this::applyCustomTip);
        fragment.show(getSupportFragmentManager() , "other amount bottom sheet");
    }

    /**
     * Non-instant types take the first branch, which reads scheduledOrder and returns early.
     * Everything after it works on order as an instant order, since the type check ignores case.
     */
    private void updateUi () {

        try {//Product accuracy/rating field
        productAccuracyView.setText(productAccuracyLabel(order));
        }catch (Exception e) {
            e.printStackTrace();
        }


        if (!orderType.equalsIgnoreCase("instant")) {//scheduled order part
            productAccuracyView.setVisibility(View.GONE);
            pickerNameView.setVisibility(View.GONE);
            deliverySpeedView.setVisibility(View.GONE);
            deliveryNameView.setVisibility(View.GONE);
            deliveryRatingBar.setVisibility(View.GONE);

            // Only this branch sets the title, logo and image for scheduled orders. Tip options
            // are never set up for them.
            if (scheduledOrder.getClient() != null){

                boolean sHideProviderImageInfo = false;
                if (scheduledOrder.getClient().getOptions() != null) {
                    sHideProviderImageInfo = scheduledOrder.getClient().getOptions().getHideRatingLogo();
                }

                titleView.setText(application.translate("cleaning_service_rating_view_title"));


                providerImage.setVisibility(View.VISIBLE);
                if (!sHideProviderImageInfo){
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .centerInside()
                            .error(R.drawable.placeholder);
                    Glide.with(application)
                            .load(scheduledOrder.getClient().getImageUrl())
                            .apply(requestOptions)
                            .into(providerImage);
                }

            }

            // The service rating is turned into a float through its string form. Any saved
            // comments open the comments area so they stay visible and get sent again.
            if(scheduledOrder.getUserRating() != null) {
                if(scheduledOrder.getUserRating().getServiceRating() != null) {
                    productRatingBar.setRating(Float.parseFloat(scheduledOrder.getUserRating().getServiceRating().toString()));
                }

                if (scheduledOrder.getUserRating().getComments() != null){
                    commentsInput.setText(scheduledOrder.getUserRating().getComments());
                    issueLayout.setVisibility(View.VISIBLE);
                }
            }

            // Scheduled orders always show the rating part, whatever their status.
            ratingDisabled = false;
            ratingContainer.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);

            return;
        }

        // An existing rating clears ratingPending, so closing will not send a cancel. Stored
        // values preload the bars, and zero values are skipped because both halves of each check
        // reduce to "not zero".
        if ( order.getUserRating() != null ) {
            ratingPending = false;
            if (orderType.equalsIgnoreCase("instant")) {
                if (order.getUserRating().getProductAccuracy() != null) {
                    if (order.getUserRating().getProductAccuracy() != 0 || order.getUserRating().getProductAccuracy() != 0.0 )
                        productRatingBar.setRating(order.getUserRating().getProductAccuracy());
                }

                if (order.getUserRating().getDeliverySpeed() != null) {
                    if (order.getUserRating().getDeliverySpeed() != 0 || order.getUserRating().getDeliverySpeed() != 0.0 )
                        deliveryRatingBar.setRating(order.getUserRating().getDeliverySpeed());
                }

                if (order.getUserRating().getComments() != null) {
                    if (order.getUserRating().getComments() != null) {
                        commentsInput.setText(order.getUserRating().getComments());
                        issueLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (orderType.equalsIgnoreCase("scheduled")) {
                if (order.getUserRating().getServiceRating() != null) {
                    if (order.getUserRating().getServiceRating() != 0 || order.getUserRating().getServiceRating() != 0.0 )
                        productRatingBar.setRating(order.getUserRating().getServiceRating().floatValue());
                }
                if (order.getUserRating().getComments() != null) {
                    if (order.getUserRating().getComments() != null) {
                        commentsInput.setText(order.getUserRating().getComments());
                        issueLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {//not scheduled nor instant, just close
                finish();
            }
        }

        // An earlier tip marks the order as tipped and not pending. A non-zero amount is shown in
        // place of the options. With a client currency, it is formatted using the app's generic
        // decimal count. Otherwise it falls back to the whole or decimal format with the tip's own
        // currency, or an empty one.
        if (order.getTip() != null ) {
            tipGiven = true;
            ratingPending = false;
            if (order.getTip().getAmount() != null){
                if ( order.getTip().getAmount() != 0 || order.getTip().getAmount() != 0.0 ) {
                    tipTitleView.setText(application.translate("already_gave_tip"));
                    if (order.getClient() != null && order.getClient().getCurrency() !=null){
                        LoginRepository loginRepository = new LoginRepository(application);
                        KotlinUtils utils = KotlinUtils.INSTANCE;
                        tipAmountView.setText(utils.formatCurrency( order.getTip().getAmount() ,  order.getClient().getCurrency() , loginRepository.loadGenericData().getDecimals() ));
                    } else {
                        if (order.getTip().getAmount() % 1 == 0)
                            tipAmountView.setText(getString(R.string.currency_no_decimals_format, order.getTip().getAmount(), order.getTip().getCurrency() != null ? order.getTip().getCurrency() : "" ));
                        else
                            tipAmountView.setText(getString(R.string.currency_format, order.getTip().getAmount(), order.getTip().getCurrency() != null ? order.getTip().getCurrency() : "" ));

                    }
                    tipAmountView.setVisibility(View.VISIBLE);
                    tipOptionsLayout.setVisibility(View.GONE);
                    tipTitleView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (orderType.equalsIgnoreCase("instant")){
            // The delivery name falls back to the picker name when no actual one is set. Each null
            // name becomes empty in the "%name%" template.
            String pickerName = order.getDeliveras();
            String deliveryName = order.getActualDeliveras() == null ? pickerName : order.getActualDeliveras();
            pickerNameView.setText(application.translate("rating_screen_picker").replace("%name%", pickerName == null ? "" : pickerName));
            deliveryNameView.setText(application.translate("rating_screen_deliveras").replace("%name%", deliveryName == null ? "" : deliveryName));
        }

        // For instant orders the title becomes the client name. The image view is shown either
        // way, but the logo is only loaded when hideRatingLogo is not set, with a placeholder on
        // load error.
        if (order.getClient() != null){
            boolean sHideProviderImageInfo = false;
            if (order.getClient().getOptions() != null) {
                sHideProviderImageInfo = order.getClient().getOptions().getHideRatingLogo();
            }

            titleView.setText(orderType.equalsIgnoreCase("instant") ?
                    order.getClient().getName() :
                    application.translate("cleaning_service_rating_view_title"));
            providerImage.setVisibility(View.VISIBLE);
            if (!sHideProviderImageInfo){
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .centerInside()
                        .error(R.drawable.placeholder);
                Glide.with(application)
                        .load(order.getClient().getImageUrl())
                        .apply(requestOptions)
                        .into(providerImage);
            }

        }


        // Tip options appear only with a valid card, a client that allows tips and no earlier tip.
        // Tips come from the order first, then from the client's country; with neither, no adapter
        // is set. When a tip was already given, the visibility set above for the earlier tip
        // stays.
        if (application.hasValidCreditCard(null) ) {
            boolean cHasTip = false;
            if ( order.getClient() != null ) {
                cHasTip = order.getClient().isTipsAllowed();
            }
            if (order.getClient() != null && cHasTip ){
                if (!tipGiven) {
                    if ( order.getCountryTips() != null ) {
                        tips = order.getCountryTips();
                    } else if ( order.getClient() != null && order.getClient().getCountry() != null
                            && order.getClient().getCountry().getTips() != null ) {
                        tips = order.getClient().getCountry().getTips();
                    } else
                        tips = null;
                    if ( tips != null ) {
                        TipingOptionsAdapter tipingOptionsAdapter = new TipingOptionsAdapter( this, tips.getOptions() , order.getClient().getCurrency() );
                        tipingOptionsAdapter.setOnTipItemSelectedListener(this);
                        tipOptionsList.setAdapter(tipingOptionsAdapter);
                        tipOptionsLayout.setVisibility(View.VISIBLE);
                        tipTitleView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tipTitleView.setVisibility(View.GONE);
                tipOptionsLayout.setVisibility(View.GONE);
            }
        } else {
            tipTitleView.setVisibility(View.GONE);
            tipOptionsLayout.setVisibility(View.GONE);
        }


        // The rating part shows only when the status is exactly "Completed". Otherwise it is
        // hidden and rating is disabled, so Done can still send a tip or comments.
        if(!orderType.equalsIgnoreCase("scheduled")) {

            if (order.getStatus() == null || !order.getStatus().equals("Completed")) {
                ratingDisabled = true;
                ratingContainer.setVisibility(View.GONE);
                detailsContainer.setVisibility(View.GONE);
            } else {
                ratingDisabled = false;
                ratingContainer.setVisibility(View.VISIBLE);
                detailsContainer.setVisibility(View.VISIBLE);
            }

        } else {

            ratingDisabled = false;
            ratingContainer.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Expects ratingParameters to be built already. The progress shown here stays up until the
     * activity finishes in onRatingSubmitted.
     */
    private void submitRating () {
        ratingParameters.setType(orderType);
        ratingParameters.setParseId(orderId);
        application.showProgress(this, false);
        RatingRepository repository = new RatingRepository(application);
        repository.submitOrderRating(ratingParameters, "RateAndTipingActivity", this::onRatingSubmitted);
    }

    private void validateAndSubmit () {

        // The first unrated required bar shakes and submission stops. The delivery bar is only
        // required for instant orders, and neither is required while rating is disabled.
        if((!ratingDisabled && productRatingBar.getRating() == 0)) {
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(productRatingBar);
            return;
        }

        if(!ratingDisabled && deliveryRatingBar.getRating() == 0 && orderType.equalsIgnoreCase("instant")) {
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(deliveryRatingBar);
            return;
        }

        ratingParameters = new SubmitOrderRatingParameters();
        if (!ratingDisabled){
            if (orderType.equalsIgnoreCase("instant")) {
                ratingParameters.setProductAccuracy(productRatingBar.getRating());
                ratingParameters.setDeliverySpeed(deliveryRatingBar.getRating());
            } else {
                ratingParameters.setServiceRating(productRatingBar.getRating());
            }
        }

        // Comments are sent only while the comments area is visible and the text is non-blank
        // after trimming. Text typed before a rating change hid the area is dropped.
        if ( issueLayout.getVisibility() == View.VISIBLE
                && commentsInput.getText().toString().trim().length() > 0) {
            ratingParameters.setComments(commentsInput.getText().toString().trim());
        }

        // A tip goes out only when non-zero and the order has none yet. Its currency comes from
        // the app's generic data, not the client's currency shown on screen.
        if ( selectedTip != 0 && selectedTip != 0.0 && !tipGiven ) {
            Tip tip = new Tip();
            tip.setAmount(selectedTip);
            LoginRepository loginRepository = new LoginRepository(application);
            tip.setCurrency(loginRepository.loadGenericData().getCurrency());
            ratingParameters.setTip(tip);
        }


        submitRating();
    }

    /**
     * Unlike a custom amount, an adapter choice only records the amount and keeps the option list
     * visible.
     */
    @Override
    public void onTipSelected(Double amount , int position) {
        selectedTip = amount;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close button, so it also sends a cancel while a rating
        // is pending.
        onCloseRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_and_tiping);

        this.orderType = getIntent().getStringExtra("orderType");
        this.fromOrderHistory = getIntent().getBooleanExtra("isFromOrderHistory", false);
        bindViews();
        // Both containers stay hidden until updateUi decides whether the rating part applies.
        ratingContainer.setVisibility(View.GONE);
        detailsContainer.setVisibility(View.GONE);


        // An order passed as JSON takes precedence over an id. With neither extra, the screen
        // keeps its hidden containers and no request is made.
        if ( getIntent().hasExtra("order") ) {
            Gson gson = new Gson();
            order = gson.fromJson( getIntent().getStringExtra("order") , OrderHistoryItem.class );
            scheduledOrder = order;
            orderId = order.getObjectId();
            updateUi();
        } else if ( getIntent().hasExtra("com.dradavo.instashop.orderId") ){
            // This progress is hidden in the fetchOrder callbacks.
            application.showProgress( this, false);
            this.orderId = getIntent().getStringExtra("com.dradavo.instashop.orderId");
            fetchOrder(orderId);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from another screen logs the view again.
        EventManager.logScreenView(application,"order_rate_and_tipping");

        this.application.recordTrace("RateAndTipingActivity", this , null);

    }
}
