package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.ApiClientProvider
import com.dradavo.instashop.utils.ApiResult
import basket.CartDetails
import basket.CartPayload
import basket.CartResponse
import dao.CartItemDao
import entities.CartProductModel
import events.CartEvent
import kotlinx.coroutines.runBlocking
import requests.BasketItemSource
import requests.BasketRequest
import requests.CartItem
import retrofit2.Call

class CartRepository {

    private val basketLiveData = MutableLiveData<List<CartEvent>>()
    private val context: Context
    private val application: BaseApplication
    private val quantityLimit: Int?
    private var cartId: String? = null
    private val clientId: String
    private val clientName: String?
    private val flowerOrder: FlowerOrderModel?
    private val preferences: SharedPreferences
    private var countDownTimer: CountDownTimer? = null
    private var resultFlow: Call<ApiResponse<CartResponse>>? = null

    /**
     * The database DAO is fetched on first use only.
     */
    private val cartDao: CartItemDao by lazy { application.database.cartItemDao() }

    val cartEntries: List<CartProductModel>

    fun getBasketLatitude(): Double? =
        cachedBasket?.getLocation()?.getDelivery()?.getLatitude()

    fun getBasketLongitude(): Double? =
        cachedBasket?.getLocation()?.getPickup()?.getLongitude()

    suspend fun addCartProduct(cartProduct: CartProductModel?) {
        // A null product is ignored and the entries are not reloaded.
        cartProduct ?: return
        cartDao.addItem(cartProduct)
        reloadCartEntries()
    }

    // Sums value times quantity of the entries under the given rule; without an open order only
    // enabled, non-excluded entries of type 1 count.
    fun getRuleTotal(ruleID: String?): Double = cartEntries
        .filter { hasOpenOrder() || (it.itemType == 1 && it.isEnabled == true && it.isExcluded != true) }
        .filter { it.ruleId == ruleID }
        .sumOf { (it.ruleValue ?: 0.0) * it.quantity }

    fun getBasketLongitudeAlt(): Double? =
        cachedBasket?.getLocation()?.getDelivery()?.getLongitude()

    suspend fun deleteBasket() {
        cartDao.deleteAllForClient(clientId)
        reloadCartEntries()
    }

    // Enabled, non-excluded, non-flagged entries of type 1 are left out of the count.
    fun getTotalQuantity(): Int = cartEntries
        .filterNot { it.itemType == 1 && it.isEnabled == true && it.isExcluded != true && it.isFlagged != true }
        .sumOf { it.quantity }

    fun addToBasket(
        client: Client?,
        itemId: String?,
        size: String?,
        brand: String?,
        quantity: Int,
        isCartFunctionality: Boolean?,
        isSku: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        runBlocking {
            ensureProductLoaded(itemId, size, brand, quantity, isSku)
            // Entries are matched by SKU when isSku is true, otherwise by product id.
            val existing = cartEntries.firstOrNull {
                if (isSku == true) it.sku == itemId else it.productId == itemId
            }

            // An existing entry's quantity takes priority over the quantity passed in.
            updateProductInCart(
                client = client,
                productId = itemId,
                quantity = existing?.quantity ?: quantity,
                isSelected = isCartFunctionality,
                basketItemSource = basketItemSource,
                source = source
            )
        }
    }

    suspend fun removeProduct(productID: String?) {
        productID ?: return
        cartDao.deleteByProductId(productID)
        reloadCartEntries()
    }

    /**
     * Ids A, A, B give [A, B], so entries for the same product with different options appear once.
     */
    fun getProductIds(): List<String> = cartEntries
        .mapNotNull { it.productId }
        .distinct()
        .toMutableList()

    fun fetchUserBasket(client: Client, callback: (ApiResult<CartResponse>) -> Unit) {
        // Coordinate precedence: flower-order delivery details, then the flower order's custom
        // location (its coordinates are read from androidLocation), then the app default when no
        // delivery details exist, else the app's delivery details with 0.0 for any missing
        // coordinate.
        val coordinate = when {
            client.isFlowerOrder == true && flowerOrder?.deliveryDetails != null -> Location(
                flowerOrder.deliveryDetails?.location?.latitude,
                flowerOrder.deliveryDetails?.location?.longitude
            )
            client.isFlowerOrder == true && flowerOrder?.customLocation != null -> Location(
                flowerOrder.androidLocation?.latitude,
                flowerOrder.androidLocation?.longitude
            )
            application.deliveryDetails == null -> Location(
                application.defaultLocation.latitude,
                application.defaultLocation.longitude
            )
            else -> Location(
                application.deliveryDetails?.location?.latitude ?: 0.0,
                application.deliveryDetails?.location?.longitude ?: 0.0
            )
        }

        val userId = client.userId
        val deviceId = LoginRepository(application).getDeviceId()
        val systemInfo = application.systemInfo
        // A null or empty display name sends a null partner id.
        val partnerId = if (!client.displayName.isNullOrEmpty()) client.displayName else null

        val requestBody = BasketRequest(userId, deviceId, systemInfo, coordinate, partnerId)

        val session = LoginRepository(application).session
        // The basket id comes from the stored session and is null when there is no session.
        val basketId = session?.cartId
        val call = ApiClientProvider.service(application).retrieveBasket(basketId, requestBody)

        // The trace starts before enqueue so the timing covers the request. It is handed to the
        // callback along with the request body.
        val trace = FirebasePerformance.getInstance().newTrace("getUserBasketForClient")
        trace.start()
        call.enqueue(
            UserBasketCallback(
                trace = trace,
                repository = this,
                requestBody = requestBody,
                onComplete = callback
            )
        )
    }

    suspend fun syncRetrievedProducts(retrievedProducts: List<Pair<String, Int>>?, basket: CartDetails?) {
        runBlocking {
            saveBasketId(basket?.getBasketId())
            // Products with no matching cart entry are skipped. For matches, the retrieved
            // quantity is added to the stored one rather than replacing it.
            retrievedProducts?.forEach { (productID, quantity) ->
                findCartEntry(productID, null)?.let { addQuantity(it, quantity) }
            }
            reloadCartEntries()
        }
    }

    fun getCartItemCount(context: Context, clientID: String?, result: ((Int) -> Unit)?) {
        // A null client id returns without ever invoking the callback.
        clientID ?: return
        runBlocking {
            // Blocks the calling thread on the DAO read. The count is the sum of quantities, not
            // the number of rows.
            val count = cartDao.getItemsSync(clientID).sumOf { it.quantity }
            result?.invoke(count)
        }
    }

    fun hasFlaggedItems(): Boolean = cartEntries.any { it.isFlagged == true }

    suspend fun increaseProductQuantity(productID: String?, customOptionsJSONString: String?): CartProductModel? {
        val cartEntry = findCartEntry(productID, customOptionsJSONString) ?: return null
        addQuantity(cartEntry, 1)
        reloadCartEntries()
        return cartEntry
    }

    fun updateBasket(result: CartPayload) {
        // cachedBasket lives in the companion object, so every instance shares it, and the
        // location getters read from it.
        cachedBasket = result
        val basketId = result.getDetails()?.getBasketId()
        saveBasketId(basketId)
        updateCampaigns(cachedBasket?.getCampaigns())
        updateUpsellInfo(cachedBasket?.getUpsellInfo())
    }

    fun increaseQuantityInBasket(
        client: Client?,
        productID: String?,
        customOptionsJSONString: String?,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        // syncBasket runs even when increaseProductQuantity found no entry and returned null.
        runBlocking {
            increaseProductQuantity(productID, customOptionsJSONString)
            syncBasket(client)
        }
    }

    fun getFlaggedProducts(): List<CartItem>? = cartEntries
        .filter { it.isHighlighted == true }
        .map {
            // The result is null rather than an empty list when nothing is highlighted.
            CartItem(
                product = it.title,
                productId = it.productId,
                imageUrl = it.imageUrl,
                quantity = it.quantity,
            )
        }.ifEmpty { null }

    /**
     * Zero or a negative available quantity both count as empty.
     */
    fun isBasketEmpty(): Boolean = getAvailableQuantity() <= 0

    companion object {
        private var cachedBasket: CartPayload? = null
    }
}
