package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.getCustomOptionsKey
import com.dradavo.instashop.extensions.getSubtitle
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import og.CartEvent
import org.json.JSONArray
import qg.AddressResult
import qg.CartPayload
import qg.CartPayloadItem
import qg.CartResponse
import qg.GooglePayKeyRequest
import qg.GooglePayKeyResponse
import qg.TimeslotsResponse
import rg.BasketItem
import rg.BasketItemSource
import rg.ReorderRequest
import rg.SetBasketItemRequest
import rg.TimeslotsRequest
import ue.CartItemDao
import ve.CartProductModel
import zk.d_2

/**
 * Cart state for one client and store. The cached basket and its id live in the companion object,
 * so every instance of this repository shares them for the life of the process.
 */
class CartRepository(private val context: Context, private val clientId: String?, private val storeId: Int?, private val flowerOrder: FlowerOrderModel?) {
    private val application = context.applicationContext as BaseApplication
    private val preferences: SharedPreferences
    private val basketLiveData = MutableLiveData<List<CartEvent>>()
    private val deviceId: String
    val cartEntries: List<CartProductModel> = emptyList()
    private var resultFlow: d_2<ApiResponse<CartResponse>>? = null
    private var countDownTimer: CountDownTimer? = null
    private var currentBasketId: String? = null
    /**
     * The cart database is opened only when the DAO is first used, not when the repository is
     * built.
     */
    private val cartDao: Lazy<CartItemDao> = lazy {
        CartProductModelDatabase.getDatabase(application).cartDao()
    }

    init {
        preferences = context.getSharedPreferences("compared", Context.MODE_PRIVATE)
        deviceId = LoginRepository(application).getDeviceId()
    }

    /**
     * Entries with status 1 that are also confirmed are skipped. Every other entry is written to
     * the DAO, and the cart is reloaded after all writes. The returned list holds exactly the
     * entries that were written.
     */
    suspend fun collectEntriesToSync(): List<CartProductModel> {
        val entries = mutableListOf<CartProductModel>()
        cartEntries.filter {
            !(it.getStatus() == 1 && it.isConfirmed() == true)
        }.forEach {
            entries.add(it)
            getCartItemDao().insert(it)
        }

        reloadCartEntries()

        return entries
    }

    fun fetchAvailableTimeslots(
        dateNow: String?,
        clientId: String,
        latLong: DeliveryDetailsLocation,
        source: String,
        callback: (BasketResult<TimeslotsResponse>) -> Unit
    ) {
        // With no date given, the current time is used in UTC. Locale.ENGLISH keeps the digits
        // ASCII on any device locale, and GMT makes the literal 'Z' suffix true.
        val formattedDate = dateNow ?: run {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("GMT")
            format.format(Date())
        }
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).getSession()
        val phone = session?.getPhone()

        val trace = FirebasePerformance.getInstance().newTrace("getAvailableTimeslots")
        trace.putAttribute("source", source)
        trace.start()
        val request = TimeslotsRequest(
            formattedDate, clientId, application.getSystemInfo(), latLong.getLongitude(), latLong.getLatitude()
        )
        ApiClient.getService(application).getAvailableTimeslots(phone, request)
            .l0(AvailableTimeslotsCallback(trace, callback, application, request))
    }

    fun reorderAndMergeBaskets(
        orderId: String,
        clientId: String,
        shouldMergeBaskets: Boolean?,
        source: String,
        callback: (BasketResult<CartResponse>) -> Unit
    ) {
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).getSession()
        val phone = session?.getPhone()

        val trace = FirebasePerformance.getInstance().newTrace("reorderAndMergeBaskets")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val deviceId = LoginRepository(application).getDeviceId()
        val request = ReorderRequest(
            deviceId,
            orderId,
            clientId,
            shouldMergeBaskets,
            application.getSystemInfo()
        )
        ApiClient.getService(application).reorderAndMergeBaskets(phone, request)
            .l0(ReorderBasketsCallback(trace, callback, application, request))
    }

    /**
     * Reads the companion-level id, so it is shared by all instances.
     */
    fun getCachedBasketId(): String? = cachedBasketId

    fun getOrders(): LiveData<List<CartEvent>> = basketLiveData

    fun loadBasketIfEmpty(
        client: Client,
        include_ml: Boolean?,
        source: String
    ) {
        // The basket is loaded only when there is no active order with an object id and no pending
        // order.
        val isCheckoutFlow = application.getActiveOrder()
        if ((isCheckoutFlow == null || isCheckoutFlow.getObjectId() == null) && application.getPendingOrder() == null
        ) {
            // runBlocking holds the calling thread until reloadCartEntries and syncBasketState
            // return.
            runBlocking {
                reloadCartEntries()
                val map = buildBasketRequest(client, application.getLocationId(), includeMl = include_ml)
                syncBasketState(map, source) {
                    when (it) {
                        is BasketResult.SuccessResult -> {
                            it.data?.getPayload()?.let { b -> CartActions.handleCartUpdate(b) }
                        }
                        else -> {
                            // On any non-success result this instance drops its basket id.
                            currentBasketId = null
                        }
                    }
                }
            }
        }
    }

    fun addProductToCart(
        client: Client?,
        product: CategoryDataProduct?,
        productId: String?,
        quantity: Int,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource?,
        source: String,
        shouldTriggerCF: Boolean?
    ) {
        // The client is updated even when the early return below is taken.
        updateClient(client)
        val productSafe = productId ?: product?.getObjectId()

        // When this is true, nothing is sent to the server.
        if (isCartFunctionality == true) {
            return
        }

        sendBasketItem(client, productSafe, quantity, basketItemSource, false, source, shouldTriggerCF)
    }

    /**
     * Only entries that are not hidden and not removed are counted. A null isHidden counts as
     * visible, but a null isRemoved is excluded. For example, visible quantities 2 and 1 plus a
     * hidden 3 give 3.
     */
    fun getTotalQuantity2(): Int {
        val entries = cartEntries.filter {
            it.isHidden() != true && it.isRemoved() == false
        }
        return entries.sumOf { it.getQuantity() }
    }

    fun getTotalPrice(): Double {
        // The server total wins, and cartTotal2 is used only when it is null.
        return getServerTotal() ?: cartTotal2
    }

    fun trackClient(client: Client?) {
        Analytics.setUserProperties(application, client, getAnalyticsSource())
    }

    /**
     * Returns null while no basket is cached.
     */
    val basketCode: String?
        get() = cachedBasket?.getCode()

    /**
     * Returns an empty list while no basket is cached.
     */
    val basketItems: List<CartPayloadItem>
        get() = cachedBasket?.getItems() ?: emptyList()

    fun updateCartEntry(
        cartEntry: CartProductModel?,
        client: Client?,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource,
        source: String
    ) {
        // Logging happens before the early return, so it also runs when nothing is sent.
        logCartEntry(cartEntry = cartEntry, client = client)

        if (isCartFunctionality == true) {
            return
        }

        // A null entry is sent with a null product id and quantity 0.
        sendBasketItem(client, cartEntry?.getProductId(), cartEntry?.getQuantity() ?: 0, basketItemSource, false, source)
    }

    fun getMessageLiveData(): LiveData<String> = messageLiveData

    /**
     * Only logs the entry.
     */
    fun deleteCartEntry(cartEntry: CartProductModel?, client: Client?) {
        logCartEntry(cartEntry = cartEntry, client = client)
    }

    private val messageLiveData = MutableLiveData<String>()

    fun fetchGooglePayPublicKey(
        currency: String?,
        source: String,
        callback: (AddressResult<GooglePayKeyResponse>) -> Unit
    ) {
        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).getSession()
        val phone = session?.getPhone()

        val trace = FirebasePerformance.getInstance().newTrace("getGooglePayPublicKey")
        trace.putAttribute("source", source)
        trace.start()
        val request = GooglePayKeyRequest(currency, application.getSystemInfo())
        ApiClient.getService(application).getGooglePayPublicKey(phone, request)
            .l0(GooglePayPublicKeyCallback(trace, callback, application, request))
    }

    /**
     * Status and active are read from the product JSON under clients[clientId]. Each is null when
     * that path is absent.
     */
    suspend fun addToBasket(
        context: Context,
        product: CategoryDataProduct,
        customOptions: String?,
        quantity: Int,
        addToTop: Boolean,
        isProductFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelatedProducts: Int?,
        sourceFamilyPair: String?,
        addDirectly: Boolean
    ) {
        saveCartEntry(
            product.getObjectId(),
            product.getImageUrl(),
            product.originalUrl,
            application.getProductIndex(product),
            product.getZoomed(),
            product.getTitle(),
            getSubtitle(product, context.applicationContext as BaseApplication),
            product.getProductDescription()?.toString(),
            product.getPackagingString(),
            product.getDimensionsString(),
            product.getRetailPriceNewWithoutExtra(clientId),
            product.getOriginalPricePriceNew(clientId),
            quantity,
            customOptions,
            product.brandObject?.getName() ?: product.getBrand(),
            sourceFamilyPair ?: product.getSourceFamilyPair(),
            product.getCategory(),
            product.getOptions()?.isMandatory() == true,
            product.getOptions()?.isMultiSelect() == true,
            product.getRequiresPrescription()?.toString(),
            product.getExcludedFromMinimumOrder() == true,
            product.getProductObject()
                ?.getAsJsonObject("clients")
                ?.getAsJsonObject(clientId)
                ?.get("status")
                ?.getAsInt(),
            product.getProductObject()
                ?.getAsJsonObject("clients")
                ?.getAsJsonObject(clientId)
                ?.get("active")
                ?.asBoolean,
            product.brandObject?.getId(),
            product.getPurchaseCap()?.getLimit(),
            product.getPurchaseCap()?.getMessage(),
            product.getPurchaseCap()?.getPeriod(),
            addToTop,
            isProductFromRelated,
            sourceProductID,
            positionInRelatedProducts,
            product.hasMandatoryCustomOptions,
            product.hasCustomOptions,
            addDirectly,
            product.getColor(),
            serializeProductImages(product),
            product.isInWishlist(),
            Gson().toJson(product.getReturnDateMessage()),
            product.getObjectId() + getCustomOptionsKey(product, customOptions).getSuffix()
        )
    }

    /**
     * Converts an org.json array into a Gson JsonArray by round-tripping it through its string
     * form. Returns null when the key is missing or the value is not a JSONArray. It also returns
     * null when parsing throws IllegalStateException.
     */
    fun parseImpulseFamilyPatterns(hashMap: Map<String, Any>): JsonArray? {
        var ratesJson: JSONArray? = null
        try {
            if (hashMap.containsKey("impulseFamilyPatterns")) {
                ratesJson = hashMap["impulseFamilyPatterns"] as? JSONArray
            }
            ratesJson?.let {
                return JsonParser.parseString(it.toString()).asJsonArray
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return null
    }

    fun setBasketItem(
        client: Client,
        basketItem: BasketItem,
        source: String,
        callback: (BasketResult<CartResponse>) -> Unit
    ): d_2<ApiResponse<CartResponse>> {

        val application = context.applicationContext as BaseApplication
        val session = LoginRepository(application).getSession()
        val phone = session?.getPhone()

        var address: LocationInfo? = null
        var ip: String? = null

        // Address priority when not pickup: the flower order's delivery details, then the selected
        // address (when its id is non-empty), then the flower order's location info, then the last
        // delivery details, then the current location. The flower-order location and the current
        // location carry no address id. Pickup sends both as null.
        with(client) {
            if (!isPickup()) {
                if (isFlowerOrder() && flowerOrder?.getDeliveryDetails() != null) {
                    ip = flowerOrder?.getDeliveryDetails()?.getAddressId()
                    address = flowerOrder?.getDeliveryDetails()?.getLocation()
                } else {
                    if (application.getSelectedAddressId() != "") {
                        ip = application.getSelectedDeliveryDetails()?.getAddressId()
                        address = application.getSelectedDeliveryDetails()?.getLocation()
                    } else {
                        if (isFlowerOrder() && flowerOrder?.getLocationInfo() != null) {
                            address = flowerOrder?.getLocationInfo()
                        } else {
                            if (application.getLastDeliveryDetails() != null) {
                                ip = application.getLastDeliveryDetails()?.getAddressId()
                                address = application.getLastDeliveryDetails()?.getLocation()
                            } else {
                                address = application.getCurrentLocation()
                            }
                        }
                    }
                }
            }
        }

        val promoQuantities = getPromoQuantities(client.isFashion())

        val trace = FirebasePerformance.getInstance().newTrace("setBasketItem")
        trace.putAttribute("androidVersion", Build.VERSION.SDK_INT.toString())
        trace.putAttribute("source", source)
        trace.start()

        val deviceId = LoginRepository(application).getDeviceId()
        // Uses the constructor's clientId rather than anything from the client argument.
        val request = SetBasketItemRequest(
            deviceId, clientId, basketItem, promoQuantities,
            ip, address, application.getSystemInfo(),
            if (client.getPromoCode().isNullOrEmpty()) null else client.getPromoCode()
        )
        // The callback is attached before the call is returned, so the caller receives a call that
        // is already enqueued.
        val call = ApiClient.getService(application).setBasketItem(phone, request)
        call.l0(SetBasketItemCallback(trace, callback, application, request))
        return call
    }

    /**
     * Holds state shared across all instances for the life of the process.
     */
    companion object CartActions {
        private var cachedBasket: CartPayload? = null
        private var cachedBasketId: String? = null
    }
}
