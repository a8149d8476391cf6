/*
 * Backs the cart screen by reading the shop's stored cart products and status, deriving totals,
 * minimum-order, VAT and delivery texts, and exposing them as LiveData for the screen to observe.
 * Most values are published only when the screen calls an update or load method, while the
 * total-cost and discount texts are mapped from their numeric LiveData. The order and add-item
 * checks report their outcome through separate nullable event LiveData, and each of these is reset
 * to null by a matching clear method. The expected delivery time is fetched through a debounce
 * timer built in init, so startDeliveryTimer depends on init having run first. Impulse products
 * and, when eligible, instapoints are loaded once, from init.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.buildSelectionKeys
import com.dradavo.instashop.models.kotlin_models.CalculateExpectedDeliveryResponse
import com.dradavo.instashop.models.kotlin_models.GetTotalInstapointsResponse
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DiscountsRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.OfflineCart
import timber.log.Timber

/**
 * clientKey picks the shop through getArgsShop each time the client is reloaded, and flowerOrder
 * can be replaced later through setFlowerOrder.
 */
class CartFragmentViewModel(
        application: Application,
        private val clientKey: Long?,
        private var flowerOrder: FlowerOrderModel?
) : AndroidViewModel(application) {

    private val baseApplication: BaseApplication = application as BaseApplication
    private val cartRepository = CartRepositoryV2(baseApplication)
    private val discountsRepository = DiscountsRepository(baseApplication)
    private val genericRepository = GenericRepository(baseApplication)

    /**
     * Shop snapshot. selectOrderType and checkAddItemAvailability reassign it before checking, so
     * they see the current status, while every other method uses whatever snapshot was loaded
     * last.
     */
    private var client = baseApplication.getArgsShop(true, clientKey)

    /**
     * Assigned in init by createDeliveryTimer; using it before that throws, because it is
     * lateinit.
     */
    private lateinit var calculateExpectedDeliveryTimer: CountDownTimer

    /**
     * Product ids already logged as impulse basket views, which keeps addImpulseBasket to one log
     * per id for the life of this ViewModel.
     */
    private val impulseBasketIds = mutableListOf<String>()

    private val title = MutableLiveData<String>()
    private val cartProducts = MutableLiveData<List<CategoryDataProduct>>()
    /**
     * Sum of rounded prices per product id. buildCartProducts clears and refills it, and
     * getProductTotal reads it.
     */
    private val productTotals = mutableMapOf<String, Double>()
    private val impulseProducts = MutableLiveData<List<CategoryDataProduct>>()
    private val instapointsTotal = MutableLiveData<Double>()

    private val discount = MutableLiveData<Double>()
    /**
     * Holds null whenever the discount is zero or negative, because formatDiscount returns null
     * there.
     */
    private val discountText = discount.map { formatDiscount(it) }

    private val deliveryTime = MutableLiveData<Int>()

    private val deliveryTimeLoading = MutableLiveData<Boolean>()

    private val totalCost = MutableLiveData<Double>()
    private val totalCostText: LiveData<String> = totalCost.map { formatTotalCost(it) }

    private val canOrder = MutableLiveData<Boolean>()
    private val inclVatText = MutableLiveData<String>()
    private val minimumOrderError = MutableLiveData<String?>()
    private val deliveryMessage = MutableLiveData<String?>()
    private val orderDisabledMessage = MutableLiveData<String?>()

    /**
     * Event values from here down are set by the check methods and keep their value until the
     * matching clear method sets them back to null.
     */
    private val orderType = MutableLiveData<OrderType?>()
    private val takeAwayUnavailable = MutableLiveData<Boolean?>()
    private val warningCode = MutableLiveData<Int?>()
    private val unavailableCode = MutableLiveData<Int?>()
    private val addItemUnavailable = MutableLiveData<Boolean?>()
    private val addItemFlowerInvalid = MutableLiveData<Boolean?>()
    private val addItemRecipientInvalid = MutableLiveData<Boolean?>()
    private val orderRecipientInvalid = MutableLiveData<Boolean?>()
    private val minimumOrderUnmet = MutableLiveData<Boolean?>()
    private val instantOrderAllowed = MutableLiveData<Boolean?>()
    private val orderBlocked = MutableLiveData<Boolean?>()

    /**
     * Flags the screen sets and reads back. checkAddItemAvailability resets addingItem to false
     * and selectOrderType resets orderTypeSelected to false.
     */
    private var addingItem = false
    private var orderTypeSelected = false

    /**
     * Pairs the raw workload with the band that getCapacityMetrics derives from it.
     */
    data class CapacityMetrics(
        val workload: Double,
        val capacityLevel: CapacityLevel
    )

    enum class CapacityLevel { FULL, NORMAL, LOW }

    /**
     * The timer must exist before any startDeliveryTimer call, so it is built first; the network
     * loads answer later through callbacks.
     */
    init {
        createDeliveryTimer()
        loadImpulseProducts()

        if (!baseApplication.comingFromShoppingList) {
            val loginRepository = LoginRepository(baseApplication)
            // The !! throws if no config has been stored.
            val config = loginRepository.loadConfig()!!
            if (config.isDiscountsEnabled() && client.instapoints) {
                loadInstapoints()
            }
        }

        title.setValue(baseApplication.getTransForThisKey("Cart"))

        val comingFromShoppingList = baseApplication.comingFromShoppingList
        // When coming from a shopping list, the selected instapoints and the price maps are reset,
        // so getInstapointsValue gives 0.0 and no earlier prices carry over.
        if (comingFromShoppingList) {
            baseApplication.selectedInstapoints = 0.0
            baseApplication.setPrices(HashMap())
            baseApplication.priceMap = HashMap()
        }

        // Starts as orderable; only updateOrderDisabledMessage sets this to false.
        canOrder.setValue(true)
        deliveryTimeLoading.setValue(false)
    }

    /**
     * Bands the workload: 1.0 or more is FULL, above 0.74 is LOW, and anything else is NORMAL. So
     * 0.8 gives LOW, 0.74 gives NORMAL and 1.2 gives FULL.
     */
    private fun getCapacityMetrics(): CapacityMetrics {
        val workload = client.clientStatus.info.workload
        return CapacityMetrics(
            workload,
            when {
                workload >= 1 -> CapacityLevel.FULL
                workload > 0.74 -> CapacityLevel.LOW
                else -> CapacityLevel.NORMAL
            }
        )
    }

    private fun createDeliveryTimer() {
        val loginRepository = LoginRepository(baseApplication)
        val config = loginRepository.loadConfig()!!

        // Converts the configured debounce from seconds to milliseconds, so 0.5 becomes 500.
        val delay = (config.getClientSearchDebounce() * 1000).toLong()

        // Duration and tick interval are equal and ticks are ignored, so only onFinish matters.
        // Because startDeliveryTimer cancels and restarts the timer, several calls within the
        // delay lead to a single fetch.
        calculateExpectedDeliveryTimer = object : CountDownTimer(delay, delay) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                fetchExpectedDelivery()
            }
        }
    }

    private fun isVatIncluded(): Boolean {
        // With no country, no VAT text is shown.
        val country = client.country ?: return false
        return country.showVAT == true
    }

    private fun formatTotalCost(totalCost: Double): String {
        val roundedTotal = baseApplication.roundPrice(totalCost)
        val currency = client.currency
        val loginRepository = LoginRepository(baseApplication)
        // Throws if generic data or its fraction-digit count is missing; the total is rounded
        // before it is formatted.
        val fractionDigits = loginRepository.loadGenericData()?.currencyMaxFractionDigits!!
        return KotlinUtils.formatCurrency(roundedTotal, currency, fractionDigits)
    }

    private fun hasCartItems(): Boolean {
        val cars = baseApplication.cars ?: return false
        return cars.size > 0
    }

    private fun loadImpulseProducts() {
        // The ids pending for this shop are passed to the request along with the shop id.
        val pendingIds = baseApplication.getPendingIdsFor(client.objectId)

        cartRepository.getImpulseProducts(pendingIds, client.objectId, "CartFragment") { result ->
            when (result) {
                is CartRepositoryV2.NetworkResource.Success<*> -> {
                    // A null body publishes a null list, and failures only log and leave the
                    // previous list in place.
                    val data = result.data as ImpulseProductsResponse?
                    impulseProducts.setValue(data?.getImpulseProducts())
                }

                is CartRepositoryV2.NetworkResource.Failure<*> -> Timber.tag("hello")
                        .d("getImpulseProducts failed: ${result.message}")

                is CartRepositoryV2.NetworkResource.FailureWithCode<*> -> {
                    Timber.tag("hello")
                            .d("getImpulseProducts failed with code: ${result.message}, ${result.code}")
                }

                else -> Unit
            }
        }
    }

    /**
     * Publishes the points total that checkOrderAvailability reads. On failure the value stays
     * unset, and that check treats unset as not positive.
     */
    private fun loadInstapoints() {
        discountsRepository.getTotalInstapoints { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success<*> -> {
                    val data = result.data as GetTotalInstapointsResponse?
                    instapointsTotal.setValue(data?.totalInstapointsResult?.totalPoints)
                }

                is CategoriesRepository.NetworkResource.Failure<*> -> Timber.tag("hello")
                        .d("getTotalInstapoints failed: ${result.message}")

                else -> Unit
            }
        }
    }

    private fun getInstapointsValue(): Double {
        // The instapoints value is selectedInstapoints times the country multiplier, so 100 × 0.05 gives
        // 5.0. It is 0.0 when either input is missing.
        val selectedInstapoints = baseApplication.selectedInstapoints ?: return 0.0
        val multiplier = client.country?.instapointsMultiplier ?: return 0.0
        return selectedInstapoints * multiplier
    }

    private fun fetchExpectedDelivery() {
        // The loading flag is cleared before branching, so every outcome ends the loading state,
        // including FailureWithCode, which changes nothing else.
        cartRepository.calculateExpectedDelivery(client.objectId, "CartFragmentViewModel") { result ->
            deliveryTimeLoading.setValue(false)

            when (result) {
                is CartRepositoryV2.NetworkResource.Success<*> -> {
                    val data = result.data as CalculateExpectedDeliveryResponse?
                    val expectedTime = data?.time

                    // A non-negative time overwrites the shown value. Otherwise a valid earlier
                    // time is kept, and -1 is set only when there is none. Example: shown 25 and
                    // response null keeps 25; nothing shown and response -3 gives -1.
                    if (expectedTime != null && expectedTime >= 0) {
                        deliveryTime.setValue(expectedTime)
                    } else {
                        val currentDeliveryTime = deliveryTime.value
                        if (currentDeliveryTime == null || currentDeliveryTime < 0) {
                            deliveryTime.setValue(-1)
                        }
                    }
                }

                is CartRepositoryV2.NetworkResource.Failure<*> -> {
                    // A failure follows the same rule: any earlier valid time survives, otherwise
                    // -1 is set.
                    val currentDeliveryTime = deliveryTime.value
                    if (currentDeliveryTime == null || currentDeliveryTime < 0) {
                        deliveryTime.setValue(-1)
                    }
                }

                is CartRepositoryV2.NetworkResource.FailureWithCode<*> -> Unit
                else -> Unit
            }
        }
    }

    /**
     * FULL gives the closed text with %name% replaced by the shop name, and LOW gives the delay
     * notice.
     */
    private fun getInstantMessage(): String? {
        val metrics = getCapacityMetrics()

        return when (metrics.capacityLevel) {
            CapacityLevel.FULL ->
                baseApplication.getTransForThisKey("shop_closed_instant").replace("%name%", client.name)

            CapacityLevel.LOW ->
                baseApplication.getTransForThisKey("shop_instant_delay")

            CapacityLevel.NORMAL ->
                if (!client.clientStatus.operationalStatus.instantService.enabled && metrics.workload >= 1.0) {
                    baseApplication.getTransForThisKey("shop_closed_instant").replace("%name%", client.name)
                } else {
                    null
                }
        }
    }

    /**
     * Rebuilds the displayed list and the per-product totals from the stored cart of this shop.
     */
    private fun buildCartProducts(): List<CategoryDataProduct> {
        productTotals.clear()

        val result = mutableListOf<CategoryDataProduct>()
        val offlineCart = OfflineCart()

        CartRepository.getProducts(client.objectId)?.forEach { product ->
            val productJson = Gson().toJson(product)
            val localProduct = Gson().fromJson(productJson, CategoryDataProduct::class.java)
            // The option selections live under mCustomOptions.result and are moved into
            // customOptions, which indexOfProduct compares.
            localProduct.customOptions = localProduct.mCustomOptions?.result

            // Each stored entry is added with quantity 1; what OfflineCart does with repeated
            // products decides the final quantities.
            offlineCart.addProduct(localProduct, 1, false)

            // Totals add up per id, so two entries of one product priced 2.5 give 5.0.
            addProductTotal(localProduct)
        }

        offlineCart.offlineCartProducts.forEach { offlineProduct ->
            if (offlineProduct.quantity > 0) {
                val product = offlineProduct.product ?: return@forEach
                product.quantity = offlineProduct.quantity
                result.add(product)
            }
        }

        return result
    }

    /**
     * Reads the published cartProducts, so it only reflects a cart after loadCartProducts has run;
     * an empty or unloaded list gives false.
     */
    private fun hasProductOptions(): Boolean {
        val products = cartProducts.value

        if (products != null) {
            for (product in products) {
                if (isProductOptional(product)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Either the insurance or the prescription placeholder flag set to true makes the product
     * count as optional.
     */
    private fun isProductOptional(product: CategoryDataProduct): Boolean {
        val options = product.options

        if (options != null) {
            if (options.insurancePlaceholder == true) {
                return true
            } else if (options.prescriptionPlaceholder == true) {
                return true
            }
        }

        return false
    }

    private fun getStatusMessage(): String? {
        // A message is returned only when the shop is closed and the basket text is non-empty; a
        // missing closed status or text gives null.
        val isClosed = client.clientStatus?.operationalStatus?.closed ?: return null
        val message = client.clientStatus.operationalStatus?.closedMsgBasket

        if (message == null) {
            return null
        }

        return if (isClosed && message.isNotEmpty()) message else null
    }

    /**
     * Warns when the points value exceeds cart total plus delivery charges. Example: total 10,
     * charges 2 and value 15 gives 15 > 12, so the warning is returned.
     */
    private fun getInstapointsWarning(): String? {
        val total = CartRepository.getTotalPrice(client.objectId)
        val charges = client.clientStatus.info.deliveryCharges
        val discount = getInstapointsValue()

        return if (discount > total + charges) {
            baseApplication.getTransForThisKey("instapoints_exceed_order_warning_2")
        } else {
            null
        }
    }

    /**
     * Zero or a negative discount gives null, which is why discountText is nullable.
     */
    private fun formatDiscount(discount: Double): String? {
        return if (discount > 0) {
            val currency = client.currency
            val loginRepository = LoginRepository(baseApplication)
            val fractionDigits = loginRepository.loadGenericData()?.currencyMaxFractionDigits!!
            return KotlinUtils.formatCurrency(discount, currency, fractionDigits)
        } else {
            null
        }
    }

    /**
     * Example: minimum 15 and total 12 gives a rounded amount of 3, formatted in the shop currency
     * and put in place of %amount%. A total of 15 or more gives null.
     */
    private fun getMinimumOrderError(): String? {
        val total = CartRepository.getTotalPriceForMinimumOrder(client.objectId)
        val minimum = client.clientStatus.info.minimumOrder

        if (total < minimum) {
            val message = baseApplication.getTransForThisKey("reach_minimum_order_v2")
            val amount = baseApplication.roundPrice(minimum - total)
            val currency = client.currency
            val loginRepository = LoginRepository(baseApplication)
            val fractionDigits = loginRepository.loadGenericData()?.currencyMaxFractionDigits!!
            val formattedAmount = KotlinUtils.formatCurrency(amount, currency, fractionDigits)
            return message.replace("%amount%", formattedAmount)
        } else {
            return null
        }
    }

    private fun getProductPrice(product: CategoryDataProduct): Double {
        // Without a shop id the price is 0.0.
        val shopId = client.objectId ?: return 0.0
        return baseApplication.roundPrice(product.getRetailPriceNew(shopId))
    }

    private fun addProductTotal(product: CategoryDataProduct) {
        // Products without an id add nothing to the totals.
        val productId = product.objectId ?: return
        val existing = productTotals[productId] ?: 0.0
        productTotals[productId] = existing + getProductPrice(product)
    }

    fun getOrderDisabledMessage(): LiveData<String?> = orderDisabledMessage

    /**
     * Logs the family-pair variant when the product has a source family pair, otherwise the plain
     * impulse basket event; a null or already logged id logs nothing.
     */
    fun addImpulseBasket(product: CategoryDataProduct) {
        val productId = product.objectId

        if (productId != null && !impulseBasketIds.contains(productId)) {
            if (product.sourceFamilyPair != null) {
                baseApplication.logImpulseEvent(
                    "impulseBasketFamilyPair",
                    "impulseBasketFamilyPair",
                    product.sourceFamilyPair,
                    productId
                )
            } else {
                baseApplication.logImpulseEvent(
                    "impulseBasket",
                    "impulseBasket",
                    "impulseBasket",
                    productId
                )
            }

            impulseBasketIds.add(productId)
        }
    }

    /**
     * Unlike addImpulseBasket, this logs on every call, with no de-duplication.
     */
    fun trackImpulseConversion(product: CategoryDataProduct) {
        val productId = product.objectId ?: return

        if (product.sourceFamilyPair != null) {
            baseApplication.logImpulseEvent(
                "impulseBasketFamilyPairConv",
                "impulseBasketFamilyPair",
                product.sourceFamilyPair,
                productId
            )
        } else {
            baseApplication.logImpulseEvent(
                "impulseBasketConv",
                "impulseBasket",
                "impulseBasket",
                productId
            )
        }
    }

    fun getCartProducts(): LiveData<List<CategoryDataProduct>> = cartProducts

    fun setFlowerOrder(flowerOrder: FlowerOrderModel?) {
        this.flowerOrder = flowerOrder
    }

    fun getClient(): Client = client

    fun setOrderTypeSelected(orderTypeSelected: Boolean) {
        this.orderTypeSelected = orderTypeSelected
    }

    fun getClientKey(): Long? = clientKey

    fun setAddingItem(addingItem: Boolean) {
        this.addingItem = addingItem
    }

    fun getDeliveryTime(): LiveData<Int> = deliveryTime

    fun getDeliveryTimeLoading(): LiveData<Boolean> = deliveryTimeLoading

    /**
     * Uses the same discount and client condition as init, but also returns false whenever the
     * login screen should be shown.
     */
    fun isInstapointsEligible(): Boolean {
        return if (baseApplication.shouldShowLogin() || baseApplication.comingFromShoppingList) {
            false
        } else {
            val loginRepository = LoginRepository(baseApplication)
            val config = loginRepository.loadConfig()!!

            config.isDiscountsEnabled() && client.instapoints
        }
    }

    fun getDiscountText(): LiveData<String?> = discountText

    /**
     * A blocked shop disables ordering and takes the first available text: its own no-service
     * message, then the closed text, then the default. Unblocked only clears the message; canOrder
     * is not set back to true here.
     */
    fun updateOrderDisabledMessage() {
        val ordersBlocked = client.clientStatus.operationalStatus.isOrdersBlocked

        if (ordersBlocked) {
            canOrder.setValue(false)

            val message = client.clientStatus.operationalStatus.noServiceMessage

            if (message != null) {
                orderDisabledMessage.setValue(message)
            } else {
                val isClosed = client.clientStatus.operationalStatus.closed

                if (isClosed) {
                    orderDisabledMessage.setValue(baseApplication.getTransForThisKey("orders_disabled_closed_message"))
                } else {
                    orderDisabledMessage.setValue(baseApplication.getTransForThisKey("orders_disabled_default_message"))
                }
            }
        } else {
            orderDisabledMessage.setValue(null)
        }
    }

    fun getMinimumOrderUnmet(): LiveData<Boolean?> = minimumOrderUnmet

    fun getOrderBlocked(): LiveData<Boolean?> = orderBlocked

    /**
     * Joins the parts with " & ". Example: with VAT shown and charges of 2, the result is the VAT
     * text, " & ", then the charges text; with no VAT, no charges and a free-delivery text, it is
     * that text alone.
     */
    fun updateInclVat() {
        var text = if (isVatIncluded()) baseApplication.getTransForThisKey("incl_vat") else ""
        // Missing charges count as 0.0 and fall through to the free-delivery text.
        val charges = client.clientStatus.info.deliveryCharges ?: 0.0

        if (charges > 0.0) {
            val message = baseApplication.getTransForThisKey("includes_delivery_charges_v2")
            val loginRepository = LoginRepository(baseApplication)
            val genericData = loginRepository.loadGenericData()
            val fractionDigits = genericData?.currencyMaxFractionDigits

            var formattedDelivery: String? = null

            if (fractionDigits != null) {
                val amount = baseApplication.roundPrice(charges)
                val currency = client.currency
                formattedDelivery = KotlinUtils.formatCurrency(amount, currency, fractionDigits)

                formattedDelivery = message.replace("%charges%", formattedDelivery)
            }

            text += if (text.isNotEmpty()) " & $formattedDelivery" else formattedDelivery
        } else {
            var freeDelivery = client.clientStatus.info.freeDelivery
            if (!freeDelivery.isNullOrEmpty()) {
                freeDelivery = if (text.isNotEmpty()) " & $freeDelivery" else freeDelivery
                text += freeDelivery
            }
        }

        inclVatText.setValue(text)
    }

    fun getOrderType(): LiveData<OrderType?> = orderType

    /**
     * The minimum-order error is assigned after the instapoints warning, so it wins when both
     * apply. When any product is a placeholder, both checks are skipped and null is published.
     */
    fun updateMinimumOrderStatus() {
        var minimumOrderStatus: String? = null

        if (!hasProductOptions()) {
            val instapointsWarning = getInstapointsWarning()

            if (instapointsWarning != null) {
                minimumOrderStatus = instapointsWarning
            }

            val minimumOrderError = getMinimumOrderError()

            if (minimumOrderError != null) {
                minimumOrderStatus = minimumOrderError
            }
        }

        minimumOrderError.setValue(minimumOrderStatus)
    }

    fun getTakeAwayUnavailable(): LiveData<Boolean?> = takeAwayUnavailable

    /**
     * The closed-status message takes precedence over the capacity message.
     */
    fun updateDeliveryMessage() {
        val instantMessage = getInstantMessage()
        val statusMessage = getStatusMessage()
        val deliveryMessage = statusMessage ?: instantMessage

        this.deliveryMessage.setValue(deliveryMessage)
    }

    fun getAddItemRecipientInvalid(): LiveData<Boolean?> = addItemRecipientInvalid

    fun getOrderRecipientInvalid(): LiveData<Boolean?> = orderRecipientInvalid

    fun getUnavailableCode(): LiveData<Int?> = unavailableCode

    fun getInstantOrderAllowed(): LiveData<Boolean?> = instantOrderAllowed

    fun getAddItemFlowerInvalid(): LiveData<Boolean?> = addItemFlowerInvalid

    fun getAddItemUnavailable(): LiveData<Boolean?> = addItemUnavailable

    fun getWarningCode(): LiveData<Int?> = warningCode

    fun getInclVatText(): LiveData<String> = inclVatText

    fun getFlowerOrder(): FlowerOrderModel? = flowerOrder

    fun getImpulseProducts(): LiveData<List<CategoryDataProduct>> = impulseProducts

    fun getInstapointsTotal(): LiveData<Double> = instapointsTotal

    fun getMinimumOrderErrorText(): LiveData<String?> = minimumOrderError

    /**
     * Returns 0.0 for products without an id or not seen by the last buildCartProducts.
     */
    fun getProductTotal(product: CategoryDataProduct): Double {
        val productId = product.objectId ?: return 0.0
        return productTotals[productId] ?: 0.0
    }

    fun getTitle(): LiveData<String> = title

    fun getDeliveryMessage(): LiveData<String?> = deliveryMessage

    /**
     * Floors at zero. Example: total 20 plus charges 3 minus points value 25 gives -2, so 0.0 is
     * returned.
     */
    fun getDeliveryShortfall(): Double {
        return (getTotalCostWithDelivery() - getInstapointsValue())
                .let { value -> if (value < 0.0) 0.0 else value }
    }

    fun getTotalCostText(): LiveData<String> = totalCostText

    /**
     * Does not subtract instapoints; getAmountModel passes this full amount on.
     */
    fun getTotalCostWithDelivery(): Double {
        val total = CartRepository.getTotalPrice(client.objectId)
        val charges = client.clientStatus.info.deliveryCharges

        return total + charges
    }

    fun getOrderTypeSelected(): Boolean = orderTypeSelected

    fun getAddingItem(): Boolean = addingItem

    /**
     * Matches on a non-null, equal objectId and equal option selection keys. It returns null both
     * when the list is unloaded and when no match is found, since -1 is turned into null.
     */
    fun indexOfProduct(product: CategoryDataProduct): Int? {
        val index = cartProducts.value
                ?.indexOfFirst { currentProduct ->
                    val sameProduct = product.objectId != null &&
                            currentProduct.objectId != null &&
                            product.objectId == currentProduct.objectId

                    sameProduct &&
                            product.customOptions?.buildSelectionKeys() ==
                                    currentProduct.customOptions?.buildSelectionKeys()
                } ?: return null

        return if (index != -1) index else null
    }

    /**
     * Any one of these conditions disables ordering. startDeliveryTimer checks this before
     * fetching.
     */
    fun isOrderingDisabled(): Boolean {
        return baseApplication.comingFromShoppingList == true ||
                client.clientStatus.operationalStatus.isOrdersBlocked == true ||
                CartRepository.getProducts(client.objectId).isEmpty() ||
                getCapacityMetrics().capacityLevel == CapacityLevel.FULL ||
                client.clientStatus.operationalStatus.instantService.enabled != true ||
                client.clientStatus.operationalStatus.closed == true
    }

    fun clearMinimumOrderUnmet() = minimumOrderUnmet.setValue(null)

    fun clearOrderBlocked() = orderBlocked.setValue(null)

    fun clearOrderType() = orderType.setValue(null)

    /**
     * Passes when a placeholder product is present or the minimum is met; then a positive points
     * total allows an instant order, and a missing or zero total blocks it.
     */
    fun checkOrderAvailability() {
        when {
            hasProductOptions() || getMinimumOrderError() == null -> {
                val instapointsTotal = instapointsTotal.value

                if (instapointsTotal != null && instapointsTotal > 0) {
                    instantOrderAllowed.setValue(true)
                } else {
                    orderBlocked.setValue(true)
                }
            }

            else -> minimumOrderUnmet.setValue(true)
        }
    }

    fun clearTakeAwayUnavailable() = takeAwayUnavailable.setValue(null)

    /**
     * The shop is reloaded first so the checks see its current status. The order of the branches
     * sets precedence: the minimum order first, then flower-shop recipient data, then delivery
     * details with login, else code 4.
     */
    fun selectOrderType(orderType: OrderType) {
        orderTypeSelected = false
        client = baseApplication.getArgsShop(true, clientKey)

        when {
            hasProductOptions() || getMinimumOrderError() == null -> when {
                client.isFlowerShop -> when {
                    // Because && binds tighter than ||, a recipient name alone qualifies; without
                    // one, both location and details must be set.
                    flowerOrder?.recipientName != null ||
                            flowerOrder?.recipientLocation != null &&
                            (flowerOrder?.recipientDetails != null) -> {
                        this.orderType.setValue(OrderType.TYPE_INSTANT)
                    }

                    else -> orderRecipientInvalid.setValue(true)
                }

                // Take-away needs items in the cart, prescription shops get warning code 2, and
                // otherwise the requested type is published.
                baseApplication.currentDeliveryDetails != null &&
                        !baseApplication.shouldShowLogin() -> when {
                    client.isTakeAway -> when {
                        hasCartItems() -> this.orderType.setValue(OrderType.TYPE_TAKE_AWAY)
                        else -> takeAwayUnavailable.setValue(true)
                    }

                    baseApplication.requiresPrescription(client.objectId) -> {
                        warningCode.setValue(2)
                    }

                    else -> this.orderType.setValue(orderType)
                }

                else -> unavailableCode.setValue(4)
            }

            else -> minimumOrderUnmet.setValue(true)
        }
    }

    fun clearAddItemRecipientInvalid() {
        addItemRecipientInvalid.setValue(null)
    }

    /**
     * Follows the same gating as selectOrderType but reports add-item outcomes; coming from a
     * shopping list goes straight to the scheduled add-item type.
     */
    fun checkAddItemAvailability() {
        addingItem = false
        client = baseApplication.getArgsShop(true, clientKey)

        when {
            hasProductOptions() ||
                    getMinimumOrderError() == null -> when {
                baseApplication.comingFromShoppingList == true -> {
                    orderType.setValue(OrderType.TYPE_ADD_ITEM_SCHEDULED)
                }

                else -> when {
                    client.isFlowerShop -> when {
                        // Uses the same recipient test and precedence as selectOrderType:
                        // recipient data present sets addItemFlowerInvalid, and absent sets
                        // addItemRecipientInvalid.
                        flowerOrder?.recipientName != null ||
                                flowerOrder?.recipientLocation != null &&
                                (flowerOrder?.recipientDetails != null) -> {
                            addItemFlowerInvalid.setValue(true)
                        }

                        else -> {
                            addItemRecipientInvalid.setValue(true)
                        }
                    }

                    // With delivery details and no login needed, prescription shops get warning
                    // code 3 and others get addItemUnavailable; otherwise code 5 is published.
                    baseApplication.currentDeliveryDetails != null &&
                            !baseApplication.shouldShowLogin() -> when {
                        baseApplication.requiresPrescription(client.objectId) -> {
                            warningCode.setValue(3)
                        }

                        else -> addItemUnavailable.setValue(true)
                    }

                    else -> unavailableCode.setValue(5)
                }
            }

            else -> minimumOrderUnmet.setValue(true)
        }
    }

    fun clearOrderRecipientInvalid() {
        orderRecipientInvalid.setValue(null)
    }

    fun clearUnavailableCode() {
        unavailableCode.setValue(null)
    }

    fun clearInstantOrderAllowed() {
        instantOrderAllowed.setValue(null)
    }

    /**
     * Publishing also refreshes productTotals, which getProductTotal and hasProductOptions depend
     * on.
     */
    fun loadCartProducts() {
        cartProducts.setValue(buildCartProducts())
    }

    fun clearAddItemFlowerInvalid() {
        addItemFlowerInvalid.setValue(null)
    }

    /**
     * When ordering is disabled, the time is cleared and no fetch is scheduled.
     */
    fun startDeliveryTimer() {
        if (isOrderingDisabled()) {
            deliveryTime.setValue(null)
            return
        }

        // Loading is shown only when no earlier time exists, so a refresh keeps the old time
        // visible.
        deliveryTimeLoading.setValue(deliveryTime.value == null)

        // Cancelling before starting restarts the debounce window instead of stacking fetches.
        calculateExpectedDeliveryTimer.cancel()
        calculateExpectedDeliveryTimer.start()
    }

    fun clearAddItemUnavailable() {
        addItemUnavailable.setValue(null)
    }

    /**
     * Publishing the points value also updates discountText through its map.
     */
    fun updateDiscount() {
        val instapointsValue = getInstapointsValue()

        discount.setValue(instapointsValue)
    }

    fun clearWarningCode() {
        warningCode.setValue(null)
    }

    /**
     * Publishes the floored amount due after points, and totalCostText formats it.
     */
    fun updateTotalCost() {
        val deliveryShortfall = getDeliveryShortfall()

        totalCost.setValue(deliveryShortfall)
    }

    /**
     * Wraps the total with delivery, before instapoints, together with the shop currency.
     */
    fun getAmountModel(): AmountModel {
        val total = getTotalCostWithDelivery()

        return AmountModel(total, client.currency)
    }

    /**
     * Clears the user documents, then sends a remove-all cart action for a freshly loaded shop
     * snapshot.
     */
    fun removeAllItems() {
        baseApplication.clearUserDocuments()
        baseApplication.addToCart(
                null,
                ModifyCartEvent.Action.REMOVE_ALL,
                null,
                false,
                baseApplication.getArgsShop(true, clientKey),
                true
        )
    }

    fun getCanOrder(): LiveData<Boolean> = canOrder

    /**
     * Sends an Appboy custom event with the currency code, shop id, product title and the unit
     * price for this shop.
     */
    fun logCrossSellClick(product: CategoryDataProduct) {
        val appboyProperties = AppboyProperties()
        val loginRepository = LoginRepository(baseApplication)
        val genericData = loginRepository.loadGenericData()

        appboyProperties.addProperty("currency", genericData?.currencyCode)
        appboyProperties.addProperty("shopId", client.objectId)
        appboyProperties.addProperty("productName", product.title)
        appboyProperties.addProperty(
                "productUnitPrice",
                product.getRetailPriceNew(client.objectId)
        )

        Appboy.getInstance(baseApplication)
                .logCustomEvent("app_cross_sell_clicked", appboyProperties)
    }
}
