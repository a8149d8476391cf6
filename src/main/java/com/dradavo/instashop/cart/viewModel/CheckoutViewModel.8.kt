package com.dradavo.instashop.cart.viewModel

import logging.LogManager
import cartitems.CartSection
import checkoutui.PaymentMethod
import checkoutui.PromoBadge
import checkoutui.TipIcons
import android.app.Application
import android.text.Spannable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.data.TipAmountItemModel
import com.dradavo.instashop.cart.data.TippingItemModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.models.kotlin_models.DeliveryInstructions
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CheckoutRepository
import com.dradavo.instashop.repositories.ClientRepository
import com.dradavo.instashop.repositories.CodeRepository
import com.dradavo.instashop.repositories.DeliveryRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.OrderRepository
import com.dradavo.instashop.repositories.OrderRepository2
import com.dradavo.instashop.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject
import checkoutapi.CheckoutResponse
import checkoutapi.DonationTipsData
import checkoutapi.LastPaymentMethod
import checkoutapi.PaymentAuth
import checkoutapi.PriceResponse
import orderapi.SubmitOrderParameters
import wishlist.WishlistRepository

class CheckoutViewModel(private val application: Application) : androidx.lifecycle.b_2(application) {

    private var isAuthorized = false
    private var isRetry = false
    private var paymentMethod: String? = null
    private var lastPaymentMethod: LastPaymentMethod? = null
    private var orderSummary: OrderSummaryModel? = null
    private var tippingItem: TippingItemModel? = null
    private lateinit var _cartRepositoryV3: CartRepository


    private var deliveryTimestamp: Long? = null
    private lateinit var baseApplication: BaseApplication

    private lateinit var orderRepository: OrderRepository

    private lateinit var analytics: WishlistRepository

    private lateinit var checkoutRepository: CheckoutRepository
    private lateinit var expectedDeliveryText: MutableLiveData<Spannable>
    private lateinit var amountDue: MutableLiveData<Double>

    private var client: Client? = null
    private var deliveryDetails: DeliveryDetails? = null
    private var cartItems2: List<CartSection.CartItem>? = null
    private var flowerOrder: FlowerOrderModel? = null

    private var amount: Double = 0.0
    private var tipAmount: Double = 0.0
    private var currencyDigits: Int = 0


    private lateinit var orderRepository2: OrderRepository2
    private lateinit var installationRepository: LoginRepository
    private var messageHandler: PaymentMethod? = null


    private var customTipAmount: Double = 0.0
    private var selectedCardId: String? = null
    private lateinit var estimatedPriceJson: JSONObject
    private lateinit var codeRepository: CodeRepository
    private lateinit var clientRepository: ClientRepository
    private lateinit var deliveryRepository: DeliveryRepository
    private lateinit var balanceLive: MutableLiveData<Double>
    private lateinit var deliveryFeeLive: MutableLiveData<Double>

    private var checkoutSettings: DonationTipsData? = null
    private var deliveryInstructions: List<DeliveryInstructions>? = null

    /**
     * This re-reads the session on every access instead of caching it, so it reflects the latest
     * stored preferences. It is null when there is no session or no preferences.
     */
    private val paymentTypeJsonObject: JsonObject?
        get() {
            val session = LoginRepository(baseApplication).getSession()
            val preferences = session?.preferences
            return if (preferences != null) {
                parseJsonObject(preferences)
            } else null
        }
    private lateinit var errorLiveData: MutableLiveData<String>
    private lateinit var feesVisible: MutableLiveData<Boolean>
    private lateinit var errorLiveData2: MutableLiveData<Boolean>
    private lateinit var deliveryDetailsLiveData: MutableLiveData<Pair<Boolean, DeliveryDetails>>
    private lateinit var loadingLiveData: MutableLiveData<Boolean>
    private lateinit var cardSavedStatusLiveData: MutableLiveData<Boolean>
    private lateinit var authLiveData: MutableLiveData<Pair<String, Boolean>>
    private var country: Country? = null

    private lateinit var checkoutTitle: MutableLiveData<String>
    private lateinit var canceledOrderLiveData: MutableLiveData<String>
    private lateinit var messageLiveData: MutableLiveData<String>
    private lateinit var cardCodeLiveData: MutableLiveData<String>
    private lateinit var orderCodeLiveData: MutableLiveData<String>
    private lateinit var alertLiveData: MutableLiveData<Boolean>
    private lateinit var cartEmptyLiveData: MutableLiveData<Boolean>

    data class PaymentDeclinedData(val orderID: String, val flowType: SubmitFlowType)

    enum class SubmitFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    val optionEnabled: Boolean
        get() = isAuthorized

    /**
     * Both flows start with an empty first argument and false, and differ only in which result
     * handler runs.
     */
    fun submitByFlowType(orderID: String?, flowType: SubmitFlowType) {
        when (flowType) {
            SubmitFlowType.FLOW_FOR_SUBMIT_ORDER ->
                handleOrderResult("", orderID, false)
            SubmitFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST ->
                handleScheduledOrderResult("", orderID, false)
        }
    }

    fun resubmitOrder(orderID: String?, flowType: SubmitFlowType) {
        placeOrder(orderID, flowType)
    }

    val paymentType: LiveData<String>
        get() = messageLiveData

    fun getUsualPaymentType(): String? {
        val json = paymentTypeJsonObject

        // This returns null when the preferences are absent or lack the key, so callers must
        // handle a missing usual payment type.
        return if (json != null && json.has("usualPaymentType")) {
            json.get("usualPaymentType").asString
        } else {
            null
        }
    }

    val priceBreakdown: LiveData<Spannable>
        get() = expectedDeliveryText


    fun getPromoBadges(): List<PromoBadge> {
        val badges = mutableListOf<PromoBadge>()

        val discountText = formatFeeAmount(discountLive.value)

        // Only one Fee badge is added, either when discount text exists or, failing that, when the
        // price breakdown text is non-empty.
        if (discountText.isNullOrEmpty()) {
            val feesText = priceBreakdown.value
            if (!feesText.isNullOrEmpty()) {
                badges.add(PromoBadge.Fee)
            }
        } else {
            badges.add(PromoBadge.Fee)
        }

        val balanceValue = subtotalLiveData.value
        // Balance and Discount badges require strictly positive values, so zero or null values add
        // nothing.
        balanceValue?.let {
            if (it > 0.0) badges.add(PromoBadge.Balance)
        }

        val instaPointsValue = instapointsLive.value
        instaPointsValue?.let {
            if (it > 0.0) {
                badges.add(PromoBadge.Discount)
            }
        }

        return badges.toList()
    }

    fun applyDiscountCode(codeToBeAdded: String, source: String?) {
        codeRepository.applyCode(codeToBeAdded, source, null, client?.getClientId()) { result ->
            handleCodeResult(codeToBeAdded, result)
        }
    }

    fun applyCustomTip(tipAmount: Double) {
        // A custom tip of zero is still published and stored on the client, but customTipAmount
        // keeps the last positive value.
        amountDue.p(tipAmount)
        if (tipAmount > 0) {
            customTipAmount = tipAmount
        }
        client?.setCustomTipAmount(tipAmount)

        refreshPricing(true)

    }

    fun applyTip(tipAmount: Double) {
        // The amount field keeps the last positive tip, while tipAmount follows the latest value
        // even when it is zero.
        this.tipAmount = tipAmount
        if (tipAmount > 0) {
            amount = tipAmount
        }
        client?.setTipAmount(tipAmount)

        refreshPricing(true)

    }

    fun updateDeliveryInstructions(selectedDeliveryInstructions: List<String>) {
        orderSummary?.selectedDeliveryInstructions = selectedDeliveryInstructions
        client?.setDeliveryInstructions(selectedDeliveryInstructions)
    }

    fun setDeliveryNote(selectedDeliveryNote: String?) {
        paymentMethod = selectedDeliveryNote
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        messageHandler = paymentMethod
    }

    private fun loadClientData() {
        // With no client id, invoice country is fetched without invoice data. Every failing or
        // empty response path below falls back to the same call.
        if (client?.getClientId().isNullOrEmpty()) {
            fetchInvoiceCountry()
        } else {
            client?.getClientId()?.let {
                clientRepository.fetchCheckoutData(it, CheckoutViewModel::class.java.simpleName) { clientResult ->
                    when (clientResult) {
                        is ClientRepository.ClientResult.Success -> {
                            if (clientResult.data != null) {
                                val response = clientResult.data as CheckoutResponse
                                val invatiApp = response.payload?.data?.lastOrderWasInvoiced
                                checkoutSettings = response.payload?.data?.donationTips
                                deliveryInstructions = response.payload?.data?.deliveryInstructions

                                val element = response.payload?.data?.invoiceData
                                // An explicit JSON null is treated like a missing field, so Gson
                                // is never asked to map it.
                                if (element != null && element !is JsonNull) {
                                    val gson = Gson()

                                    // This assumes invoice data is a flat object of string values,
                                    // because the generic Map from Gson is cast unchecked.
                                    @Suppress("UNCHECKED_CAST")
                                    val map = gson.fromJson(
                                        element.toString(), Map::class.java
                                    ) as Map<String, String>

                                    fetchInvoiceCountry(map, invatiApp)
                                } else {
                                    fetchInvoiceCountry()
                                }
                            } else {
                                fetchInvoiceCountry()
                            }
                        }

                        else -> fetchInvoiceCountry()
                    }
                }
            }
        }
    }

    fun refreshCart() {
        loadingLiveData.p(true)
        _cartRepositoryV3.fetchCheckoutSummary(
            client?.getCurrencyCode(),
            "CheckoutViewModel"
        ) { networkResource ->
            handleCheckoutSummaryResult(networkResource)
        }


    }

    fun getFlowerOrder(): FlowerOrderModel? {
        return flowerOrder
    }

    fun getAmountModel(): AmountModel? {
        return orderSummary?.amount
    }

    fun formatCurrency(amount: Double, currencyCode: String?): String? {
        return AppUtils.formatPrice(amount, currencyCode, currencyDigits, baseApplication)
    }

    private fun getSubtotal(): Double {
        return orderSummary?.amount?.subtotal ?: 0.0
    }

    private fun computeGrandTotal(): Double {
        // The items total plus the current total minus the total amount is clamped at zero before
        // fees, custom tip and preset tip are added. This keeps a large deduction from cancelling
        // those charges. For example, items 20 + current 5 - total amount 30 gives -5, which is
        // clamped to 0. With a fee of 2, a custom tip of 0 and a tip of 3, the result is 5.
        var calculated = _cartRepositoryV3.calculateItemsTotal() + currentTotal() - getTotalAmount()
        if (calculated < 0) calculated = 0.0

        val due = (amountDue.value) ?: 0.0
        return (calculated) + (getTotalFee() + due + tipAmount)
    }

    private fun buildTippingItems(ordercountry: Country): TippingItemModel {

        val items: MutableList<TipAmountItemModel> = java.util.ArrayList()

        val i = orderSummary?.tip?.getAmount()
        val dueAmount = amountDue.value ?: 0.0

        val tipObj = ordercountry.getCountryTips()
        if (tipObj != null) {
            val list: List<Double>? = tipObj.getTipAmounts()
            if (list != null) {
                // Each preset's icon is chosen by its position in the country's tip list, so
                // reordering that list changes the icons.
                for (i1 in list.indices) {
                    val d = list[i1]

                    val title = formatCurrency(
                        d,
                        ordercountry.getCurrencyCode()
                    )
                    // When a custom tip is held in amountDue, a preset is selected only if it
                    // equals that custom amount. Otherwise the preset matching the tip from the
                    // order summary is selected. The comparison is exact, so 2.0 matches only 2.0.
                    val selected = if (dueAmount > 0.0) d == dueAmount else i == d
                    items.add(
                        TipAmountItemModel(
                            title,
                            isSelected = selected,
                            amount = d,
                            icon = TipIcons.iconFor(i1)
                        )
                    )

                }
            }
        }

        // The custom entry is marked selected only when a custom tip is positive and no preset
        // matched it, so at most one kind of entry appears selected.
        val customSelected =
            (dueAmount > 0.0 && items.none { it.isSelected })

        val customTipItem = TipAmountItemModel(
            baseApplication.getLocalizedString("custom_tip_btnTitle"),
            isSelected = customSelected,
            isCustom = true,
            customAmount =
                if (customSelected) formatCurrency(
                    dueAmount,
                    ordercountry.getCurrencyCode()
                ) else null,
            // drawable resource id of the custom tip icon
            icon = 2131231218
        )

        // The custom entry is always appended last, after every preset, even when the country
        // defines no tips.
        items.add(customTipItem)

        val tippingModel = TippingItemModel(
            ordercountry.getCountryTips(),
            tipItems = items,
            showDeliveryNotes = hasDeliveryNotes()
        )

        return tippingModel
    }

    fun initialize() {
        // Cleaning orders use a separate client, and all other order types use the client for the
        // chosen delivery timestamp.
        client = if (orderSummary?.orderType === OrderType.TYPE_CLEANING) baseApplication.getCleaningClient() else baseApplication.getClient(
            true,
            deliveryTimestamp
        )

        // Saved custom and preset tips are restored before pricing is refreshed, so the first
        // price already includes them.
        client?.getCustomTipAmount()?.let {
            amountDue.p(it)
            customTipAmount = it
        }

        client?.getTipAmount()?.let {
            tipAmount = it
            amount = it
        }

        // This is built after the client is resolved. Missing values default to "-1" for the id,
        // empty strings for the token and address, and the application default cart type.
        _cartRepositoryV3 = CartRepository(
            application, client?.getClientId() ?: "-1",
            client?.getSessionToken() ?: "",
            client?.getAddressId() ?: "",
            client?.getOptions()?.cartType
                ?: baseApplication.getDefaultCartType(),
            flowerOrder
        )

        client?.let {
            _cartRepositoryV3.updateClient(
                it, false,
                CheckoutViewModel::class.java.simpleName
            )
        }


        // An absent client or absent options leave the option disabled.
        isAuthorized = client?.getOptions()?.isOptionEnabled ?: false

        loadClientData()

        loadDeliveryOptions()

        // This runs only after the cart repository exists, because computeGrandTotal and other
        // pricing calls depend on it.
        refreshPricing(true, selectedCardId)

        if (baseApplication.getDeliveryDetails() != null) {
            deliveryDetails = baseApplication.getDeliveryDetails()
        }

        refreshCart2()

        errorLiveData.p(buildHourlyFeeLabel())

        updateFromCartResponse()

        refreshFees()

        checkoutTitle.p(baseApplication.getLocalizedString("checkout_title"))
        // A pending note overrides the order summary note only when it is non-empty.
        if (!baseApplication.getPendingNote().isNullOrEmpty()) {
            orderSummary?.note = baseApplication.getPendingNote()
        }
        // The converted items are copied into a new list, so later changes to the source do not
        // alter this snapshot.
        cartItems2 = getConvertedCartItems().toMutableList()

        refreshCheckoutState()
    }

    // Transaction info with a placeholder, estimated price
    private fun buildEstimatedPriceJson(): JSONObject {
        // A fixed total marked ESTIMATED is sent. Country and currency codes may be null when no
        // client is loaded.
        val total = "1.00"
        val jsonObject = JSONObject()
        jsonObject.put("totalPrice", total)
        jsonObject.put("totalPriceStatus", "ESTIMATED")
        jsonObject.put("countryCode", client?.getCountry()?.getCountryCode())
        jsonObject.put("currencyCode", client?.getCurrencyCode())
        return jsonObject
    }

    private fun sendOrderEvent(
        functionName: String,
        submitOrderParameters: SubmitOrderParameters,
        client: Client?
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("clientId", client?.getClientId())
        jsonObject.addProperty("installationId", LoginRepository(baseApplication).getInstallationId())
        jsonObject.addProperty("fName", functionName)
        // Delivery details are logged only when the client has them enabled and the flower order
        // carries delivery info. They are round-tripped through Gson to embed them as a JSON
        // element.
        if (client != null && client.isDeliveryDetailsEnabled()) {
            if (flowerOrder?.deliveryInfo != null) {
                val json = Gson().toJson(submitOrderParameters.deliveryDetails)
                val element = Gson().fromJson(json, JsonElement::class.java)
                jsonObject.add("deliveryDetails", element)
            }
        }
        // The isRetry flag is included only when it is true.
        if (isRetry) {
            jsonObject.addProperty("isRetry", isRetry)
        }
        jsonObject.addProperty("deliveryDetailsId", submitOrderParameters.deliveryDetailsId)
        // Order items are attached only when item logging is enabled for the application.
        if (baseApplication.isOrderItemsLoggingEnabled()) {
            jsonObject.add("items", submitOrderParameters.items)
        }
        // The Gson object is converted to org.json for logEvent. A conversion failure is caught
        // and printed, so logging never interrupts order flow.
        try {
            baseApplication.logEvent(functionName, null, JSONObject(jsonObject.toString()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleInstapointsResult(
        withItems: Boolean,
        networkResource: NetworkResource.ProductLoadResult
    ) {
        when (networkResource) {
            is NetworkResource.ProductLoadResult.Success -> {
                // Balance and delivery fee are published even when they are null, which clears any
                // previous values.
                balanceLive.p((networkResource.data as PriceResponse?)?.data?.balance)
                deliveryFeeLive.p((networkResource.data as PriceResponse?)?.data?.deliveryFee)
                // withItems selects a full pricing refresh. Otherwise only the amount due is
                // recomputed.
                if (withItems) {
                    refreshPricing(true)
                } else {
                    refreshAmountDue()
                }
            }

            is NetworkResource.ProductLoadResult.Error -> LogManager.tag(
                "hello"
            ).log("getTotalInstapoints failed: " + networkResource.message)

            else -> {}
        }
    }

    private fun handlePaymentAuth(
        authData: PaymentAuth.AuthData,
        orderID: String?,
        flowType: SubmitFlowType
    ) {
        authorizePayment(authData, orderID, flowType)
    }

}
