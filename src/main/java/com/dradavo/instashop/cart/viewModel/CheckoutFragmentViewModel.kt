/*
 * Runs the checkout screen for one shop. It holds the order summary, the shop client, the chosen
 * card and the chosen delivery address, and it reports screen state through LiveData fields that
 * the screen reads through getters and clears through reset methods. placeOrder picks one of three
 * submit paths by order type. Each path builds SubmitOrderParameters from the local cart, the
 * summary and values held on BaseApplication, then calls CartRepositoryV2. A success that carries
 * 3-D Secure data first opens an auth WebView, and getStatusOf3DPurchase later either completes
 * the order or posts a decline. Completion clears instapoints, price maps and prescription
 * documents on BaseApplication and logs purchase analytics to Appboy, Firebase and Adjust.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.CheckoutHelper
import com.dradavo.instashop.cart.data.CheckoutPaymentItemModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.addMinutes
import com.dradavo.instashop.extensions.parseJsonObject
import com.dradavo.instashop.models.kotlin_models.GetStatusOf3DPurchaseResponse
import com.dradavo.instashop.models.kotlin_models.GetTotalInstapointsResponse
import com.dradavo.instashop.models.kotlin_models.SubmitOrderResponse
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningDate
import com.dradavo.instashop.models.kotlin_models.helpers.CleaningInfo
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsForOrder
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.kotlin_models.helpers.Sender
import com.dradavo.instashop.models.kotlin_models.helpers.ServiceInfo
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.kotlin_models.helpers.UsedInstapoints
import com.dradavo.instashop.models.kotlin_models.helpers.Vehicle
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.FastClientResults
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem
import com.dradavo.instashop.repositories.CardManagerRepository
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DiscountsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.repositories.UserDocumentsRepository
import com.dradavo.instashop.utils.AdjustEventObject
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.NativeLibrary
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * clientKey picks the shop through getClientByKey, except for cleaning orders, which use the
 * application's cleaningClient. flowerOrder, when present, supplies delivery and recipient details
 * for flower-shop orders.
 */
class CheckoutFragmentViewModel(
    application: Application,
    private var clientKey: Long?,
    initialOrderSummary: OrderSummaryModel?,
    private val flowerOrder: FlowerOrderModel?
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException unless the application is a BaseApplication. Much of the
     * checkout state lives on it (instapoints, price maps, scheduling, documents, delivery
     * details), so many methods here change values that outlive this view model.
     */
    val baseApplication: BaseApplication = application as BaseApplication
    private val cardManagerRepository = CardManagerRepository(baseApplication)

    private val cartRepository = CartRepositoryV2(baseApplication)
    private val ordersRepository = OrdersRepository(baseApplication)

    /**
     * Local cart store. It supplies the products per client for buildCartJson, the custom options
     * for buildCartItemsArray and the impulse products for buildSubmitOrderParameters.
     */
    private val localCartRepository = CartRepository(null, baseApplication)
    private val superStoreRepository = SuperStoreAndMarketPlaceRepository(baseApplication)

    private val userDocumentsRepository = UserDocumentsRepository(baseApplication)
    private val discountsRepository = DiscountsRepository(baseApplication)

    /**
     * init always assigns this, from cleaningClient or from getClientByKey, before any other
     * method can read it.
     */
    private var client: Client
    /**
     * Set in init only when the application has default delivery details, and later by
     * setIsClientAvailableInNewAddress. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedDeliveryAddress: DeliveryDetails
    private var orderSummary: OrderSummaryModel? = OrderSummaryModel()

    /**
     * Becomes true after submitOrder gets a FailureWithCode, or through setUseInstapoints. The
     * next submitOrder then sends isRetry = true, and onOrderSuccess sets it back to false.
     */
    private var useInstapoints = false
    /**
     * Transaction id of the card to charge. The parameter builders send it as paymentTransactionId
     * only when the payment type resolves to "creditCard" and the id is not null.
     */
    private var selectedCardId: String? = null
    /**
     * Parameters of the last successful submit, read by logEventManagerOrder for Firebase logging.
     * Each submit path clears it first, so a failed submit leaves nothing stale behind.
     */
    private var pendingOrderParameters: SubmitOrderParameters? = null
    /**
     * Filled by buildCleaningOrderParameters and read by getCleaningDateString, which indexes them
     * directly. Both arrays must be filled before a cleaning date is built.
     */
    private var cleaningTime = arrayOf<String>()
    private var cleaningDate = arrayOf<String>()

    // LiveData
    private val instapointsTotalLiveData = MutableLiveData<Double>()
    private val titleLiveData = MutableLiveData<String>()
    private val amountLiveData = MutableLiveData<AmountModel>()
    private val hourlyFeeLiveData = MutableLiveData<String>()
    private val orderTypeLabelLiveData = MutableLiveData<String>()
    /**
     * Set to true when a place, validate or document-delete step starts. Only resetLoading clears
     * it.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Exposed as getPaymentLoadingLiveData. It is set to true when a network step ends, on success
     * and on failure alike, and also at the start of a non-silent card load. The screen clears it
     * with resetProcessing.
     */
    private val processingLiveData = MutableLiveData<Boolean>()
    /**
     * Carries a server message and code. It is also built locally when 3-D Secure data has no auth
     * URL.
     */
    private val failureLiveData = MutableLiveData<CartRepositoryV2.NetworkResource.FailureWithCode<*>>()
    private val orderErrorLiveData = MutableLiveData<Boolean>()
    private val navigationLiveData = MutableLiveData<Boolean>()
    private val orderSubmittedLiveData = MutableLiveData<Boolean>()
    private val creditCardReadyLiveData = MutableLiveData<Boolean>()
    private val instapointsAppliedLiveData = MutableLiveData<Boolean>()
    private val noInstapointsLiveData = MutableLiveData<Boolean>()
    private val retryLiveData = MutableLiveData<Boolean>()
    /**
     * Result of the shop coverage check for a new address: true when the shop serves at least one
     * area there, false when the request fails.
     */
    private val clientAvailableLiveData = MutableLiveData<Boolean>()
    /**
     * The order-id LiveData fields split completions by kind. submitOrder is for direct orders and
     * instantOrder for silent ones, shoppingList is for new lists and editedOrder for silent list
     * completions, and savedOrderId is for cleaning orders.
     */
    private val submitOrderLiveData = MutableLiveData<String>()
    private val instantOrderLiveData = MutableLiveData<String>()
    private val shoppingListOrderLiveData = MutableLiveData<String>()
    private val editedOrderLiveData = MutableLiveData<String>()
    private val savedOrderIdLiveData = MutableLiveData<String>()
    private val checkoutItemsLiveData = MutableLiveData<List<DataItem>>()
    private val webViewAuthLiveData = MutableLiveData<WebViewAuthData>()
    private val paymentDeclinedLiveData = MutableLiveData<PaymentDeclinedData>()


    /**
     * The order summary falls back to an edit-scheduled summary when none is given. Cleaning
     * orders take their client from cleaningClient, and all other orders take it from the client
     * key.
     */
    init {
        // Cards are requested silently while selectedCardId is still null, so the callback selects
        // the first card returned and rebuilds the checkout items.
        getUserCreditCards(true, selectedCardId)
        this.orderSummary = initialOrderSummary
        if (initialOrderSummary == null) {
            this.orderSummary = OrderSummaryModel(OrderType.TYPE_EDIT_SCHEDULED)
        }

        if (orderSummary?.orderType == OrderType.TYPE_CLEANING) {
            client = baseApplication.cleaningClient
        } else {
            client = baseApplication.getClientByKey(true, this.clientKey)
        }

        if (baseApplication.defaultDeliveyDetails != null) {
            selectedDeliveryAddress = baseApplication.defaultDeliveyDetails
        }

        // Instapoints are fetched only when no scheduled order is being edited, discounts are
        // enabled, the shop supports instapoints and no login is pending. A null config from
        // loadConfig throws here because of the !! operator.
        if (!baseApplication.editingScheduledOrder && LoginRepository(baseApplication).loadConfig()!!.isDiscountsEnabled() && client.instapoints && !baseApplication.isShouldShowLogin()) {
            getTotalInstapoints()
        }

        // Posts the full amount before any instapoints. applyInstapoints later posts the reduced
        // amount.
        amountLiveData.value = orderSummary?.amount
        // Null for summaries that have no amount or no hours value, so only cleaning orders get a
        // fee line.
        hourlyFeeLiveData.value = buildHourlyFeeText()

        orderTypeLabelLiveData.value = baseApplication.getTransForThisKey(orderSummary?.orderType?.buttonText)
        titleLiveData.value = baseApplication.getTransForThisKey("checkout_title")

        // These first items are built with no card selected yet. The card callback rebuilds them
        // through refreshCheckoutItems.
        val helper = CheckoutHelper(baseApplication, client, flowerOrder, selectedCardId)
        val items = helper.getItemsForOrder(orderSummary)
        checkoutItemsLiveData.value = items

        logBeginCheckout()
    }

    /**
     * Posts the user's point total for checkInstapoints. A failure is only logged, which leaves
     * the total unset, so checkInstapoints then reports that there are no instapoints.
     */
    private fun getTotalInstapoints() {
        discountsRepository.getTotalInstapoints { result: CategoriesRepository.NetworkResource<GetTotalInstapointsResponse> ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val response: GetTotalInstapointsResponse? = (result as CategoriesRepository.NetworkResource.Success<GetTotalInstapointsResponse?>).data
                instapointsTotalLiveData.value = response?.totalInstapointsResult?.totalPoints
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                Timber.tag("hello").d("getTotalInstapoints failed: " + result.message)
            }
        }
    }

    /**
     * Converts the selected points into money with the client country's multiplier, for example
     * 200 points × 0.05 = 10.0. Returns 0.0 when no points are selected or the country has no
     * multiplier.
     */
    private fun getInstapointsValue(): Double {
        val selectedInstapoints = baseApplication.selectedInstapoints
        var instapointsValue = 0.0
        if (selectedInstapoints != null) {
            val multiplier = client.country?.instapointsMultiplier
            if (multiplier != null) {
                instapointsValue = selectedInstapoints * multiplier
            }
        }
        return instapointsValue
    }

    /**
     * Null when either the summary or its amount is missing. getOrderAmount is the variant that
     * falls back to 0.0.
     */
    fun getBaseAmount(): Double? {
        return if (orderSummary != null && orderSummary!!.amount != null) orderSummary!!.amount!!.amount else null
    }

    private fun getOrderAmount(): Double {
        return if (orderSummary != null && orderSummary!!.amount != null && orderSummary!!.amount!!.amount != null) orderSummary!!.amount!!.amount!! else 0.0
    }

    /**
     * Base amount minus the instapoints value, floored at zero. For example, 25.0 − 10.0 gives
     * 15.0, while 8.0 − 10.0 gives −2.0, which is clamped to 0.0. A null base amount stays null.
     */
    private fun getPayableAmount(): Double? {
        val baseAmount = getBaseAmount()
        val instapointsValue = getInstapointsValue()
        val payableAmount = if (baseAmount != null) baseAmount - instapointsValue else null
        return if (payableAmount != null && payableAmount < 0) 0.0 else payableAmount
    }

    /**
     * With silent set, the processing flag and the ready and navigation events are skipped, which
     * is how init uses it. A non-silent call ends in card ready when a card is selected, or in
     * navigation to add a card when the list is empty. Failed requests post nothing.
     */
    fun getUserCreditCards(silent: Boolean = false, cardId: String? = selectedCardId) {
        if (!silent) {
            processingLiveData.value = true
        }
        cardManagerRepository.getAllUserCreditCard("javaClass") { result ->
            if (result is CardManagerRepository.NetworkResource.Success) {
                // The cards become the payment row's options: the given (stored) card selected while listed, else the
                // first.
                val cards = result.data?.creditCardsResult.orEmpty()
                baseApplication.setCreditCards(cards)
                // Example: cards A and B with cardId B select B. A cardId C that is not listed
                // selects A. An empty list leaves selectedCardId null.
                selectedCardId = cards.firstOrNull { it.transactionId == cardId }?.transactionId ?: cards.firstOrNull()?.transactionId
                refreshCheckoutItems()
                if (!silent && selectedCardId != null) creditCardReadyLiveData.value = true
                if (!silent && selectedCardId == null) navigationLiveData.value = true
            }
        }
    }

    /**
     * All four scheduled kinds use the shopping-list endpoint, and cleaning has its own builder.
     * Every other type, including a null summary, goes through submitOrder.
     */
    fun placeOrder() {
        loadingLiveData.value = true
        when (orderSummary?.orderType) {
            OrderType.TYPE_SCHEDULED,
            OrderType.TYPE_EDIT_SCHEDULED,
            OrderType.TYPE_ADD_ITEM_SCHEDULED,
            OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION -> submitShoppingListNow()
            OrderType.TYPE_CLEANING -> submitCleaningService()
            else -> submitOrder()
        }
    }

    fun validatePaymentMethod() {
        loadingLiveData.value = true
        // For card payment the chosen card comes from the selected option of the payment item.
        // Without a card id the cards are fetched again: readiness is posted for a saved card, else
        // the add-card screen opens. When no option is selected the card id is null.
        if (baseApplication.resolvePaymentType(null) == "creditCard") {
            val paymentItem = getCheckoutItemsLiveData().value?.firstOrNull { it is DataItem.PaymentTypeItem }
            val selectedOption = paymentItem?.checkoutItemModelList?.firstOrNull { it.isSelected }
            val cardId = (selectedOption as? CheckoutPaymentItemModel)?.transactionId
            if (cardId == null) {
                getUserCreditCards()
                return
            }
            setSelectedCardId(cardId)
            creditCardReadyLiveData.value = true
            return
        }
        // Non-card payment types need no card, so processing and readiness are posted at once.
        processingLiveData.value = true
        creditCardReadyLiveData.value = true
    }

    /**
     * A null total (fetch not finished or failed) counts as zero, just like an actual zero, and
     * posts noInstapoints.
     */
    fun checkInstapoints() {
        val total = instapointsTotalLiveData.value
        if (total != null && total > 0.0) {
            instapointsAppliedLiveData.value = true
        } else {
            noInstapointsLiveData.value = true
        }
    }

    /**
     * Cleaning orders never take instapoints. Only the displayed amount changes;
     * orderSummary.amount keeps the base value, which the submit and analytics code still read.
     * The currency comes from the summary.
     */
    fun applyInstapoints() {
        if (orderSummary?.orderType == OrderType.TYPE_CLEANING) {
            return
        }
        amountLiveData.value = AmountModel(getPayableAmount(), orderSummary?.amount?.currency)
        refreshCheckoutItems()
    }

    /**
     * A new CheckoutHelper is built on every call, so the items reflect the current selectedCardId
     * and orderSummary.
     */
    fun refreshCheckoutItems() {
        checkoutItemsLiveData.value = CheckoutHelper(baseApplication, client, flowerOrder, selectedCardId).getItemsForOrder(orderSummary)
    }

    private fun submitOrder() {
        pendingOrderParameters = null
        val params = buildSubmitOrderParameters()
        // isRetry is sent only after an earlier FailureWithCode from this path, or after
        // setUseInstapoints(true).
        if (useInstapoints) {
            params.isRetry = useInstapoints
        }
        // Used instapoints are attached only when the user selected more than zero points.
        if (baseApplication.selectedInstapoints > 0.0) {
            params.usedInstapoints = buildUsedInstapoints(client)
        }
        // The expected delivery time is now plus maxQuantity minutes, for example 45 gives 45
        // minutes from now. It is formatted in the device time zone with a numeric offset.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ENGLISH)
        val futureDate = Date().addMinutes(baseApplication.maxQuantity)
        val expectedDeliveryDateStr = dateFormat.format(futureDate)
        params.expectedDeliveryDate = expectedDeliveryDateStr

        // Change is requested only for cash, and only when the note is larger than the order
        // amount plus delivery charges. For example, with 90 + 10 = 100, a bringChangesFor of 100
        // is not sent but 200 is.
        val bringChangesFor = orderSummary?.bringChangesFor
        if (bringChangesFor != null && bringChangesFor > 0) {
            if (baseApplication.resolvePaymentType(null) == "cash") {
                if (bringChangesFor.toDouble() > getOrderAmount() + (client.clientStatus?.info?.deliveryCharges ?: 0.0)) {
                    params.changeFrom = bringChangesFor
                }
            }
        }

        // Takeaway orders send the selected car as the vehicle. They also replace the delivery
        // details id from the builder with the client's own id, or with the default delivery
        // details id when the client has none.
        if (client.isTakeAway) {
            val car = baseApplication.selectedCar
            if (car != null) {
                params.vehicle = Vehicle(car.selectedColor, car.selectedCarName, null, car.licensePlate, null)
            }
            params.deliveryDetailsId = if (client.deliveryDetailsId != null) client.deliveryDetailsId else baseApplication.defaultDeliveyDetails.objectId
        }

        // Records a trace of this submit before the request goes out.
        sendSubmitRequest("submitOrder", params, client)

        // The outcomes are handled as follows. Failure raises the order error. FailureBlockUser
        // posts retry true when the user is banned and false for a foreigner. FailureWithCode
        // posts the failure and marks the next submit as a retry. Success stores the parameters
        // and then either completes the order or starts 3-D Secure.
        cartRepository.submitOrder(params, "javaClass") { result: CartRepositoryV2.NetworkResource<SubmitOrderResponse> ->
            if (result is CartRepositoryV2.NetworkResource.Failure) {
                orderErrorLiveData.value = true
                processingLiveData.value = true
            } else if (result is CartRepositoryV2.NetworkResource.FailureBlockUser) {
                val data: GenericDataResultInitial.ResponseError? = result.blockReason
                if (data?.banned == true) {
                    retryLiveData.value = true
                    processingLiveData.value = true
                }
                if (data?.foreigner == true) {
                    retryLiveData.value = false
                    processingLiveData.value = true
                }
            } else if (result is CartRepositoryV2.NetworkResource.FailureWithCode) {
                failureLiveData.value = result
                processingLiveData.value = true
                useInstapoints = true
            } else if (result is CartRepositoryV2.NetworkResource.Success) {
                // Stored before completion so that logEventManagerOrder can log them, either now
                // or after the 3-D Secure status check.
                pendingOrderParameters = params
                val response = (result as CartRepositoryV2.NetworkResource.Success<SubmitOrderResponse?>).data
                val threeData = response?.threeDAuthData
                if (threeData == null) {
                    onOrderSuccess(response?.savedOrder?.objectId, false)
                } else {
                    handleThreeDAuth(threeData, response?.savedOrder?.objectId, ThreeDSecureFlowType.FLOW_FOR_SUBMIT_ORDER)
                }
            }
        }
    }

    private fun submitShoppingListNow() {
        pendingOrderParameters = null
        // Editing an existing scheduled order and adding items to it both go through
        // editShoppingList.
        val isEdit = orderSummary?.orderType == OrderType.TYPE_EDIT_SCHEDULED || orderSummary?.orderType == OrderType.TYPE_ADD_ITEM_SCHEDULED
        val params = buildSubmitOrderParameters()

        val bringChangesFor = orderSummary?.bringChangesFor
        // Unlike submitOrder, any positive change amount is sent here, whatever the payment type
        // or the total.
        if (bringChangesFor != null && bringChangesFor > 0) {
            params.changeFrom = bringChangesFor
        }

        val config = baseApplication.scheduling
        val amount = orderSummary?.amount?.amount
        if (amount != null) {
            config.put("price", amount)
        }
        // The org.json scheduling object is carried over to Gson by a string round trip, with the
        // price added first.
        params.serviceInfoJson = JsonParser.parseString(config.toString()).asJsonObject

        val endpoint: String
        // Edits address the order being edited and never send instapoints. New lists attach the
        // points when any are selected.
        if (isEdit) {
            params.objectId = baseApplication.editedOrderId
            endpoint = "editShoppingList"
        } else {
            if (baseApplication.selectedInstapoints > 0.0) {
                params.usedInstapoints = buildUsedInstapoints(client)
            }
            endpoint = "submitShoppingList"
        }

        sendSubmitRequest(endpoint, params, client)

        cartRepository.submitOrEditShoppingList(isEdit, params, "javaClass") { result: CartRepositoryV2.NetworkResource<SubmitOrderResponse> ->
            if (result is CartRepositoryV2.NetworkResource.FailureBlockUser) {
                val data: GenericDataResultInitial.ResponseError? = result.blockReason
                if (data?.banned == true) {
                    retryLiveData.value = true
                }
                if (data?.foreigner == true) {
                    retryLiveData.value = false
                }
            } else if (result is CartRepositoryV2.NetworkResource.Failure) {
                orderErrorLiveData.value = true
                processingLiveData.value = true
            } else if (result is CartRepositoryV2.NetworkResource.FailureWithCode) {
                failureLiveData.value = result
                processingLiveData.value = true
                // A coded failure on an edit leaves editing mode on the application: the edited
                // order id is cleared, the editing flag is turned off and cash is disabled.
                if (isEdit) {
                    baseApplication.editedOrderId = ""
                    baseApplication.setEditingScheduledOrder(false)
                    baseApplication.cashEnabled = false
                }
                failureLiveData.value = result
            } else if (result is CartRepositoryV2.NetworkResource.Success) {
                val successResult = result as CartRepositoryV2.NetworkResource.Success<SubmitOrderResponse?>
                pendingOrderParameters = params
                val response = successResult.data
                val threeData = response?.threeDAuthData
                // Edits complete directly even when the response carries 3-D Secure data. Only new
                // lists go through the auth WebView.
                if (threeData == null || isEdit) {
                    onShoppingListSuccess(response?.savedOrder?.objectId, false)
                } else {
                    handleThreeDAuth(threeData, response?.savedOrder?.objectId, ThreeDSecureFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST)
                }
            }
        }
    }

    /**
     * Cleaning orders use the shopping-list submit with isEdit = false. On success they complete
     * here rather than in onShoppingListSuccess: the session flag is set to false, the minimum
     * order is marked as met, submission is posted and the saved order id is published. 3-D Secure
     * data in the response is not read.
     */
    private fun submitCleaningService() {
        val params = buildCleaningOrderParameters()
        params.serviceInfoJson = JsonParser.parseString(baseApplication.scheduling.toString()).asJsonObject
        cartRepository.submitOrEditShoppingList(false, params, "javaClass") { result: CartRepositoryV2.NetworkResource<SubmitOrderResponse> ->
            if (result is CartRepositoryV2.NetworkResource.Success) {
                val successResult = result as CartRepositoryV2.NetworkResource.Success<SubmitOrderResponse?>
                val response = successResult.data
                baseApplication.setSessionFlag(false)
                baseApplication.setMinimumOrderMet(true)
                orderSubmittedLiveData.value = true
                processingLiveData.value = true
                logFirebasePurchase()
                savedOrderIdLiveData.value = response?.savedOrder?.objectId
            } else if (result is CartRepositoryV2.NetworkResource.Failure) {
                orderErrorLiveData.value = true
                processingLiveData.value = true
            } else if (result is CartRepositoryV2.NetworkResource.FailureWithCode) {
                failureLiveData.value = result
                processingLiveData.value = true
            }
        }
    }

    /**
     * silent skips the purchase analytics, the history upload and the active-order refresh, and it
     * posts instantOrderLiveData instead of submitOrderLiveData. Both the direct success path and
     * the 3-D Secure path call this with silent = false.
     */
    fun onOrderSuccess(orderId: String?, silent: Boolean) {
        clearCartState()

        if (!silent) {
            logPurchaseEvent(orderId, null)
        }

        // The selected delivery details are moved into pending delivery details and then cleared,
        // so this happens only once.
        if (baseApplication.selectedDeliveryDetails != null) {
            baseApplication.setPendingDeliveryDetails(baseApplication.selectedDeliveryDetails)
            baseApplication.setCurrentDelivery(null)
        }

        // The client's prescription documents are deleted on the server one at a time, and then
        // the local document store is cleared.
        if (baseApplication.getDocuments(client.objectId) != null) {
            val documentList = baseApplication.getDocuments(client.objectId)
            for (document in documentList!!) {
                if (document.type != null && document.type == UserDocumentsItem.ITEM_TYPE_PRESCRIPTION.key) {
                    val objectId = document.objectId
                    if (objectId != null) {
                        deleteUserDocument(objectId)
                    }
                }
            }
        }
        baseApplication.clearUserDocuments()
        // The application's country code is cleared. This path sets the session flag to true and
        // the minimum order to not met, which is the reverse of what the shopping-list and
        // cleaning paths set.
        baseApplication.countryCode = null
        baseApplication.setSessionFlag(true)
        baseApplication.setMinimumOrderMet(false)
        // Cleared so that the next submitOrder is not flagged as a retry.
        useInstapoints = false

        if (!silent) {
            logEventManagerOrder(orderId)
            sendAdjustPurchaseEvent()
            baseApplication.sendHistoryToServer("instantOrder", orderId, "submitOrder")
        }

        if (silent) {
            instantOrderLiveData.value = orderId
        } else {
            submitOrderLiveData.value = orderId
        }
        if (!silent) {
            checkCurrentActiveOrders()
        }
    }

    fun onShoppingListSuccess(orderId: String?, silent: Boolean) {
        // Purchase logging runs only for new, non-silent lists. It reads schedulingType from the
        // scheduling config, and org.json's getInt throws JSONException when that key is missing.
        val isEdit = orderSummary?.orderType == OrderType.TYPE_EDIT_SCHEDULED || orderSummary?.orderType == OrderType.TYPE_ADD_ITEM_SCHEDULED
        if (!isEdit && !silent) {
            val config = baseApplication.scheduling
            logPurchaseEvent(orderId, config.getInt("schedulingType"))
        }

        clearCartState()
        baseApplication.selectedInstapoints = 0.0
        baseApplication.setPrices(HashMap())
        baseApplication.setPriceMap(HashMap())

        if (baseApplication.getDocuments(client.objectId) != null) {
            val documentList = baseApplication.getDocuments(client.objectId)
            for (document in documentList!!) {
                if (document.type != null && document.type == UserDocumentsItem.ITEM_TYPE_PRESCRIPTION.key) {
                    val objectId = document.objectId
                    if (objectId != null) {
                        deleteUserDocument(objectId)
                    }
                }
            }
        }
        baseApplication.setSessionFlag(false)
        baseApplication.setMinimumOrderMet(true)
        baseApplication.clearUserDocuments()

        if (!silent) {
            baseApplication.sendHistoryToServer("shoppingList", orderId, "submitOrder")
        }

        // A non-empty editedOrderId means an edit has just finished: the id is cleared, cash is
        // disabled and no Adjust event is sent. A new non-silent list sends the Adjust event.
        if (baseApplication.editedOrderId != "") {
            baseApplication.editedOrderId = ""
            baseApplication.cashEnabled = false
        } else if (!silent) {
            sendAdjustPurchaseEvent()
        }

        // Silent completions go to editedOrderLiveData and all others to
        // shoppingListOrderLiveData.
        if (silent) {
            editedOrderLiveData.value = orderId
        } else {
            shoppingListOrderLiveData.value = orderId
        }
    }

    private fun checkCurrentActiveOrders() {
        // The callback is empty, so the request runs only for what the repository does with the
        // active orders.
        ordersRepository.getActiveOrders(null, "javaClass") { }
    }

    /**
     * Groups the client's cart products by object id. Each repeat of the same product raises its
     * quantity by one, and the brand and price come from the first occurrence. For example, [A, A,
     * B] gives A with quantity 2 and B with quantity 1. The !! throws when the local cart has no
     * entry for this client.
     */
    private fun buildCartJson(): JsonObject {
        val cart = JsonObject()
        val map: MutableMap<String?, CategoryDataProduct?> = HashMap()
        val cartItemsRepo = localCartRepository.productsByCart
        val items: List<CategoryDataProduct?> = cartItemsRepo.get(client.objectId)!!
        for (item in items) {
            if (cart.getAsJsonObject(item!!.objectId) != null && cart.getAsJsonObject(item.objectId).get("quantity") != null && cart.getAsJsonObject(item.objectId).get("quantity").asInt > 0) {
                val quantity = cart.getAsJsonObject(item.objectId).get("quantity").asInt + 1
                cart.getAsJsonObject(item.objectId).addProperty("quantity", quantity)
            } else {
                val data = JsonObject()
                data.addProperty("quantity", 1)
                if (item.brand != null) {
                    data.addProperty("brand", item.brand)
                }
                data.addProperty("price", item.getRetailPriceNew(client.objectId))
                cart.add(item.objectId, data)
                map[item.objectId] = item
            }
        }

        // The product and price arrays are rebuilt on every call, in the cart's entry order, so
        // index i of itemPrices belongs to index i of productItems.
        productItems = JsonArray()
        itemPrices = JsonArray()

        for (entry in cart.entrySet()) {
            val id = entry.key
            val obj = entry.value
            val quantityValue = obj!!.asJsonObject.get("quantity").asInt
            val priceValue = obj.asJsonObject.get("price").asDouble
            val item = JsonObject()
            item.addProperty("id", id)
            item.addProperty("quantity", quantityValue)
            if (obj.asJsonObject.get("brand") != null) {
                val brandValue = obj.asJsonObject.get("brand").asString
                if (brandValue != null) {
                    item.addProperty("brand", brandValue)
                }
            }
            if (productItems != null) {
                productItems!!.add(item)
            }
            if (itemPrices != null) {
                itemPrices!!.add(priceValue)
            }
        }
        // Cached for logPurchaseEvent, which reuses it instead of rebuilding.
        cartJson = cart
        return cart
    }

    /**
     * These are declared after the init block, so their null initializers run after init. Any
     * value init stored here would be reset to null.
     */
    private var cartJson: JsonObject? = null
    private var productItems: JsonArray? = null
    private var itemPrices: JsonArray? = null

    /**
     * Logs the order with the item count from CartRepositoryV2 and the parameters saved by the
     * last successful submit, which may be null.
     */
    private fun logEventManagerOrder(orderId: String?) {
        val items = cartRepository.getCartItems(client.objectId)
        EventManager.logFirebaseEvent(baseApplication, orderId, items?.size, client, pendingOrderParameters)
    }

    private fun sendAdjustPurchaseEvent() {
        // Reads productItems, which buildCartJson sets; the !! throws if that has never run. The
        // event is sent only when the array is empty.
        val itemCount = productItems?.size()
        if (itemCount!! > 0) {
            return
        }
        val currentValue = LoginRepository(baseApplication).loadGenericData()?.currencyCode
        val event = AdjustEvent("ADJUST_EVENT_TOKEN")
        event.addPartnerParameter("fb_content_type", "product")
        event.addPartnerParameter("fb_currency", currentValue)
        event.addPartnerParameter("fb_content", productItems.toString())
        // BigDecimal.valueOf prints the double in its shortest decimal form, for example 12.5
        // becomes "12.5".
        val formattedValue = "" + BigDecimal.valueOf(getOrderAmount())
        event.addPartnerParameter("_valueToSum", formattedValue)
        Adjust.trackEvent(event)
    }

    private fun logPurchaseEvent(orderId: String?, schedulingType: Int?) {
        // Reuses the cart built during the submit when there is one, so the logged items match
        // what was sent.
        val currentCartJson = if (cartJson != null) {
            cartJson
        } else {
            buildCartJson()
        }

        // The total is the sum of quantity × price plus delivery charges. For example, 2 × 5.0 + 1
        // × 3.5 + 2.0 delivery = 15.5. It is logged as one purchase of quantity 1 at that total.
        var totalCartValue = 0.0
        for (item in currentCartJson!!.entrySet()) {
            val itemObj = item.value
            val itemQuantity: Int = itemObj!!.asJsonObject.get("quantity").asInt
            val itemPrice: Double = itemObj.asJsonObject.get("price").asDouble
            totalCartValue += itemQuantity * itemPrice
        }

        val deliveryCharges = client.clientStatus?.info?.deliveryCharges ?: 0.0
        totalCartValue += deliveryCharges

        val properties = AppboyProperties()
        var currentDeliveryDetails = baseApplication.defaultDeliveyDetails
        properties.addProperty("userFirstName", currentDeliveryDetails?.name)

        val addressBuilder = StringBuilder()
        currentDeliveryDetails = baseApplication.defaultDeliveyDetails
        addressBuilder.append(currentDeliveryDetails?.locationInfo?.firstAddressLine).append(", ")
        currentDeliveryDetails = baseApplication.defaultDeliveyDetails
        addressBuilder.append(currentDeliveryDetails?.locationInfo?.secondAddressLine)
        properties.addProperty("deliveryAddress", addressBuilder.toString())
        properties.addProperty("shopName", client.name)
        properties.addProperty("orderPaymentMethodChosen", baseApplication.resolvePaymentType(null))

        val userJson = LoginRepository(baseApplication).getUserPreferences()
        if (userJson != null) {
            properties.addProperty("phone_number", userJson.get("phoneNumber").asString)
        }
        if (KotlinUtils.getLocationJson(baseApplication).has("city")) {
            properties.addProperty("city", KotlinUtils.getLocationJson(baseApplication).get("city").toString())
        }
        properties.addProperty("platform", "Android")
        properties.addProperty("items", cartJson.toString())

        // Scheduling types map 0 to weekly and 1 to monthly; any other value maps to oneTime. A
        // null type leaves the property out.
        var schedulingTypeString = "monthly"
        if (schedulingType != null) {
            val schedulingTypeName = if (schedulingType == 0) "weekly" else if (schedulingType == 1) "monthly" else "oneTime"
            properties.addProperty("schedulingType", schedulingTypeName)
        }

        val appboy = Appboy.getInstance(baseApplication.applicationContext)
        val currentValue = LoginRepository(baseApplication).loadGenericData()?.currencyCode
        appboy.logPurchase(orderId, currentValue, BigDecimal.valueOf(totalCartValue), 1, properties)

        val eventProperties = AppboyProperties()
        eventProperties.addProperty("orderPaymentMethodChosen", baseApplication.resolvePaymentType(null))
        eventProperties.addProperty("orderDeliveryType", "delivery")
        // The shop type is the first key of the JSON object stored as a string under "value" in
        // shopTypeJson. A parse failure prints the trace and leaves the property out.
        try {
            eventProperties.addProperty("shopType", JSONObject(baseApplication.shopTypeJson.getString("value")).keys().next())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        eventProperties.addProperty("userId", LoginRepository(baseApplication).loadUser()?.objectId)
        eventProperties.addProperty("cartValue", totalCartValue)
        eventProperties.addProperty("deliveryDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date()))
        eventProperties.addProperty("guestUserMethod", false)

        // Users with any earlier order are logged as reorder; zero orders or a missing user counts
        // as acquisition.
        val orderCount = LoginRepository(baseApplication).loadUser()?.orderCount
        if (orderCount != null && orderCount > 0) {
            eventProperties.addProperty("orderType", "reorder")
        } else {
            eventProperties.addProperty("orderType", "acquisition")
        }

        if (schedulingType != null) {
            if (schedulingType == 0) {
                schedulingTypeString = "weekly"
            } else if (schedulingType != 1) {
                schedulingTypeString = "oneTime"
            }
            properties.addProperty("schedulingType", schedulingTypeString)
        }
        Appboy.getInstance(baseApplication.applicationContext).logCustomEvent("app_order", eventProperties)
        setAppboyOrderAttributes(orderId)
    }

    /**
     * Stores the last order's id, shop, shop vertical and time on the current Appboy user. The
     * abandoned-cart product name is set to an empty string. A failure to parse the vertical is
     * ignored.
     */
    private fun setAppboyOrderAttributes(orderId: String?) {
        val appboyUser = Appboy.getInstance(baseApplication.applicationContext).getCurrentUser()
        appboyUser?.setCustomUserAttribute("app_last_order_id", orderId)
        appboyUser?.setCustomUserAttribute("app_last_ordered_shop_id", client.objectId)
        appboyUser?.setCustomUserAttribute("app_last_ordered_shop", client.name)
        appboyUser?.setCustomUserAttribute("app_last_order_date", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date()))
        appboyUser?.setCustomUserAttribute("app_abandoned_cart_product_name", "")
        try {
            appboyUser?.setCustomUserAttribute("app_last_ordered_shop_vertical", JSONObject(baseApplication.shopTypeJson.getString("value")).keys().next())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs the checkout-loaded event to Appboy and begin_checkout to Firebase. The Firebase value
     * is the base order amount before instapoints, and 0.0 when the summary has none. The shop id
     * is sent as both shopId and shopCode.
     */
    private fun logBeginCheckout() {
        val props = AppboyProperties()
        props.addProperty("userTimeStamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(Date()))
        props.addProperty("shopName", client.name)
        props.addProperty("shopId", client.objectId)
        props.addProperty("shopCode", client.objectId)
        try {
            props.addProperty("shopType", JSONObject(baseApplication.shopTypeJson.getString("value")).keys().next())
        } catch (ignored: Exception) {
        }
        props.addProperty("orderPaymentMethodDefault", baseApplication.resolvePaymentType(null))

        // Only these three scheduled types use the Alt tracker.
        // TYPE_SCHEDULED_REQUIRE_PRESCRIPTION and all other types use the plain one.
        when (orderSummary?.orderType) {
            OrderType.TYPE_SCHEDULED,
            OrderType.TYPE_EDIT_SCHEDULED,
            OrderType.TYPE_ADD_ITEM_SCHEDULED -> trackCheckoutLoadedEventAlt(props)
            else -> trackCheckoutLoadedEvent(props)
        }

        val analytics = FirebaseAnalytics.getInstance(baseApplication.applicationContext)
        val bundle = Bundle()
        val currentValue = LoginRepository(baseApplication).loadGenericData()?.currencyCode
        bundle.putString("currency", currentValue)
        bundle.putDouble("value", getOrderAmount())
        analytics.logEvent("begin_checkout", bundle)
    }

    /**
     * Sends the vendor Adjust event and then the app_checkout_loaded Appboy event with the given
     * properties.
     */
    private fun trackCheckoutLoadedEvent(properties: AppboyProperties?) {
        AdjustEventObject.trackVendorEvent(baseApplication, client)
        val appBoy = Appboy.getInstance(baseApplication.applicationContext)
        appBoy.logCustomEvent("app_checkout_loaded", properties)
    }

    /**
     * Sends the same vendor Adjust event and app_checkout_loaded Appboy event as
     * trackCheckoutLoadedEvent.
     */
    private fun trackCheckoutLoadedEventAlt(properties: AppboyProperties?) {
        AdjustEventObject.trackVendorEvent(baseApplication, client)
        val appBoy = Appboy.getInstance(baseApplication.applicationContext)
        appBoy.logCustomEvent("app_checkout_loaded", properties)
    }

    /**
     * Builds inline delivery details for a flower order sent to a recipient. The recipient fields
     * and the sender name come from the flower order, and the sender's email, id and phone come
     * from the logged-in user. The phone is read from the digitsAuth JSON string.
     */
    private fun buildDeliveryDetailsForOrder(): DeliveryDetailsForOrder {
        val deliveryDetailsForOrder = DeliveryDetailsForOrder()
        val recipient = RecipientDetails()
        val sender = Sender()

        val details = flowerOrder?.recipientDetails
        if (details != null) {
            recipient.locationInfo = details.locationInfo
            recipient.instructions = details.instructions
            recipient.name = details.name
            recipient.phoneNumber = details.phoneNumber
            sender.name = details.senderName
        }

        val userJson = LoginRepository(baseApplication).loadUser()
        sender.email = userJson?.unverifiedEmail
        sender.phoneNumber = userJson?.digitsAuth?.parseJsonObject()?.get("phoneNumber")?.asString
        sender.userId = userJson?.objectId

        deliveryDetailsForOrder.sender = sender
        deliveryDetailsForOrder.recipient = recipient
        return deliveryDetailsForOrder
    }

    /**
     * Fee per hour is the amount divided by the hours value, for example 200 / 4 = 50, wrapped in
     * brackets inside the translated "hourly_fee" text. A non-numeric hours value throws
     * NumberFormatException. Zero hours gives an infinite fee, because the division is done in
     * Double.
     */
    private fun buildHourlyFeeText(): String? {
        val amount = orderSummary?.amount?.amount ?: return null

        val cleaningFrequencyString = orderSummary?.hours?.frequency ?: return null
        val cleaningFrequency = Integer.parseInt(cleaningFrequencyString)

        val hourlyFee = amount / cleaningFrequency

        val currency = orderSummary?.amount?.currency
        val genericData = LoginRepository(baseApplication).loadGenericData()
        val formatted = KotlinUtils.formatCurrency(hourlyFee, currency, genericData?.currencyMaxFractionDigits!!)
        val translation = baseApplication.getTransForThisKey("hourly_fee")
        return "(${translation.replace("%hourly_fee%", formatted)})"
    }

    private fun buildCleaningOrderParameters(): SubmitOrderParameters {
        val params = SubmitOrderParameters()
        params.payment = baseApplication.resolvePaymentType(null)
        if (baseApplication.resolvePaymentType(null) == "creditCard") {
            if (selectedCardId != null) {
                params.paymentTransactionId = selectedCardId
            }
        }
        // Cleaning orders are addressed to the cleaning client and use defaultDetails for
        // delivery, whatever client this view model holds.
        params.objectId = baseApplication.cleaningClient.objectId
        params.installationId = LoginRepository(baseApplication).getInstallationDeviceToken()
        params.deliveryDetailsId = baseApplication.defaultDetails.objectId

        if (orderSummary?.comments != null) {
            params.comments = orderSummary?.comments.toString()
        }

        // The time and date arrays must be filled before buildServiceInfo runs, because
        // buildCleaningDate reads them. For example, a start hour of "09:30" gives ["09", "30"].
        // The !! throws when the summary has no cleaning start hour.
        cleaningTime = orderSummary?.cleaningDetails?.chosenStartHour?.split(":".toRegex())?.toTypedArray()!!
        cleaningDate = baseApplication.chosenDate.split(" ".toRegex()).toTypedArray()
        params.items = JsonParser.parseString(orderSummary?.cleaningDetails?.productsObject).asJsonObject
        params.serviceInfoJson = JsonParser.parseString(baseApplication.scheduling.toString()).asJsonObject
        params.serviceInfo = buildServiceInfo()
        params.systemInfo = baseApplication.buildSystemInfo()

        return params
    }

    /**
     * The price is truncated to Int, so 149.9 becomes 149.
     */
    private fun buildServiceInfo(): ServiceInfo {
        val info = ServiceInfo()
        info.cleaningInfo = buildCleaningInfo()
        info.price = orderSummary?.amount?.amount?.toInt()
        info.type = 0
        info.startDate = buildCleaningDate()
        return info
    }

    /**
     * Hours and cleaners are parsed from their frequency strings, and a missing value stays null.
     * The materials flag is true only for the text "true", in any case; null or any other text
     * gives false.
     */
    private fun buildCleaningInfo(): CleaningInfo {
        val info = CleaningInfo()

        val hours = orderSummary?.hours?.frequency
        info.hours = if (hours != null) Integer.parseInt(hours) else null

        val cleaners = orderSummary?.cleaners?.frequency
        info.cleaners = if (cleaners != null) Integer.parseInt(cleaners) else null

        info.cleaningMaterials = java.lang.Boolean.parseBoolean(orderSummary?.cleaningMaterials?.frequency)
        return info
    }

    private fun buildCleaningDate(): CleaningDate {
        val date = CleaningDate()
        date.type = "Date"
        date.iso = getCleaningDateString()
        return date
    }

    /**
     * Builds one entry per coupon key and per impulse key. Each entry holds its label, the raw
     * points, and a value of points × country multiplier, for example 100 × 0.05 = 5.0. The totals
     * use the selected points. A null map or label map throws because of the !! operator.
     */
    private fun buildUsedInstapoints(currentClient: Client): UsedInstapoints {
        val obj = UsedInstapoints()
        val prices: HashMap<String?, Double?> = baseApplication.getPriceMap()!!
        val labels = baseApplication.getStringMap()
        val coupons = JsonObject()
        for (key in prices.keys) {
            val entry = JsonObject()
            entry.addProperty("type", labels!!.get(key))
            val value = prices.get(key)!!
            val fValue = currentClient.country.instapointsMultiplier
            entry.addProperty("value", value * fValue)
            entry.addProperty("points", prices.get(key))
            coupons.add(key, entry)
        }
        val impulseMap: HashMap<String?, Double?> = baseApplication.getImpulseAmountMap()!!
        val impulseLabels = baseApplication.getImpulseLabelMap()
        val impulse = JsonObject()
        for (key in impulseMap.keys) {
            val entry = JsonObject()
            entry.addProperty("type", impulseLabels!!.get(key))
            val value = impulseMap.get(key)!!
            val fValue = currentClient.country.instapointsMultiplier
            entry.addProperty("value", value * fValue)
            entry.addProperty("points", impulseMap.get(key))
            impulse.add(key, entry)
        }
        obj.coupons = coupons
        obj.instapoints = impulse
        obj.sumInstapoints = baseApplication.selectedInstapoints
        obj.sumValue = baseApplication.selectedInstapoints * currentClient.country.instapointsMultiplier
        return obj
    }

    /**
     * Null when the map has no impulseProducts key. A value that is not a list gives an empty
     * array, and entries that are not strings are dropped.
     */
    private fun getImpulseProducts(map: HashMap<String, Any>): JsonArray? {
        var products: JsonArray? = null
        if (map.containsKey("impulseProducts")) {
            products = JsonArray()
            val value = map["impulseProducts"]
            val list = value as? List<*>
            if (list != null) {
                for (item in list) {
                    if (item is String) {
                        products.add(item)
                    }
                }
            }
        }
        return products
    }

    /**
     * Only an org.json JSONArray is accepted, and it is converted to a Gson array through its
     * text. A missing key, any other type or a parse error gives null.
     */
    private fun getImpulseFamilyPatterns(map: HashMap<String, Any>): JsonArray? {
        var patterns: JsonArray? = null
        var arr: JSONArray? = null
        if (map.containsKey("impulseFamilyPatterns")) {
            val value = map["impulseFamilyPatterns"]
            if (value is JSONArray) {
                arr = value
            }
            if (arr != null) {
                try {
                    patterns = JsonParser.parseString(arr.toString()).asJsonArray
                } catch (ignored: IllegalStateException) {
                    patterns = null
                }
            }
        }
        return patterns
    }

    private fun buildSubmitOrderParameters(): SubmitOrderParameters {
        val parameters = SubmitOrderParameters()
        val buildCartJson = buildCartJson()
        val buildCartItemsArray = buildCartItemsArray()
        parameters.payment = baseApplication.resolvePaymentType(null)

        if (baseApplication.resolvePaymentType(null) == "creditCard") {
            if (selectedCardId != null) {
                parameters.paymentTransactionId = selectedCardId
            }
        }
        parameters.objectId = client.objectId
        parameters.installationId = LoginRepository(baseApplication).getInstallationDeviceToken()

        // Comments
        if (orderSummary?.comments != null) {
            parameters.comments = orderSummary?.comments.toString()
        }

        val map: HashMap<String, Any> = HashMap()
        localCartRepository.addImpulseProducts(map, client)
        val impulseProducts = getImpulseProducts(map)
        val impulseFamilyPatterns = getImpulseFamilyPatterns(map)

        // Delivery details are chosen in this order. First, the flower order's own details for a
        // flower shop. Next, defaultDetails while an order is being edited. Next, inline details
        // built from the flower order when a flower shop has a recipient address. Otherwise, the
        // default delivery details id.
        if (client.isFlowerShop && flowerOrder?.deliveryDetails != null) {
            parameters.deliveryDetailsId = flowerOrder.deliveryDetails?.objectId
        } else if (baseApplication.editedOrderId != "") {
            parameters.deliveryDetailsId = baseApplication.defaultDetails?.objectId
        } else if (client.isFlowerShop) {
            if (flowerOrder?.recipientAddress != null) {
                parameters.deliveryDetailsForOrder = buildDeliveryDetailsForOrder()
            } else {
                parameters.deliveryDetailsId = baseApplication.defaultDeliveyDetails?.objectId
            }
        } else {
            parameters.deliveryDetailsId = baseApplication.defaultDeliveyDetails?.objectId
        }

        // User Documents
        val orderSummaryOrderType = orderSummary?.orderType
        // Documents are attached only for the two prescription order types, and only when the
        // client has at least one document.
        if (orderSummaryOrderType == OrderType.TYPE_REQUIRE_PRESCRIPTION || orderSummaryOrderType == OrderType.TYPE_SCHEDULED_REQUIRE_PRESCRIPTION) {
            if (baseApplication.getDocuments(client.objectId) != null && baseApplication.getDocuments(client.objectId).isNotEmpty()) {
                parameters.userDocuments = baseApplication.getUserDocumentsJson(client.objectId)
            }
        }

        // A null scheduling value leaves scheduling null; otherwise it is carried over to Gson by
        // a string round trip.
        parameters.scheduling = baseApplication.scheduling?.let { JsonParser.parseString(it.toString()).asJsonObject }
        parameters.items = buildCartJson()
        parameters.customOptions = buildCartItemsArray()

        parameters.systemInfo = baseApplication.buildSystemInfo()
        parameters.impulseProducts = impulseProducts
        parameters.impulseFamilyPatterns = impulseFamilyPatterns
        return parameters
    }

    /**
     * Null when the local cart gives no JSON or the JSON is not an array, because Gson's
     * asJsonArray throws IllegalStateException for a non-array.
     */
    private fun buildCartItemsArray(): JsonArray? {
        val cartJson = localCartRepository.buildCartItemsJson(client.objectId)
        if (cartJson != null) {
            try {
                return JsonParser.parseString(cartJson.toString()).asJsonArray
            } catch (ignored: IllegalStateException) {
                return null
            }
        }
        return null
    }

    /**
     * Logs a select_content event naming the app version and the shop, then clears the add-items
     * order id held on the application.
     */
    private fun logFirebasePurchase() {
        val packageInfo = baseApplication.applicationContext.packageManager.getPackageInfo(baseApplication.applicationContext.packageName, 0)
        val versionName = packageInfo?.versionName
        val versionCode = packageInfo?.versionCode

        val firebaseAnalytics = FirebaseAnalytics.getInstance(baseApplication.applicationContext)
        val bundle = Bundle()
        bundle.putString("item_id", "HC $versionName ($versionCode)")
        bundle.putString("item_name", client.name)
        bundle.putString("content_type", "logPurchase")
        firebaseAnalytics.logEvent("select_content", bundle)
        baseApplication.setAddItemsOrderId(null)
    }

    /**
     * Builds a trace record of the submit, not the order request itself. Flower orders to a
     * recipient also carry their inline delivery details, converted to a Gson element through JSON
     * text. The items are included only when isSettingEnabled is on. If conversion to org.json
     * fails, the trace is skipped and the stack trace is printed.
     */
    private fun sendSubmitRequest(endpoint: String, parameters: SubmitOrderParameters, currentClient: Client) {
        val params = JsonObject()
        params.addProperty("clientId", currentClient.objectId)
        params.addProperty("installationId", LoginRepository(baseApplication).getInstallationDeviceToken())
        params.addProperty("fName", endpoint)

        if (currentClient.isFlowerShop) {
            if (flowerOrder?.recipientAddress != null) {
                val deliveryDetailsJson = Gson().toJson(parameters.deliveryDetailsForOrder)
                val deliveryDetailsElement = Gson().fromJson(deliveryDetailsJson, JsonElement::class.java)
                params.add("deliveryDetails", deliveryDetailsElement)
            }
        }

        val isRetry = CartRepository.isRefreshPending
        if (isRetry) {
            params.addProperty("isRetry", isRetry)
        }
        params.addProperty("deliveryDetailsId", parameters.deliveryDetailsId)
        if (baseApplication.isSettingEnabled) {
            params.add("items", parameters.items)
        }
        try {
            baseApplication.recordTrace(endpoint, null, JSONObject(params.toString()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun deleteUserDocument(documentId: String) {
        loadingLiveData.value = true

        // The document URL comes from the stored server URL, or the default one, by replacing
        // "/parse" with the document path. For example, "<server>/parse" becomes
        // "<server>/api/userDocument/<id>". The response is ignored.
        val settings = baseApplication.getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE)
        val serverUrl = settings.getString("serverUrl", NativeLibrary.defaultServerUrl)
        val documentPath = "/api/userDocument/$documentId"
        val documentUrl = serverUrl?.replace("/parse", documentPath)

        userDocumentsRepository.deleteUserDocument(documentUrl, "javaClass") { }
    }

    fun getClientKey(): Long? { return clientKey }
    fun getClient(): Client { return client }
    fun getFlowerOrder(): FlowerOrderModel? { return flowerOrder }
    fun getOrderSummary(): OrderSummaryModel? { return orderSummary }
    fun getAmount(): AmountModel? { return orderSummary?.amount }
    /**
     * True when the application's getCars list is present and not empty.
     */
    fun hasCartItems(): Boolean { return baseApplication.getCars() != null && baseApplication.getCars()!!.size > 0 }


    fun getInstapointsAppliedLiveData(): LiveData<Boolean> { return instapointsAppliedLiveData }
    fun getNoInstapointsLiveData(): LiveData<Boolean> { return noInstapointsLiveData }
    fun getTitleLiveData(): LiveData<String> { return titleLiveData }
    fun getOrderTypeLabelLiveData(): LiveData<String> { return orderTypeLabelLiveData }
    fun getAmountLiveData(): LiveData<AmountModel> { return amountLiveData }
    fun getHourlyFeeLiveData(): LiveData<String> { return hourlyFeeLiveData }
    fun getLoadingLiveData(): LiveData<Boolean> { return loadingLiveData }
    fun getPaymentLoadingLiveData(): LiveData<Boolean> { return processingLiveData }
    fun getCheckoutItemsLiveData(): LiveData<List<DataItem>> { return checkoutItemsLiveData }
    fun getRetryLiveData(): LiveData<Boolean> { return retryLiveData }
    fun getFailedLiveData(): LiveData<CartRepositoryV2.NetworkResource.FailureWithCode<*>> { return failureLiveData }
    fun getOrderErrorLiveData(): LiveData<Boolean> { return orderErrorLiveData }
    fun getSavedOrderIdLiveData(): LiveData<String> { return savedOrderIdLiveData }
    fun getInstantOrderLiveData(): LiveData<String> { return instantOrderLiveData }
    fun getSubmitOrderLiveData(): LiveData<String> { return submitOrderLiveData }
    fun getShoppingListOrderLiveData(): LiveData<String> { return shoppingListOrderLiveData }
    fun getOrderSubmittedLiveData(): LiveData<Boolean> { return orderSubmittedLiveData }
    fun getEditedOrderLiveData(): LiveData<String> { return editedOrderLiveData }
    fun getWebViewAuthLiveData(): LiveData<WebViewAuthData> { return webViewAuthLiveData }
    fun getPaymentDeclinedLiveData(): LiveData<PaymentDeclinedData> { return paymentDeclinedLiveData }
    fun getCreditCardReadyLiveData(): LiveData<Boolean> { return creditCardReadyLiveData }
    fun getClientAvailableLiveData(): LiveData<Boolean> { return clientAvailableLiveData }
    fun getNavigationLiveData(): LiveData<Boolean> { return navigationLiveData }

    /**
     * Each reset sets its event back to null. This stops a re-subscribing observer from receiving
     * an event it has already handled, and lets the same value be posted again later.
     */
    fun resetLoading() { loadingLiveData.value = null }
    fun resetClientAvailable() { clientAvailableLiveData.value = null }
    fun resetInstapointsApplied() {
        instapointsAppliedLiveData.value = null
    }
    fun setUseInstapoints(useInstapoints: Boolean) {
        this.useInstapoints = useInstapoints
    }
    fun resetPaymentDeclined() { paymentDeclinedLiveData.value = null }
    fun resetOrderSubmitted() { orderSubmittedLiveData.value = null }
    fun resetCreditCardReady() { creditCardReadyLiveData.value = null }
    fun resetInstantOrder() { instantOrderLiveData.value = null }
    fun resetEditedOrder() { editedOrderLiveData.value = null }
    fun resetThreeDStatus() { webViewAuthLiveData.value = null }
    fun resetProcessing() { processingLiveData.value = null }
    fun resetOrderError() { orderErrorLiveData.value = null }
    fun resetNavigation() { navigationLiveData.value = null }
    fun resetNoInstapoints() { noInstapointsLiveData.value = null }
    fun resetRetry() { retryLiveData.value = null }


    /**
     * Replaces the summary only. The amount, fee and item LiveData keep their old values until
     * refreshCheckoutItems or applyInstapoints runs.
     */
    fun setOrderSummary(orderSummary: OrderSummaryModel?) {
        this.orderSummary = orderSummary
    }

    fun setSelectedCardId(creditCardId: String?) {
        this.selectedCardId = creditCardId
    }

    fun setPendingOrderParameters(parameters: SubmitOrderParameters?) {
        this.pendingOrderParameters = parameters
    }

    /**
     * Maps a stored raw value back to its flow, for example 1 gives FLOW_FOR_SUBMIT_SHOPPING_LIST.
     * Null or an unknown value such as 7 falls back to FLOW_FOR_SUBMIT_ORDER.
     */
    fun getThreeDSecureFlowType(rawValue: Int?): ThreeDSecureFlowType {
        for (value in ThreeDSecureFlowType.values()) {
            if (rawValue != null && value.rawValue == rawValue) {
                return value
            }
        }
        return ThreeDSecureFlowType.FLOW_FOR_SUBMIT_ORDER
    }

    /**
     * Starts from the current time and overwrites the year, month, day, hour and minute from the
     * date and time arrays. The date parts are day, month (1-based) and year, so month "3" becomes
     * Calendar index 2. The seconds are set to 0, but the milliseconds stay at the current value.
     * The local time is written as GMT with a literal Z, so 09:30 on a device four hours ahead of
     * GMT is written as 05:30.
     */
    private fun getCleaningDateString(): String {
        val dateObj = Date()
        val calendar = Calendar.getInstance()
        calendar.time = dateObj
        calendar[Calendar.YEAR] = cleaningDate[2].toInt()
        calendar[Calendar.MONTH] = cleaningDate[1].toInt() - 1
        calendar[Calendar.DAY_OF_MONTH] = cleaningDate[0].toInt()
        calendar[Calendar.HOUR_OF_DAY] = cleaningTime[0].toInt()
        calendar[Calendar.MINUTE] = cleaningTime[1].toInt()
        calendar[Calendar.SECOND] = 0
        val result = calendar.time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
        return dateFormat.format(result)
    }

    /**
     * With an auth URL, this posts the WebView request and passes the order id as extras so that
     * the status check can find the order. Without one, it clears the checkout data and posts a
     * failure carrying the server's message and code.
     */
    private fun showThreeDAuthWebView(responseData: SubmitOrderResponse.ThreeDAuthData?, orderId: String?, flowType: ThreeDSecureFlowType) {
        if (responseData != null && responseData.authURL != null) {
            webViewAuthLiveData.value =
                WebViewAuthData(authURL = responseData.authURL!!, extras = orderId, flowType = flowType)
            return
        }
        baseApplication.clearCheckoutData()
        failureLiveData.value = CartRepositoryV2.NetworkResource.FailureWithCode<Any>(
            responseData?.userMessage,
            responseData?.code
        )
    }

    /**
     * A decline without an order id is dropped, since PaymentDeclinedData needs a non-null id.
     */
    fun emitPaymentDeclined(orderId: String?, flowType: ThreeDSecureFlowType) {
        if (orderId == null) {
            return
        }
        paymentDeclinedLiveData.value = PaymentDeclinedData(orderId, flowType)
    }

    /**
     * Called after the 3-D Secure WebView closes. Every result sets processing, a request failure
     * counts as a decline, and a successful response is judged by its payment code.
     */
    fun getStatusOf3DPurchase(orderId: String?, flowType: ThreeDSecureFlowType) {
        ordersRepository.getStatusOf3DPurchase(orderId, "javaClass") { networkResource: CategoriesRepository.NetworkResource<GetStatusOf3DPurchaseResponse> ->
            processingLiveData.value = true
            if (networkResource is CategoriesRepository.NetworkResource.Failure) {
                emitPaymentDeclined(orderId, flowType)
            } else if (networkResource is CategoriesRepository.NetworkResource.Success) {
                handleThreeDStatus((networkResource as CategoriesRepository.NetworkResource.Success<GetStatusOf3DPurchaseResponse?>).data, orderId, flowType)
            }
        }
    }

    // Code 201 means the 3DS payment went through; 104 and anything else count as declined
    private fun handleThreeDStatus(response: GetStatusOf3DPurchaseResponse?, orderId: String?, flowType: ThreeDSecureFlowType) {
        val code = response?.result?.paymentResponse?.code

        if (code == 201) {
            // A confirmed payment completes the order through the same non-silent path as a submit
            // without 3-D Secure, chosen by flow type.
            when (flowType) {
                ThreeDSecureFlowType.FLOW_FOR_SUBMIT_ORDER -> onOrderSuccess(orderId, false)
                ThreeDSecureFlowType.FLOW_FOR_SUBMIT_SHOPPING_LIST -> onShoppingListSuccess(orderId, false)
            }
        } else if (code == 104) {
            val userMessage = response?.result?.paymentResponse?.userMessage
            val failedMessage = response?.result?.failedOnlineOrderHandler?.failedMessage
            Timber.tag("hello").d("userMessage: $userMessage, failedMessage: $failedMessage")
            emitPaymentDeclined(orderId, flowType)
        } else {
            val failedMessage = response?.result?.failedOnlineOrderHandler?.failedMessage
            Timber.tag("hello").d("failedMessage: $failedMessage")
            emitPaymentDeclined(orderId, flowType)
        }
    }

    /**
     * Resets the selected points and both price maps so that the next checkout starts with no
     * instapoints applied.
     */
    private fun clearCartState() {
        baseApplication.selectedInstapoints = 0.0
        baseApplication.setPrices(HashMap())
        baseApplication.setPriceMap(HashMap())
    }

    private fun handleThreeDAuth(responseData: SubmitOrderResponse.ThreeDAuthData, orderId: String?, flowType: ThreeDSecureFlowType) {
        showThreeDAuthWebView(responseData, orderId, flowType)
    }

    /**
     * Checks whether this shop serves the new address by asking for fast clients at that location,
     * filtered to this client's id. A location-less address throws because of the !! operator. Any
     * returned area marks the shop as available and also raises orderErrorLiveData. A request
     * failure marks it as unavailable.
     */
    fun setIsClientAvailableInNewAddress(deliveryDetails: DeliveryDetails) {
        selectedDeliveryAddress = deliveryDetails
        val currentDeliveryLocation = Location()
        currentDeliveryLocation.latitude = deliveryDetails.location!!.latitude
        currentDeliveryLocation.longitude = deliveryDetails.location!!.longitude

        superStoreRepository.getFastClients(null, null, null, "javaClass", 10, 0, listOf(client.objectId), currentDeliveryLocation) { result: CategoriesRepository.NetworkResource<FastClientResults> ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val fastClientResults: FastClientResults? = (result as CategoriesRepository.NetworkResource.Success<FastClientResults?>).data
                val clientResultsInner = fastClientResults?.result
                if (clientResultsInner?.areas?.isNotEmpty() == true) orderErrorLiveData.value = true
                clientAvailableLiveData.value = (clientResultsInner != null && clientResultsInner.areas != null && clientResultsInner.areas!!.size > 0)
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                clientAvailableLiveData.value = false
            }
        }
    }

    /**
     * rawValue is the number that getThreeDSecureFlowType maps back to a flow.
     */
    enum class ThreeDSecureFlowType(val rawValue: Int) {
        FLOW_FOR_SUBMIT_ORDER(0),
        FLOW_FOR_SUBMIT_SHOPPING_LIST(1)
    }

    /**
     * extras holds the order id that the status check needs after the WebView closes.
     */
    data class WebViewAuthData(
        val authURL: String,
        val extras: String?,
        val flowType: ThreeDSecureFlowType
    )

    /**
     * Posted only with a non-null order id, so the screen can act on that order and flow.
     */
    data class PaymentDeclinedData(val orderID: String, val flowType: ThreeDSecureFlowType)
}
