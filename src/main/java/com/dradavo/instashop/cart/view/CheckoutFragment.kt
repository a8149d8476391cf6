/*
 * Runs the checkout screen: it inflates a list of address, delivery, payment, vehicle and
 * prescription rows, forwards taps on them to bottom sheets or other activities, and mirrors the
 * view model's LiveData into views, dialogs and navigation. The checkout button calls
 * validatePaymentMethod. The view model then either emits a navigation event, which opens
 * PaymentDetailsActivity and re-validates on RESULT_OK, or a credit-card-ready event, which runs
 * prepareCheckout, then checkBeforeSubmit, then placeOrder. One of the order LiveData values then
 * clears the cart through finishWithOrder and opens ConfirmationActivity. Declined or 3-D Secure
 * payments loop through WebViewActivity, PaymentDetailsActivity and a decline bottom sheet until
 * the view model reports a final state.
 */
package com.dradavo.instashop.cart.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.bottomPopUp.view.SliderPopUpSelectionFragment
import com.dradavo.instashop.cart.adapter.CheckoutItemsAdapter
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutAddressItemModel
import com.dradavo.instashop.cart.data.CheckoutDeliveryItemModel
import com.dradavo.instashop.cart.data.CheckoutPaymentItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.cart.viewModel.CheckoutFragmentViewModel
import com.dradavo.instashop.cart.viewModel.CheckoutFragmentViewModelFactory
import com.dradavo.instashop.creditCard.WebViewActivity
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity
import com.dradavo.instashop.customUiDelegates.ScooterFloatingDelegate
import com.dradavo.instashop.databinding.FragmentCheckoutBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.instapoints.customUI.AddCouponPopUpFragment
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.paymentDeclined.view.PaymentDeclinedBottomSheetDialogFragment
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.event.UpdateTabBarEvent
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.takeAway.myCars.MyCarsActivity
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.KotlinUtils.setSingleClickListener
import com.dradavo.instashop.ipBlock.view.IPBlockingActivity as IPBlocking
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Fragment hosted by an activity that also acts as ParentCallbacks; the host must call
 * setParentCallbacks, otherwise title messages, scheduled orders and cart updates are dropped
 * silently through the null-safe calls.
 */
class CheckoutFragment : Fragment() {

    /**
     * Created in onCreateView from the arguments bundle. It must exist before any observer,
     * launcher callback or click handler touches it.
     */
    private lateinit var viewModel: CheckoutFragmentViewModel
    /**
     * Nullable on purpose: every use goes through ?. so a host that never registers simply gets no
     * callbacks.
     */
    private var parentCallbacks: ParentCallbacks? = null
    /**
     * Holds the one open selection sheet so that a new sheet, or a selection callback, can dismiss
     * it; showSelectionSheet replaces it each time.
     */
    private var sliderFragment: SliderPopUpSelectionFragment? = null
    /**
     * Kept so showAddCouponSheet can dismiss a previous coupon sheet and its listeners can dismiss
     * the current one.
     */
    private var addCouponFragment: AddCouponPopUpFragment? = null
    /**
     * Assigned in onCreateView from the application context. onResume and every observer read it,
     * so it is only valid once the view has been created.
     */
    private lateinit var baseApplication: BaseApplication

    /**
     * Contract the host implements: showMessage receives a title and a color resource,
     * onOrderSubmitted receives scheduled order summaries built here, and onCartUpdated fires
     * after the documents screen returns code 2929.
     */
    interface ParentCallbacks {
        fun showMessage(message: String, backgroundIndex: Int)
        fun onOrderSubmitted(orderSummary: OrderSummaryModel)
        fun onCartUpdated()
    }

    /**
     * Data-binding object for fragment_checkout, inflated in onCreateView; the list, total, title,
     * button and touch-intercept layout are all read through it.
     */
    private lateinit var binding: FragmentCheckoutBinding

    companion object {
        /**
         * Packs the three values under the exact keys onCreateView reads back. flowerOrderModel
         * and orderSummaryModel may be null, and the view model receives them as such.
         */
        fun newInstance(
            clientKey: Long,
            flowerOrderModel: FlowerOrderModel?,
            orderSummaryModel: OrderSummaryModel?
        ): CheckoutFragment {
            val args = Bundle()
            args.apply {
                putLong("com.dradavo.instashop.clientKey", clientKey)
                putParcelable("flowerDeliveryDetails", flowerOrderModel)
                putParcelable("com.dradavo.instashop.orderSummary", orderSummaryModel)
            }
            val fragment = CheckoutFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Public entry for the host as well as selectInstantDelivery: it stores the new summary on the
     * view model first, so the following refresh rebuilds the rows from it.
     */
    fun submitOrder(orderSummary: OrderSummaryModel?) {
        viewModel.setOrderSummary(orderSummary)
        viewModel.refreshCheckoutItems()
    }

    /**
     * Must be called by the host; without it the observers that report titles or scheduled orders
     * do nothing.
     */
    fun setParentCallbacks(callbacks: ParentCallbacks) {
        this.parentCallbacks = callbacks
    }

    /**
     * Activity-result launchers are created as property initializers so they are registered while
     * the fragment is being constructed, before it reaches STARTED, as the Activity Result API
     * requires. This one returns from WebViewActivity into the 3-D Secure status check.
     */
    private val webViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onThreeDSResult(result)
    }

    /**
     * Result of PaymentDetailsActivity opened from the payment-declined sheet. OK continues with a
     * 3-D Secure web view; cancel re-emits the decline.
     */
    private val paymentDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPaymentDetailsResult(result)
    }

    /**
     * Launched by prepareCheckout for a logged-out user. Its handler only refreshes the rows on
     * RESULT_OK.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSubmitResult(result)
    }

    /**
     * Launched by openPaymentDetails. Its handler, onRefreshResult, re-runs validatePaymentMethod
     * on RESULT_OK, which restarts the checkout path from the button.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onRefreshResult(result)
    }

    /**
     * Launched by openLocationScreen. Its handler, onAddCardResult, also re-runs
     * validatePaymentMethod on RESULT_OK.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddCardResult(result)
    }

    /**
     * Order matters: the view model must exist before setupObservers, and the adapter is attached
     * before the view lifecycle starts. Observers bound to viewLifecycleOwner only receive values
     * once that lifecycle is STARTED, after this method returns, so the items observer always
     * finds the adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_checkout,
            container,
            false
        )
        // The cast assumes the application class is BaseApplication and throws ClassCastException
        // otherwise.
        baseApplication = requireContext().applicationContext as BaseApplication
        val factory = CheckoutFragmentViewModelFactory(
            baseApplication,
            arguments?.getLong("com.dradavo.instashop.clientKey", -1L),
            arguments?.getParcelable("com.dradavo.instashop.orderSummary"),
            arguments?.getParcelable("flowerDeliveryDetails")
        )
        viewModel = ViewModelProvider(this, factory)[CheckoutFragmentViewModel::class.java]
        // The factory receives clientKey as a nullable Long; when the key is missing from the
        // bundle the default is -1, and with no arguments at all it is null.
        setupObservers()
        setupTotalView()
        initializeList()
        initializeLayout()

        return binding.root
    }

    /**
     * Runs on every return to the screen, including after DiscountsActivity, coupon or document
     * screens, so instapoints are re-applied each time.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "checkout")
        // refreshCart is a thin wrapper over applyInstapoints on the view model.
        refreshCart()
    }

    /**
     * Most event observers below follow one pattern: act on a non-null value, then call the
     * matching reset on the view model, so the handled value is not acted on again when LiveData
     * replays it to a new observer.
     */
    private fun setupObservers() {
        viewModel.getTitleLiveData().observe(viewLifecycleOwner) { title ->
            title?.let {
                parentCallbacks?.showMessage(it, R.color.checkout_message)
            }
        }

        // True blocks touches on the list and redraws the cart view without unblocking; the reset
        // runs for both true and false.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                if (it) {
                    blockCart()
                    baseApplication.refreshCartView(activity, false)
                }
                viewModel.resetLoading()
            }
        }

        // The opposite of the loading event: true unblocks touches and persists the cart.
        viewModel.getPaymentLoadingLiveData().observe(viewLifecycleOwner) { isProcessing ->
            isProcessing?.let {
                if (it) {
                    releaseCart()
                    baseApplication.persistCart()
                }
                viewModel.resetProcessing()
            }
        }

        // A true value makes the application refresh its location state for the current activity;
        // false is only reset.
        viewModel.getClientAvailableLiveData().observe(viewLifecycleOwner) { isAvailable ->
            isAvailable?.let {
                if (it) baseApplication.refreshLocationState(activity)
                viewModel.resetClientAvailable()
            }
        }

        // Shows an alert whose title is the translated "Error" plus the failure code; the cancel
        // button stays hidden because openCancel defaults to false, and confirming leaves the
        // screen through onBackPressed.
        viewModel.getFailedLiveData().observe(viewLifecycleOwner) { model ->
            model?.let {
                val failedTitle = baseApplication.getTransForThisKey("Error") + ": " + it.code
                val yesText = baseApplication.getTransForThisKey("cancel")
                val noText = baseApplication.getTransForThisKey("Ok")
                showSweetAlert(1, failedTitle, it.message, yesText, noText) {
                    activity?.onBackPressed()
                }
            }
        }

        // The view model asks for card entry: PaymentDetailsActivity opens through
        // addCardLauncher, whose OK result re-validates the payment method.
        viewModel.getNavigationLiveData().observe(viewLifecycleOwner) {
            it?.let {
                openPaymentDetails()
                viewModel.resetNavigation()
            }
        }

        // The payment method passed validation, so the login check, the cash fallback and
        // submission start in prepareCheckout.
        viewModel.getCreditCardReadyLiveData().observe(viewLifecycleOwner) {
            it?.let {
                prepareCheckout()
                viewModel.resetCreditCardReady()
            }
        }

        // Reads a non-null Boolean. False shows the invalid-location alert for the view model's
        // selected address. True stores that address as current, closes the selection sheet and
        // rebuilds the rows.
        viewModel.getOrderErrorLiveData().observe(viewLifecycleOwner) { isValidAddress ->
            if (!isValidAddress) {
                showInvalidLocationAlert(viewModel.selectedDeliveryAddress)
            } else {
                applyDeliveryDetails(viewModel.selectedDeliveryAddress)
                sliderFragment?.dismiss()
                viewModel.refreshCheckoutItems()
            }
        }

        // Each order-result observer sets RESULT_OK on the host and finishes it. The ones that
        // also call finishWithOrder pass true when the scooter delegate should be reset and false
        // otherwise.
        viewModel.getOrderSubmittedLiveData().observe(viewLifecycleOwner) {
            it?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                viewModel.resetOrderSubmitted()
            }
        }

        // A plain order: the success text comes from buildSuccessMessage and the footer from
        // getSuccessSubtitle, which depends on the payment type.
        viewModel.getSubmitOrderLiveData().observe(viewLifecycleOwner) { orderID ->
            orderID?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                finishWithOrder(it, true)
                showConfirmationScreen(null, buildSuccessMessage(), getSuccessSubtitle())
            }
        }

        viewModel.getInstantOrderLiveData().observe(viewLifecycleOwner) { orderID ->
            orderID?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                finishWithOrder(it, true)
                val successMessage = baseApplication.getTransForThisKey("you_have_successfully_canceled_your_order")
                showConfirmationScreen(null, successMessage, null)
                viewModel.resetInstantOrder()
            }
        }

        viewModel.getShoppingListOrderLiveData().observe(viewLifecycleOwner) { orderID ->
            orderID?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                finishWithOrder(it, false)
                val title = baseApplication.getTransForThisKey("Scheduled_order_received")
                showConfirmationScreen(title, buildScheduledMessage(), null)
            }
        }

        viewModel.getEditedOrderLiveData().observe(viewLifecycleOwner) { orderID ->
            orderID?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                finishWithOrder(it, false)
                val successMessage = baseApplication.getTransForThisKey("you_have_successfully_canceled_your_order")
                showConfirmationScreen(null, successMessage, null)
                viewModel.resetEditedOrder()
            }
        }

        viewModel.getSavedOrderIdLiveData().observe(viewLifecycleOwner) { orderID ->
            orderID?.let {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                val title = baseApplication.getTransForThisKey("Scheduled_order_received")
                showConfirmationScreen(title, buildHouseCleaningMessage(), null)
            }
        }

        // The items are handed to the existing adapter; when the activity was null in
        // initializeList there is no adapter and the update is skipped.
        viewModel.getCheckoutItemsLiveData().observe(viewLifecycleOwner) { items ->
            items?.let {
                val adapter = binding.cartItemsList.adapter as? CheckoutItemsAdapter
                adapter?.updateItems(it)
            }
        }

        // A null amount leaves the total text set to null. A present amount is converted to Double
        // and formatted with the client currency and the maximum fraction digits from the stored
        // generic data, which must be present because of the !!.
        viewModel.getAmountLiveData().observe(viewLifecycleOwner) { amountModel ->
            amountModel?.let {
                binding.totalText.text = it.amount?.toDouble()?.let { value ->
                    val currency = it.currency
                    val count = LoginRepository(baseApplication).loadGenericData()?.currencyMaxFractionDigits
                    KotlinUtils.formatCurrency(value, currency, count!!)
                }
            }
        }

        // INVISIBLE rather than GONE keeps the title's space in the layout when no hourly fee is
        // sent.
        viewModel.getHourlyFeeLiveData().observe(viewLifecycleOwner) { hourlyFees ->
            hourlyFees?.let {
                binding.titleText.text = it
                binding.titleText.visibility = View.VISIBLE
            } ?: run {
                binding.titleText.visibility = View.INVISIBLE
            }
        }

        // The view model decides the button caption from the order type; a null label leaves the
        // previous caption in place.
        viewModel.getOrderTypeLabelLiveData().observe(viewLifecycleOwner) { label ->
            label?.let {
                binding.checkoutButton.text = it
            }
        }

        // The instapoints tap in the list calls checkInstapoints, which leads either to this
        // observer, opening DiscountsActivity, or to the one below, opening the coupon sheet.
        viewModel.getInstapointsAppliedLiveData().observe(viewLifecycleOwner) {
            if (it == true) {
                openDiscounts()
                viewModel.resetInstapointsApplied()
            }
        }

        viewModel.getNoInstapointsLiveData().observe(viewLifecycleOwner) {
            if (it == true) {
                showAddCouponDialog()
                viewModel.resetNoInstapoints()
            }
        }

        // Opens the blocking screen and passes the Boolean as the IsBanned extra.
        viewModel.getRetryLiveData().observe(viewLifecycleOwner) { isBanned ->
            isBanned?.let {
                openBlockedScreen(it)
                viewModel.resetRetry()
            }
        }

        // The payload's authURL goes in as the threeDSToken extra and its flow type as the raw
        // Int, so WebViewActivity can hand both back to onThreeDSResult.
        viewModel.getWebViewAuthLiveData().observe(viewLifecycleOwner) { payload ->
            payload?.let {
                openWebView(
                    it.authURL,
                    it.extras,
                    it.flowType.rawValue
                )
                viewModel.resetThreeDStatus()
            }
        }

        // Hands the order id and flow type to the decline sheet, whose fragment results decide
        // whether the order is finished, a card is added or a 3-D Secure page opens.
        viewModel.getPaymentDeclinedLiveData().observe(viewLifecycleOwner) { payload ->
            payload?.let {
                showPaymentDeclinedSheet(it.orderID, it.flowType)
                viewModel.resetPaymentDeclined()
            }
        }
    }

    private fun setupTotalView() {
        binding.subtotalText.text = baseApplication.getTransForThisKey("checkout_total")
    }

    /**
     * The adapter receives four callbacks: a row tap dispatched by DataItem subtype, the
     * change-for amount, the instapoints check and comment edits. The change-for and comment
     * callbacks write straight into the current order summary when one exists.
     */
    private fun initializeList() {
        binding.cartItemsList.layoutManager = LinearLayoutManager(activity)
        // When the fragment is not attached, activity is null and the list keeps no adapter, so
        // later item updates and comment updates are skipped.
        binding.cartItemsList.adapter = activity?.let {
            // Each row type in the first callback is tested separately. Address, delivery and
            // payment rows open the shared selection sheet with their own callbacks, and only the
            // address sheet also gets a button action that opens the location screen. Vehicle and
            // prescription rows open their screens for a result.
            CheckoutItemsAdapter(
                it,
                { dataItem ->
                    if (dataItem is DataItem.AddressTypeItem) {
                        val cancelTitle = viewModel.baseApplication.getTransForThisKey("Cancel")
                        showSelectionSheet(
                            cancelTitle,
                            dataItem,
                            addressSelectionCallback(this@CheckoutFragment),
                            addressSelectionDismiss(this@CheckoutFragment)
                        )
                    }

                    if (dataItem is DataItem.DeliveryTypeItem) {
                        val cancelTitle = viewModel.baseApplication.getTransForThisKey("Cancel")
                        showSelectionSheet(
                            cancelTitle,
                            dataItem,
                            deliverySelectionCallback(this@CheckoutFragment)
                        )
                    }

                    if (dataItem is DataItem.PaymentTypeItem) {
                        val cancelTitle = viewModel.baseApplication.getTransForThisKey("Cancel")
                        showSelectionSheet(
                            cancelTitle,
                            dataItem,
                            paymentSelectionCallback(this@CheckoutFragment)
                        )
                    }

                    if (dataItem is DataItem.VehicleTypeItem) {
                        openMyCars()
                    }

                    if (dataItem is DataItem.PrescriptionTypeItem) {
                        openUserDocuments()
                    }
                },
                { changeFor -> viewModel.getOrderSummary()?.bringChangesFor = changeFor },
                { viewModel.checkInstapoints() },
                { comment, dataItem ->
                    viewModel.getOrderSummary()?.comments = comment
                    val adapter = binding.cartItemsList.adapter as? CheckoutItemsAdapter
                    adapter?.updateComment(comment, dataItem)
                }
            )
        }
    }

    /**
     * Touches stay blocked until 300 ms after creation, when the coroutine on the main dispatcher
     * clears the intercept flag.
     */
    private fun initializeLayout() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            withContext(Dispatchers.Main) {
                releaseCart()
            }
        }
        // setSingleClickListener guards the button; the whole submit flow starts from
        // validatePaymentMethod and continues through the observers above.
        binding.checkoutButton.setSingleClickListener {
            viewModel.validatePaymentMethod()
        }
    }

    /**
     * Both outcomes dismiss the sheet because showAddCouponSheet makes it non-cancelable. Only
     * success re-applies instapoints through refreshCart, so a new coupon shows in the totals.
     */
    private fun showAddCouponDialog() {
        showAddCouponSheet({
            refreshCart()
            addCouponFragment?.dismiss()
        }, {
            addCouponFragment?.dismiss()
        })
    }

    /**
     * The return inside apply is a non-local return, because apply is inline: it leaves
     * prepareCheckout itself, so no cash fallback or submission happens for a logged-out user.
     */
    private fun prepareCheckout() {
        activity?.apply {
            // This branch opens the login screen when isLoggedIn() returns false; the login
            // result reloads the items instead of submitting.
            if (!baseApplication.isLoggedIn()) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginLauncher.launch(loginIntent)
                return
            }
            // Fall back to cash when the selected card method is not supported by the client
            if ((baseApplication.resolvePaymentType(null) == "creditCard" && !viewModel.getClient().creditCards) ||
                (baseApplication.resolvePaymentType(null) == "cardReader" && !viewModel.getClient().cardReader)
            ) {
                baseApplication.setPaymentMethod("cash")
            }
            // The address lines are stored here, before submission, because buildSuccessMessage
            // later reads them back through getAddressLine and getSubLocality for orders that are
            // not flower orders.
            val addressLine = baseApplication.getLocationInfo().getFirstAddressLine()
            val subLocality = baseApplication.getLocationInfo().getSecondAddressLine()
            baseApplication.setAddressLine(addressLine)
            baseApplication.setSubLocality(subLocality)
            checkBeforeSubmit()
        }
    }

    /**
     * Checks the stored user preferences, parsed from JSON. When cash is selected but the user's
     * usualPaymentType is creditCard or cardReader and the client supports it, a dialog asks which
     * to use; every other case goes straight to placeOrder.
     */
    private fun checkBeforeSubmit() {
        val loginInfo = LoginRepository(baseApplication).loadUser()?.preferences?.parseJsonObject()
        activity?.apply {
            // All four conditions must hold. A missing preference or an unparsed object skips the
            // dialog, and so does a usual type of cash.
            if (baseApplication.resolvePaymentType(null) == "cash" && loginInfo != null && loginInfo.has("usualPaymentType") && loginInfo.get("usualPaymentType").asString != "cash") {
                var hasCard = false
                var bodyTxt = ""
                var usualPaymentType = ""
                var buttonTxt = ""
                // For example, with usualPaymentType "creditCard" and creditCards true for the
                // client, hasCard becomes true and the card dialog appears. An unknown value such
                // as "wallet" matches neither branch, leaves hasCard false and submits as cash.
                if (loginInfo.get("usualPaymentType").asString == "creditCard") {
                    bodyTxt = baseApplication.getTransForThisKey("pay_confirmation_pop_message_creditCard")
                    buttonTxt = baseApplication.getTransForThisKey("pay_confirmation_btn_creditCard")
                    hasCard = viewModel.getClient().creditCards
                    usualPaymentType = "creditCard"
                } else if (loginInfo.get("usualPaymentType").asString == "cardReader") {
                    bodyTxt = baseApplication.getTransForThisKey("pay_confirmation_pop_message_cardReader")
                    buttonTxt = baseApplication.getTransForThisKey("pay_confirmation_btn_cardReader")
                    hasCard = viewModel.getClient().cardReader
                    usualPaymentType = "cardReader"
                }
                // In both branches the dialog sets the payment method before placeOrder runs, so
                // the order is placed with the chosen type. A dismissed dialog, which
                // setCancelable(true) permits, places no order.
                if (hasCard) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(baseApplication.getTransForThisKey("pay_confirmation_pop_title"))
                    builder.setMessage(bodyTxt)
                    builder.setCancelable(true)
                    // The positive button keeps cash; the negative button, captioned with
                    // buttonTxt, switches to the usual card type.
                    builder.setPositiveButton(baseApplication.getTransForThisKey("pay_confirmation_btn_cash")) { dialog, _ ->
                        baseApplication.setPaymentMethod("cash")
                        viewModel.placeOrder()
                        dialog.dismiss()
                    }
                    builder.setNegativeButton(buttonTxt) { dialog, _ ->
                        baseApplication.setPaymentMethod(usualPaymentType)
                        viewModel.placeOrder()
                        dialog.dismiss()
                    }
                    builder.show()
                } else {
                    viewModel.placeOrder()
                }
                // Non-local return from checkBeforeSubmit. Without it the placeOrder below would
                // run a second time, or run while the dialog is still open.
                return
            }
        }
        // Reached when the activity is null or the cash-versus-usual check does not apply.
        viewModel.placeOrder()
    }

    /**
     * Makes the given address the current one across the application: delivery details list,
     * delivery location, location info and selected location.
     */
    private fun applyDeliveryDetails(address: DeliveryDetails) {
        // Increments the address's use counter, for example from 3 to 4. getSelections must not
        // return null because of the !!.
        address.setSelections(address.getSelections()!! + 1)
        baseApplication.updateDeliveryDetails(
            "DeliveryDetailsListAdapter.In",
            address,
            true
        )
        baseApplication.updateDeliveryLocation(address)
        baseApplication.setLocationInfo(address.getLocationInfo())
        baseApplication.setSelectedLocation(address.getLocation())
    }

    /**
     * Shared cleanup after an order is placed: it remembers the order id, empties this client's
     * cart, drops applied instapoints, notifies listeners, sets the activity result and leaves the
     * screen.
     */
    private fun finishWithOrder(orderID: String, shouldRefresh: Boolean) {
        // The id is saved as latestOrder in the MY_GLOBAL_SETTINGS preferences; apply writes
        // asynchronously.
        val prefs = baseApplication.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("latestOrder", orderID)
        editor.apply()

        // REMOVE_ALL clears the client's cart, so the total read for the broadcast below is taken
        // after the removal.
        baseApplication.addToCart(null, ModifyCartEvent.Action.REMOVE_ALL, null, false, viewModel.getClient(), true)

        val selectedInstapoints = baseApplication.selectedInstapoints
        // Prices and the price map are only reset when instapoints had been selected, for example
        // 150.0; otherwise the maps are left unchanged.
        if (selectedInstapoints > 0) {
            baseApplication.selectedInstapoints = 0.0
            baseApplication.setPrices(HashMap())
            baseApplication.setPriceMap(HashMap())
        }
        // The broadcast with action "ToActivity" reports zero products and the client's current
        // total.
        val intent = Intent()
        intent.action = "ToActivity"
        intent.putExtra("ProductsNumber", 0)
        intent.putExtra(
            "ProductsPrice",
            CartRepository.getTotalPrice(viewModel.getClient().objectId)
        )
        baseApplication.sendBroadcast(intent)
        // The activity-dependent steps are skipped when the fragment is detached; persistCart
        // below still runs.
        activity?.apply {
            baseApplication.refreshCartView(this, false)
            ScooterFloatingDelegate.initialize(this, baseApplication)
            // True for plain and instant orders, false for shopping-list and edited orders.
            if (shouldRefresh) {
                ScooterFloatingDelegate.reset()
            }
            baseApplication.bus.post(UpdateTabBarEvent())
            val resultIntent = Intent()
            resultIntent.putExtra("com.dradavo.instashop.orderId", orderID)
            // This result carries the order id under com.dradavo.instashop.orderId, so the host
            // activity's caller can read it.
            setResult(Activity.RESULT_OK, resultIntent)
            onBackPressed()
        }
        // Persists the cart after the removal so the emptied state survives.
        baseApplication.persistCart()
    }

    /**
     * Any of title, message or footer may be null and is passed as a null extra. The callers use
     * title only for scheduled orders and a footer only for plain orders.
     */
    private fun showConfirmationScreen(title: String?, message: String?, subButton: String?) {
        activity?.apply {
            val intent = Intent(this, ConfirmationActivity::class.java)
            intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.imageResource", R.drawable.logo)
            intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.imageTintColor", R.color.termsOfUseTextColor)
            intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageTitle", title)
            intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageSubtitle", message)
            intent.putExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageFooter", subButton)
            // A fade-in and fade-out custom animation replaces the default activity transition.
            val options: ActivityOptionsCompat =
                ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            this@CheckoutFragment.startActivity(intent, options.toBundle())
        }
    }

    /**
     * Dismisses any sheet still open before creating a fresh one, so at most one selection sheet
     * is tracked. The sheet title is the row's title, the list is the row's options and the cancel
     * caption is the passed title.
     */
    private fun showSelectionSheet(
        title: String = "",
        item: DataItem,
        itemListener: ((SingleSelectionModel) -> Unit)? = null, buttonClickListener: (() -> Unit)? = null
    ) {
        // Must run before the field is replaced, or the old sheet would stay on screen with no
        // reference left to dismiss it.
        sliderFragment?.dismiss()
        sliderFragment = SliderPopUpSelectionFragment.newInstance()

        sliderFragment?.selectionModel = (
            SliderPopUpSelectionModel(
                item.checkoutItem.title,
                item.checkoutItemModelList,
                title,
                item.checkoutItem.hasAction,
                item.checkoutItem.actionTitle
            )
        )
        sliderFragment?.itemListener = itemListener
        sliderFragment?.buttonClickListener = buttonClickListener
        activity?.supportFragmentManager?.let {
            sliderFragment?.show(it, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Replaces any coupon sheet still shown and configures it for cart use with the current
     * client.
     */
    private fun showAddCouponSheet(successCallback: (() -> Unit)?, cancelCallback: (() -> Unit)?) {
        addCouponFragment?.dismiss()
        addCouponFragment = AddCouponPopUpFragment()
        addCouponFragment?.successListener = successCallback
        addCouponFragment?.cancelListener = cancelCallback
        addCouponFragment?.fromCart = true
        addCouponFragment?.client = viewModel.getClient()
        // Not cancelable, so only the success or cancel listeners can close it, and both of them
        // do.
        addCouponFragment?.isCancelable = false
        activity?.supportFragmentManager?.let {
            addCouponFragment?.show(it, "BACKSTACK_GLOBAL_POP_UP")
        }
    }

    /**
     * Wraps SweetAlertDialog. cancelText is a translation key resolved here, while title, message
     * and confirmText must already be translated. The cancel button unblocks touches on the list.
     */
    private fun showSweetAlert(
        type: Int, title: String, message: String?, cancelText: String = "", confirmText: String, openCancel: Boolean = false,
        confirmCallback: (() -> Unit)? = null
    ) {
        activity?.apply {
            val sweetAlertDialog = SweetAlertDialog(this, type)
            sweetAlertDialog.setTitleText(title)
            sweetAlertDialog.setContentText(message)
            // An empty cancelText, the default, is also passed through getTransForThisKey.
            sweetAlertDialog.setCancelText(baseApplication.getTransForThisKey(cancelText))
            sweetAlertDialog.setConfirmText(confirmText)
            sweetAlertDialog.showCancelButton(openCancel)
            // Cancelling also re-enables touches, since an alert can appear while the list is
            // blocked.
            sweetAlertDialog.setCancelClickListener {
                releaseCart()
                it.dismiss()
            }
            sweetAlertDialog.setConfirmClickListener {
                it.dismiss()
                confirmCallback?.invoke()
            }
            sweetAlertDialog.show()
        }
    }

    /**
     * Explains that the chosen address cannot be served by the client, with the client name in
     * place of %client%, and offers cancel or ok.
     */
    private fun showInvalidLocationAlert(deliveryAddress: DeliveryDetails) {
        val alertTitle = baseApplication.getTransForThisKey("address_selctor_invalid_selection_title")
        var alertMessage = baseApplication.getTransForThisKey("address_selctor_invalid_selection_msg")
        alertMessage = alertMessage.replace("%client%", viewModel.getClient().name)
        val cancelMsg = baseApplication.getTransForThisKey("Cancel")
        val confirmMsg = baseApplication.getTransForThisKey("ok")

        // Choosing ok still applies the address, then restarts at TabBarActivity and finishes this
        // activity; cancel only unblocks touches and keeps the previous address.
        showSweetAlert(SweetAlertDialog.NORMAL_TYPE, alertTitle, alertMessage, cancelMsg, confirmMsg, true) {
            applyDeliveryDetails(deliveryAddress)
            activity?.apply {
                val intent = Intent(this, TabBarActivity::class.java)
                // CLEAR_TOP with NEW_TASK removes activities above an existing TabBarActivity, so
                // the user lands back on it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Starts the blocking screen without a result; the view model supplies isBanned.
     */
    private fun openBlockedScreen(isBanned: Boolean) {
        activity?.apply {
            val ipBlocking = Intent(this, IPBlocking::class.java)
            ipBlocking.putExtra("IsBanned", isBanned)
            this@CheckoutFragment.startActivity(ipBlocking)
        }
    }

    /**
     * ComingFromCart and the client key let DiscountsActivity run for this cart; onResume
     * re-applies instapoints when the user returns.
     */
    private fun openDiscounts() {
        activity?.apply {
            val discountsIntent = Intent(requireActivity(), DiscountsActivity::class.java)
            discountsIntent.putExtra("ComingFromCart", true)
            discountsIntent.putExtra("com.dradavo.instashop.clientKey", viewModel.getClientKey())
            this@CheckoutFragment.startActivity(discountsIntent)
        }
    }

    /**
     * The same launcher serves three callers: the view model's auth payload, a successful card
     * addition and the decline sheet. In the last two the order id travels in the extras slot and
     * comes back through onThreeDSResult.
     */
    private fun openWebView(threeDSToken: String?, extras: String?, flowType: Int?) {
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.apply {
            putExtra("threeDSToken", threeDSToken)
            putExtra("extras", extras)
            putExtra("flowType", flowType)
        }
        webViewLauncher.launch(intent)
    }

    /**
     * Touches are blocked and the cart view redrawn while the purchase status is fetched. A
     * missing flowType extra defaults to 0 before being mapped to a flow type.
     */
    private fun onThreeDSResult(result: ActivityResult) {
        blockCart()
        baseApplication.refreshCartView(activity, false)
        val extras: String? =
            result.data?.getStringExtra("extras")

        // The flow type is read from the returned intent rather than from state kept here, because
        // the fragment keeps no record of which flow opened the web view.
        val flowType = viewModel
            .getThreeDSecureFlowType(result.data?.getIntExtra("flowType", 0))
        viewModel.getStatusOf3DPurchase(extras, flowType)
    }

    /**
     * Opens card entry from the cart in the order1 mode; RESULT_OK leads to onRefreshResult and a
     * fresh validation.
     */
    private fun openPaymentDetails() {
        activity?.apply {
            val intent = Intent(this, PaymentDetailsActivity::class.java)
            intent.putExtra("creditCard.view.EditCreditCardActivity.comingFrom", "cartView")
            intent.putExtra("orderType", "order1")
            addCardLauncher.launch(intent)
        }
    }

    /**
     * Opens card entry for a declined order. The order id, the sheet's message and the raw flow
     * type go along so the returned intent can carry them back to onPaymentDetailsResult.
     */
    private fun openPaymentDetailsForDecline(orderId: String, message: String?, flowType: CheckoutFragmentViewModel.ThreeDSecureFlowType) {
        val intent = Intent(requireContext(), PaymentDetailsActivity::class.java)
        intent.apply {
            putExtra("creditCard.view.EditCreditCardActivity.comingFrom", "getOptionsForAutomateHandleFailedOnlineOrder")
            putExtra("com.dradavo.instashop.orderId", orderId)
            putExtra("creditCard.view.EditCreditCardActivity.message", message)
            putExtra("creditCard.view.EditCreditCardActivity.shouldReturnHomeAfterClosingConfirmation", false)
            putExtra("creditCard.view.EditCreditCardActivity.flowType", flowType.rawValue)
        }
        paymentDetailsLauncher.launch(intent)
    }

    /**
     * The flow type is decoded from the result, with 0 when absent, before the result code is
     * checked. RESULT_OK refreshes cards with the transaction id and continues into 3-D Secure;
     * RESULT_CANCELED raises the decline again, which reopens the decline sheet through its
     * observer. Any other code is ignored.
     */
    private fun onPaymentDetailsResult(result: ActivityResult) {
        val flowTypeRawValue = result.data?.getIntExtra("creditCard.view.EditCreditCardActivity.flowType", 0)
        val flowType = viewModel.getThreeDSecureFlowType(flowTypeRawValue)
        // The order id read here becomes the web view's extras, so onThreeDSResult receives it
        // back for the status query.
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.tag("hello").i("User successfully added a new card.")
            val uniqueTransactionId = result.data?.getStringExtra("transactionID")
            viewModel.getUserCreditCards(true, uniqueTransactionId)
            val orderID = result.data?.getStringExtra("com.dradavo.instashop.orderId")
            openWebView(result.data?.getStringExtra("threeDSecureURL"), orderID, flowTypeRawValue)
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            val orderID = result.data?.getStringExtra("com.dradavo.instashop.orderId")
            viewModel.emitPaymentDeclined(orderID, flowType)
        }
    }

    /**
     * Handler for the login launcher: after a successful login only the rows are rebuilt, so the
     * user has to press checkout again.
     */
    private fun onSubmitResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refreshCheckoutItems()
        }
    }

    /**
     * Handler for addCardLauncher: a saved card re-runs validation, which can lead straight to
     * prepareCheckout.
     */
    private fun onRefreshResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.validatePaymentMethod()
        }
    }

    /**
     * Handler for locationLauncher: a newly added address also re-runs payment validation.
     */
    private fun onAddCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.validatePaymentMethod()
        }
    }

    /**
     * Uses the older startActivityForResult with request code 29, which onActivityResult handles.
     */
    private fun openUserDocuments() {
        activity?.apply {
            val userDocumentsIntent = Intent(this, UserDocumentsActivity::class.java)
            userDocumentsIntent.putExtra(
                "com.dradavo.instashop.clientKey",
                viewModel.getClientKey()
            )
            this@CheckoutFragment.startActivityForResult(userDocumentsIntent, 29)
        }
    }

    /**
     * Request code 44, which onActivityResult handles when MyCarsActivity returns.
     */
    private fun openMyCars() {
        activity?.apply {
            val myCarsIntent = Intent(this, MyCarsActivity::class.java)
            this@CheckoutFragment.startActivityForResult(myCarsIntent, 44)
        }
    }

    /**
     * Clears the current details, both through the view model's application reference and through
     * this fragment's, then asks LocationActivity for a new address forced to this client, passing
     * the client id and name.
     */
    private fun openLocationScreen() {
        viewModel.baseApplication.setCurrentDetails(null)
        activity?.apply {
            baseApplication.setCurrentDetails(null)
            val intent = Intent(this, LocationActivity::class.java)
            intent.putExtra("com.dradavo.instashop.newAddress", true)
            intent.putExtra("com.dradavo.instashop.forceToThisAddress", true)
            intent.putExtra("currentClientId", viewModel.getClient().objectId)
            intent.putExtra("currentClientName", viewModel.getClient().name)
            locationLauncher.launch(intent)
        }
    }

    /**
     * touchInterceptLayout swallows touches while shouldIntercept is true; blockCart and
     * releaseCart are its only switches here.
     */
    private fun blockCart() {
        binding.touchInterceptLayout.shouldIntercept = true
    }

    private fun releaseCart() {
        binding.touchInterceptLayout.shouldIntercept = false
    }

    /**
     * Called on resume and after a successful coupon; re-applies instapoints through the view
     * model.
     */
    private fun refreshCart() {
        viewModel.applyInstapoints()
    }

    /**
     * Looks up the tapped address in the application's list by object id. An id that is missing,
     * or a null list, restarts the app at SplashActivity and ends the process.
     */
    private fun onAddressSelected(model: CheckoutAddressItemModel) {
        val currentDelivery = baseApplication.currentDeliveryDetails
        val deliveryDetailsList = baseApplication.deliveryDetailsList
        val deliveryDetailsSelected = deliveryDetailsList?.firstOrNull {
            it.getObjectId() == model.objectId
        }
        activity?.apply {
            // exitProcess returns Nothing, so after this block the compiler treats
            // deliveryDetailsSelected as non-null.
            if (deliveryDetailsSelected == null) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                exitProcess(0)
            }

            // Choosing the address that is already current does nothing; only a different one asks
            // the view model whether the client serves it.
            if (currentDelivery.getObjectId() != deliveryDetailsSelected.getObjectId()) {
                viewModel.setIsClientAvailableInNewAddress(deliveryDetailsSelected)
            }
        }
    }

    /**
     * Keeps the prescription requirement when switching to instant.
     * TYPE_SCHEDULED_REQUIRE_PRESCRIPTION maps to TYPE_REQUIRE_PRESCRIPTION, and any other value,
     * including a null summary, maps to TYPE_INSTANT.
     */
    private fun selectInstantDelivery() {
        val orderType = when (viewModel.getOrderSummary()?.orderType) {
            OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION -> OrderType.TYPE_REQUIRE_PRESCRIPTION
            else -> OrderType.TYPE_INSTANT
        }
        submitOrder(
            KotlinUtils.createOrderSummary(
                orderType,
                viewModel.getAmount(),
                deliveryTitle = baseApplication.getDeliveryTitle(),
                baseApplication = baseApplication
            )
        )
    }

    /**
     * Stores the chosen payment id, marks it in the open sheet, redraws every row so the payment
     * row shows it, and closes the sheet.
     */
    private fun onPaymentTypeSelected(model: CheckoutPaymentItemModel) {
        viewModel.baseApplication.setPaymentMethod(model.id)
        sliderFragment?.updateItem(model)
        val adapter = binding.cartItemsList.adapter as? CheckoutItemsAdapter
        adapter?.notifyDataSetChanged()
        sliderFragment?.dismiss()
    }

    /**
     * Mirror of selectInstantDelivery. TYPE_REQUIRE_PRESCRIPTION maps to
     * TYPE_SCHEDULED_REQUIRE_PRESCRIPTION and everything else maps to TYPE_SCHEDULED. The new
     * summary goes to the host instead of this fragment's view model.
     */
    private fun selectScheduledDelivery() {
        val orderType = when (viewModel.getOrderSummary()?.orderType) {
            OrderType.TYPE_REQUIRE_PRESCRIPTION -> OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION
            else -> OrderType.TYPE_SCHEDULED
        }
        val orderSummary = KotlinUtils.createOrderSummary(
            orderType,
            viewModel.getAmount(),
            baseApplication = baseApplication
        )
        // Copies the current delivery details into the scheduled slot before the host receives the
        // summary.
        baseApplication.setScheduledDeliveryDetails(baseApplication.currentDeliveryDetails)
        parentCallbacks?.onOrderSubmitted(orderSummary)
    }

    /**
     * Each factory takes the fragment explicitly and returns a lambda for the selection sheet. The
     * casts assume the address sheet only lists CheckoutAddressItemModel items and the payment
     * sheet only CheckoutPaymentItemModel items.
     */
    private fun addressSelectionCallback(fragment: CheckoutFragment)
            : (SingleSelectionModel) -> Unit = { selectedItem ->
        fragment.onAddressSelected(selectedItem as CheckoutAddressItemModel)
    }

    private fun addressSelectionDismiss(fragment: CheckoutFragment)
            : () -> Unit = {
        fragment.openLocationScreen()
    }

    /**
     * Only an item whose order type is TYPE_INSTANT goes instant; any other item, or one that is
     * not a CheckoutDeliveryItemModel, is scheduled. The sheet is dismissed afterwards in both
     * cases.
     */
    private fun deliverySelectionCallback(fragment: CheckoutFragment)
            : (SingleSelectionModel) -> Unit = { selectedItem ->
        if ((selectedItem as? CheckoutDeliveryItemModel)?.orderType == OrderType.TYPE_INSTANT) {
            fragment.selectInstantDelivery()
        } else {
            fragment.selectScheduledDelivery()
        }
        fragment.sliderFragment?.dismiss()
    }

    private fun paymentSelectionCallback(fragment: CheckoutFragment)
            : (SingleSelectionModel) -> Unit = { selectedItem ->
        fragment.onPaymentTypeSelected(selectedItem as CheckoutPaymentItemModel)
    }

    /**
     * Handles the two screens opened with startActivityForResult rather than a launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // MyCarsActivity
            44 -> {
                // When the cart has emptied, the fragment leaves through onBackPressed and returns
                // early, so super is not called on that path.
                if (!viewModel.hasCartItems()) {
                    activity?.onBackPressed()
                    return
                }
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.refreshCheckoutItems()
                }
            }
            // UserDocumentsActivity
            29 -> {
                // Only result code 2929 tells the host the cart changed; any other code from the
                // documents screen is ignored.
                if (resultCode == 2929) {
                    parentCallbacks?.onCartUpdated()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Registers the three result listeners on childFragmentManager first and shows the sheet last,
     * so no result can arrive before its listener exists. Registering the same key again replaces
     * the earlier listener, so the newest sheet's orderId and flowType are the ones used.
     */
    private fun showPaymentDeclinedSheet(orderId: String, flowType: CheckoutFragmentViewModel.ThreeDSecureFlowType) {
        // cancelOrder is true only when the selected action type equals "cancelOrder". Flow types
        // other than the two submit flows produce no call.
        childFragmentManager.setFragmentResultListener("PaymentDeclinedBottomSheetDialogFragment.completeOrderSubmission", viewLifecycleOwner) {
                _, result ->
            val cancelOrder = (result.getString("PaymentDeclinedBottomSheetDialogFragment.selectedActionType") == "cancelOrder")
            when (flowType) {
                CheckoutFragmentViewModel.ThreeDSecureFlowType.FLOW_FOR_SUBMIT_ORDER -> viewModel.onOrderSuccess(orderId, cancelOrder)
                CheckoutFragmentViewModel.ThreeDSecureFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST -> viewModel.onShoppingListSuccess(orderId, cancelOrder)
                else -> {}
            }
        }

        // The sheet's message is forwarded to the card-entry screen for this order and flow.
        childFragmentManager.setFragmentResultListener("PaymentDeclinedBottomSheetDialogFragment.displayAddCreditCard", viewLifecycleOwner) {
                _, result ->
            val message = result.getString("PaymentDeclinedBottomSheetDialogFragment.bundleKeyAfterMessage")
            openPaymentDetailsForDecline(orderId, message, flowType)
        }

        // The sheet supplies the 3-D Secure URL; the order id rides in the extras slot, as in
        // onPaymentDetailsResult.
        childFragmentManager.setFragmentResultListener("PaymentDeclinedBottomSheetDialogFragment.display3DSWebView", viewLifecycleOwner) {
                _, result ->
            val threeDSToken = result.getString("PaymentDeclinedBottomSheetDialogFragment.bundleKey3DSURL")
            openWebView(threeDSToken, orderId, flowType.rawValue)
        }

        // Shown in the child fragment manager that the listeners above are registered on.
        PaymentDeclinedBottomSheetDialogFragment.newInstance(orderId).show(childFragmentManager, "PaymentDeclinedBottomSheetDialogFragment")
    }

    // Building the scheduled message for success alert.
    private fun buildScheduledMessage(): String {
        var message = baseApplication.getTransForThisKey("Scheduled_order_one_time_msg")

        // Frequency type 0 uses the weekly template and 1 the monthly one; any other value, or a
        // missing summary, falls back to the one-time text. In the weekly and monthly branches a
        // null frequency or subtitle makes toString on the null result produce the text "null" as
        // the message.
        when (viewModel.getOrderSummary()?.frequency?.type) {
            0 -> {
                val description = baseApplication.getTransForThisKey("Scheduled_order_week_msg")
                val weekDays = viewModel.getOrderSummary()?.frequency?.frequency?.let {
                    description.replace("%weekDays%", it)
                }.toString()
                val responseSubtitle = viewModel.getOrderSummary()?.delivery?.subtitle
                message = responseSubtitle?.let { weekDays.replace("%time%", it) }.toString()
            }
            // For example, with frequency "15" and subtitle "10:00", %date% becomes 15 and %time%
            // becomes 10:00 in Scheduled_order_month_msg2.
            1 -> {
                val description = baseApplication.getTransForThisKey("Scheduled_order_month_msg2")
                val responseFrequency = viewModel.getOrderSummary()?.frequency?.frequency
                val monthDate = responseFrequency?.let { description.replace("%date%", it) }.toString()
                val responseSubtitle = viewModel.getOrderSummary()?.delivery?.subtitle
                message = responseSubtitle?.let { monthDate.replace("%time%", it) }.toString()
            }
            else -> {
                // One-time orders fill %time% with a leading space, then the delivery title and
                // subtitle separated by a space, such as " Tomorrow 10:00".
                val responseTitle = viewModel.getOrderSummary()?.delivery?.title
                val responseSubtitle = viewModel.getOrderSummary()?.delivery?.subtitle
                message = message.replace("%time%", " $responseTitle $responseSubtitle")
            }
        }
        return message
    }

    // Building for house cleaning success scheduled message
    private fun buildHouseCleaningMessage(): String {
        val houseCleaningOneTime = baseApplication.getTransForThisKey("House_cleaning_one_time")
        var message: String

        // Same three-way split as buildScheduledMessage, using %weekDay% and %monthDay%
        // placeholders. The same "null" text appears when the weekly or monthly frequency or the
        // subtitle is missing.
        when (viewModel.getOrderSummary()?.frequency?.type) {
            0 -> {
                val weekly = baseApplication.getTransForThisKey("House_cleaning_weekly")
                val weekDayMessage = viewModel.getOrderSummary()?.frequency?.frequency?.let {
                    weekly.replace("%weekDay%", it)
                }.toString()
                message = viewModel.getOrderSummary()?.delivery?.subtitle?.let {
                    weekDayMessage.replace("%time%", it)
                }.toString()
            }
            1 -> {
                val monthly = baseApplication.getTransForThisKey("House_cleaning_monthly")
                val monthDay = viewModel.getOrderSummary()?.frequency?.frequency
                val monthDayMessage = monthDay?.let { monthly.replace("%monthDay%", it) }.toString()
                val subtitle = viewModel.getOrderSummary()?.delivery?.subtitle
                message = subtitle?.let { monthDayMessage.replace("%time%", it) }.toString()
            }
            else -> {
                val title = viewModel.getOrderSummary()?.delivery?.title
                val subtitle = viewModel.getOrderSummary()?.delivery?.subtitle
                message = houseCleaningOneTime.replace("%time%", " $title $subtitle")
            }
        }
        // Cleaners type 0 takes the singular caption for {{cleaner}}; any other type, or a missing
        // value, takes the plural.
        val cleaners = if (viewModel.getOrderSummary()?.cleaners?.type == 0) {
            baseApplication.getTransForThisKey("Cleaner")
        } else {
            baseApplication.getTransForThisKey("Cleaners")
        }
        message = message.replace("{{cleaner}}", "$cleaners")

        // The hourly rate is the order amount divided by the hours frequency parsed as Int; for
        // example, 120 over hours "4" gives 30. Both values must be present because of the !!, and
        // the hours text must parse as an integer.
        val hourlyRate =
            viewModel.getOrderSummary()?.amount?.amount!! / (viewModel.getOrderSummary()?.hours?.frequency!!.toInt())
        message = message.replace("%cleaners_amount%", "${viewModel.getOrderSummary()?.cleaners?.frequency}")
        message = message.replace("%hours_amount%", "${viewModel.getOrderSummary()?.hours?.frequency}")
        message = message.replace("%hourly_fee%", "$hourlyRate")
        message = message.replace("%total_fee%", "${viewModel.getOrderSummary()?.amount?.amount}")

        // Payment defaults to the cash caption and switches only when the HC payment type resolves
        // to creditCard or cardReader. The caption is lower-cased with the default locale before
        // it fills %paymentType%.
        var paymentMethod = baseApplication.getTransForThisKey("Order_summary_menu_cash")

        if (baseApplication.resolvePaymentType("HC") == "creditCard") {
            paymentMethod = baseApplication.getTransForThisKey("Credit_card_payment_subtitle")
        } else if (baseApplication.resolvePaymentType("HC") == "cardReader") {
            paymentMethod = baseApplication.getTransForThisKey("Card_reader_payment_subtitle")
        }
        message = message.replace("%paymentType%", paymentMethod.lowercase(Locale.getDefault()))
        return message
    }
    /**
     * Builds the text for plain orders: the address lines, the delivery time and the client name
     * go into successful_order_message_3. Take-away clients get a separate template instead.
     */
    private fun buildSuccessMessage(): String {
        // Removes " minutes" from the text form of maxQuantity, so "45 minutes" becomes "45" for
        // %maxDeliveryTime%.
        val numberOfDays = "${baseApplication.maxQuantity}".replace(" minutes", "")
        var message = baseApplication.getTransForThisKey("successful_order_message_3")
        // Flower orders use the saved address's lines when one was chosen, otherwise the lines of
        // the place picked on the map, which hold the recipient's street.
        message = if (viewModel.getClient().isFlowerShop && viewModel.getFlowerOrder()?.getDeliveryDetails() != null) {
            message.replace(
                "%address%",
                "${viewModel.getFlowerOrder()?.getDeliveryDetails()?.getLocationInfo()?.getFirstAddressLine()}, ${
                    viewModel.getFlowerOrder()?.getDeliveryDetails()?.getLocationInfo()?.getSecondAddressLine()
                }"
            )
        } else if (viewModel.getClient().isFlowerShop && viewModel.getFlowerOrder() != null) {
            message.replace(
                "%address%",
                "${viewModel.getFlowerOrder()?.getLocationInfo()?.getFirstAddressLine()}, ${
                    viewModel.getFlowerOrder()?.getLocationInfo()?.getSecondAddressLine()
                }"
            )
        } else {
            // Non-flower orders fill %address% with the address lines stored when the order was sent.
            message.replace(
                "%address%",
                "${baseApplication.getAddressLine()}, ${baseApplication.getSubLocality()}"
            )
        }
        message = message.replace(
            "%maxDeliveryTime%",
            numberOfDays
        ).replace("%client%", viewModel.getClient().name)
        // For take-away clients the address text built above is discarded: the take-away template
        // is filled with the client name in bold tags, and Html.fromHtml then turns the markup
        // into plain text, so the tags do not reach the confirmation screen.
        message = if (viewModel.getClient().isTakeAway) {
            message = baseApplication.getTransForThisKey("successful_takeAway_order_message")
            message = message.replace(
                "%client%",
                "<b>" + viewModel.getClient().name + "</b>"
            )
            Html.fromHtml(message).toString()
        } else {
            message
        }
        return message
    }

    /**
     * Chooses between two translation keys: cash gets the normal subtitle, and every other
     * resolved type, credit card included, gets the card-reader subtitle.
     */
    private fun getSuccessSubtitle(): String {
        val normalSubtitle = "successful_order_subtitle"
        val cardReaderSubtitle = "successful_order_subtitle_card_reader"
        val subtitle = if (baseApplication.resolvePaymentType(null) == "cash") {
            normalSubtitle
        } else {
            cardReaderSubtitle
        }

        return baseApplication.getTransForThisKey(subtitle)
    }

}
