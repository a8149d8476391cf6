package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import checkoutapi.CheckoutSettings
import checkoutapi.LastPaymentMethod
import checkoutapi.PaymentMethodsInfo
import checkoutitems.CheckoutPaymentItemModel
import checkoutitems.CheckoutSectionsBuilder
import checkoutsections.CheckoutRow
import checkoutsections.CheckoutSection
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.DonationTippingItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.orZero
import com.dradavo.instashop.models.kotlin_models.DeliveryInstructions
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.AnalyticsRepository
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import payments.PaymentSummary
import wishlist.WishlistManager
import wishlistapi.WishlistRequest

class CheckoutViewModel(
    private val appContext: Application,
    private val wishlistManager: WishlistManager,
    private val checkoutRepository: CheckoutRepository,
    private val analytics: AnalyticsRepository
) : AndroidViewModel(appContext) {

    private val baseApplication: BaseApplication = appContext as BaseApplication

    data class PaymentDeclinedData(
        val orderID: String,
        val flowType: SubmitFlowType
    )

    private val paymentDeclinedLiveData = MutableLiveData<PaymentDeclinedData?>()
    private val checkoutEventLiveData = MutableLiveData<CheckoutEvent?>()
    private val checkoutSectionsLiveData = MutableLiveData<List<CheckoutSection>?>()

    private val deliveryDetailsLiveData = MutableLiveData<Pair<Boolean, DeliveryDetails>?>()
    private val isLoading = MutableLiveData<Boolean?>()

    private val subtotalAmountLiveData = MutableLiveData<AmountModel?>()
    private val totalAmountLiveData = MutableLiveData<AmountModel?>()
    private val subtotalLiveData = MutableLiveData<Double?>()
    private val deliveryFeeLiveData = MutableLiveData<Double?>()
    private val alertLiveData = MutableLiveData<Boolean?>()
    private val noticeLiveData = MutableLiveData<Boolean?>()
    private val paymentFlagLiveData = MutableLiveData<Boolean?>()
    private val completionLiveData = MutableLiveData<Boolean?>()
    private val validationLiveData = MutableLiveData<Boolean?>()
    private val cartNameLiveData = MutableLiveData<String?>()
    private val warningLiveData = MutableLiveData<String?>()
    private val errorLiveData = MutableLiveData<String?>()
    private val cartEmptyLiveData = MutableLiveData<Boolean?>()
    private val cartDiscountLiveData = MutableLiveData<Double?>()
    private val discountAmountLiveData = MutableLiveData<Double?>()
    private val itemCountLiveData = MutableLiveData<Int?>()
    private val smallOrderFeeLiveData = MutableLiveData<Double?>()
    private val checkoutButtonState = MutableLiveData<Pair<String, Boolean>?>()
    private val tipAmountLiveData = MutableLiveData<Double?>()

    /**
     * Created once and shared by every order in this view model; it is not cleared in
     * setOrderSummary.
     */
    private val itemsJson = JSONArray()

    private var selectedCardId: String? = null
    private var orderSummary: OrderSummaryModel? = null
    private var deliveryFee = 0.0
    private var amountDue: Double? = null
    private var orderTotal = 0.0

    private var paymentSummary: PaymentSummary? = null
    private var paymentMethods: PaymentMethodsInfo? = null
    private var paymentSummaries: List<PaymentSummary>? = null

    private var couponName: String? = null
    private var client: Client? = null
    private var selectedPaymentItem: CheckoutPaymentItemModel? = null
    private var deliveryInstructions: List<DeliveryInstructions> = emptyList()
    private var donationTipping: DonationTippingItemModel? = null
    private var checkoutSettings: CheckoutSettings? = null

    private var tippingItem: TippingItemModel? = null
    private var paymentMethod: String? = null
    private var lastPaymentMethod: LastPaymentMethod? = null

    private var isPaymentCheckPending = false
    private var referenceId: String? = null
    private var pendingTransactionId: String? = null
    private var flowerOrder: FlowerOrderModel? = null
    private lateinit var _cartRepositoryV3: CartRepository
    private var isAuthorized = false
    private var deliveryTimestamp: Long? = null
    private var invoiceDataMap: MutableMap<String, String>? = null
    private var codes: Array<String>? = null

    private var optionList: List<CheckoutRow.ProductItem> = emptyList()


    fun getSelectedPaymentId(): String? = paymentMethod
    fun getAlertLiveData(): LiveData<Boolean?> = alertLiveData
    fun getOrderTotal(): Double = orderTotal
    fun getSubtotalLiveData(): LiveData<Double?> = subtotalLiveData
    fun getDeliveryFee(): Double = deliveryFee
    fun getSelectedPayment(): CheckoutPaymentItemModel? = selectedPaymentItem
    fun getWarningLiveData(): LiveData<String?> = warningLiveData
    fun getPricing(): CheckoutSettings? = checkoutSettings
    fun getDeliveryDetailsLiveData(): LiveData<Pair<Boolean, DeliveryDetails>?> = deliveryDetailsLiveData
    fun getPaymentSummary(): PaymentSummary? = paymentSummary
    fun getPaymentFlagLiveData(): LiveData<Boolean?> = paymentFlagLiveData
    fun getPendingTotal(): Double? = amountDue

    fun setButtonEnabled(isButtonEnabled: Boolean?) {
        paymentMethod = selectedPaymentItem?.getPaymentType()
        // A null argument enables the button. postValue makes this safe from a background thread,
        // but the update may arrive after a later setValue.
        checkoutButtonState.postValue(Pair(getOrderTypeTitle(), isButtonEnabled ?: true))
    }

    fun clearWarning() {
        warningLiveData.value = null
    }

    fun clearNotice() {
        noticeLiveData.value = null
    }

    fun clearPaymentFlag() {
        paymentFlagLiveData.value = null
    }

    fun clearAlert() {
        alertLiveData.value = null
    }

    fun clearCompletion() {
        completionLiveData.value = null
    }

    fun clearValidation() {
        validationLiveData.value = null
    }

    fun clearTokens() {
        pendingTransactionId = null
        couponName = null
    }

    /**
     * Order matters: state is reset before the tipping and donation items are reattached, and the
     * refresh runs last so it sees both. Uses .value, so it must be called on the main thread.
     */
    fun setOrderSummary(orderSummaryModel: OrderSummaryModel?) {
        isLoading.value = true
        invoiceDataMap?.clear()
        orderSummary = orderSummaryModel
        // The invoice map is cleared before the reset so no invoice data from the previous summary
        // reaches the new one.
        resetCheckoutState()
        orderSummary?.setTippingItem(tippingItem)
        orderSummary?.setDonationTippingItem(donationTipping)
        refreshCheckoutState(true)
    }

    fun updateAmounts() {
        val orderSummaryModel = orderSummary
        // Cleaning orders show the summary's own amount as the subtotal and leave the total
        // untouched; every other type recomputes both in the summary's currency, with a null
        // currency when there is no summary.
        if (orderSummaryModel?.getOrderType() == OrderType.TYPE_CLEANING) {
            subtotalAmountLiveData.value = orderSummaryModel.getAmount()
        } else {
            subtotalAmountLiveData.value = AmountModel(getSubtotal(), orderSummaryModel?.getAmount()?.getCurrency())
            totalAmountLiveData.value = AmountModel(getTotal(), orderSummaryModel?.getAmount()?.getCurrency())
        }
    }

    fun submitObject(objectId: String, isInWishlist: Boolean) {
        // Runs on the IO dispatcher; a missing session sends an empty token rather than skipping
        // the request.
        viewModelScope.launch(Dispatchers.IO) {
            val session = installationRepository.getSession()
            val token = session?.getToken() ?: ""
            val userId = getClient()?.getUserId()
            val systemInfo = getApp().getSystemInfo()
            if (!isInWishlist) {
                wishlistManager
                    .addItem(getApp(), token, WishlistRequest(objectId, userId = userId, systemInfo = systemInfo))
                    .collect(CheckoutCollector(this@CheckoutViewModel, isRemoveOperation = isInWishlist, objectId))
            } else {
                wishlistManager
                    .removeItem(getApp(), token, WishlistRequest(objectId, userId = userId, systemInfo = systemInfo))
                    .collect(CheckoutCollector(this@CheckoutViewModel, isRemoveOperation = isInWishlist, objectId))
            }
            // Runs only after the wishlist flow has finished collecting, so prices are reformatted
            // after the add or remove completes.
            updateItemPrices()
        }
    }


    fun handleOrderType() {
        // A null summary or any type not listed here falls through to the generic order
        // submission.
        when (orderSummary?.getOrderType()) {
            OrderType.TYPE_RESTAURANT, OrderType.TYPE_GROCERY, OrderType.TYPE_PHARMACY, OrderType.TYPE_PETSHOP ->
                submitShoppingListOrder()

            OrderType.TYPE_SHOPPING_LIST ->
                submitShoppingList()

            else ->
                submitOrder()
        }
    }

    fun refreshCheckoutPayments(shouldCheckLastUsed: Boolean?) {

        // Sections are only built once a client is known; the builder also reads
        // _cartRepositoryV3, which is lateinit and throws if it has not been assigned before this
        // call.
        val cardsList =
            if (client == null) null else CheckoutSectionsBuilder(
                baseApplication,
                client!!,
                flowerOrder,
                selectedCardId,
                paymentMethods,
                paymentSummary,
                paymentMethod,
                isDeliveryTooFar(),
                invoiceDataMap,
                isPaymentCheckPending,
                true,
                selectedPaymentItem,
                couponName,
                pendingTransactionId,
                isAuthorized,
                orderSummary?.getItemCount(),
                getTipAmountLiveData().value ?: 0.0,
                buildSummary(),
                deliveryInstructions,
                optionList,
                _cartRepositoryV3.getStoreId(),
                _cartRepositoryV3.getCartData()?.getCart()?.getCode().isNullOrEmpty(),
                _cartRepositoryV3.isExpressDelivery()
            ).build(orderSummary)

        checkoutSectionsLiveData.value = cardsList
        // The builder's result was just published, so this reads back the same list; if there is
        // no client the value is null and nothing below runs.
        val paymentSection = getCheckoutSectionsLiveData().value?.find { it is CheckoutSection.PaymentSection }
        if (paymentSection != null && paymentSection.getItems().isNotEmpty()) {
            // Prefer the last used Google Pay method when asked to
            if (shouldCheckLastUsed == true && lastPaymentMethod?.getMethod() == "googlePay") {
                paymentMethod = lastPaymentMethod?.getMethod()
                // The unchecked cast assumes every item in the payment section is a
                // CheckoutPaymentItemModel; any other row type throws ClassCastException here or
                // at the later casts.
                val preselected = (paymentSection.getItems() as List<CheckoutPaymentItemModel>)
                    .find { it.getPaymentKey() == paymentMethod }
                // Falls back to the first enabled item when the last used method is not listed;
                // with no enabled item the whole refresh stops here, before paymentFlagLiveData is
                // set.
                val matchedItem = preselected
                    ?: paymentSection.getItems().find { it.isEnabled() }
                    ?: return
                val payMethodItem = matchedItem as CheckoutPaymentItemModel
                // Clears every selection first so that exactly one payment item is marked selected
                // after the preselection.
                getCheckoutSectionsLiveData().value?.find { it is CheckoutSection.PaymentSection }
                    ?.getItems()?.forEach { it.setSelected(false) }
                payMethodItem.setSelected(true)
                selectedPaymentItem = payMethodItem
                updatePaymentSelection()
                if (!canPlaceOrder() && !hasDeliveryNotes()) {
                    tipAmountLiveData.value = 0.0
                    tippingItem?.getTipAmounts()?.forEach { it.setSelected(false) }
                }
                updateAmounts()
            }
            // Runs even after the Google Pay preselection above, which has already marked its item
            // selected, so that item is normally picked again here; otherwise the first enabled
            // item is used.
            val defaultMethod = paymentSection.getItems().find { it.isSelected() }
                ?: paymentSection.getItems().find { it.isEnabled() }
                ?: return
            val googlePayItem = defaultMethod as CheckoutPaymentItemModel
            // A selected but disabled Google Pay item is swapped for the first enabled item;
            // returning here leaves selectedPaymentItem unchanged.
            val selectedMethod = if (googlePayItem.getPaymentType() == "googlePay" && !googlePayItem.isEnabled()) {
                (paymentSection.getItems().find { it.isEnabled() } ?: return) as CheckoutPaymentItemModel
            } else {
                googlePayItem
            }
            selectedPaymentItem = selectedMethod
            updatePaymentSelection()
            // When the order cannot be placed and there are no delivery notes, the tip is reset to
            // zero and every tip option is deselected, so no stale tip is carried into the totals.
            if (!canPlaceOrder() && !hasDeliveryNotes()) {
                tipAmountLiveData.value = 0.0
                tippingItem?.getTipAmounts()?.forEach { it.setSelected(false) }
            }
            updateAmounts()
            // Posted only after a payment item has been chosen; any early return above leaves the
            // flag unset.
            paymentFlagLiveData.value = true
        }
    }


    fun updateItemPrices() {
        // Launches on the main dispatcher of viewModelScope, so the list swap and notification
        // happen on the main thread even when called from the IO coroutine above.
        viewModelScope.launch {
            setOptionList(getOptionList().map { item ->
                when (item) {
                    is CheckoutRow.ProductItem -> item.copy(
                        displayPrice = wishlistManager.formatPrice(item.price.orZero())
                    )

                    else -> item
                }
            }.toList())

            notifyItemsUpdated()
        }
    }


    /**
     * rawValue is the numeric code for each flow; keep existing values stable wherever they are
     * stored or sent.
     */
    enum class SubmitFlowType(private val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1);

        fun getRawValue(): Int {
            return rawValue
        }
    }
}
