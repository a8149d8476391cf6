package com.dradavo.instashop.repositories

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.B_2
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.ApiClient
import entities.CartProductModel
import events.CartEvent
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import requests.BasketItem
import requests.BasketItemSource
import requests.ImpulseProductsRequest
import requests.PaymentMethodsRequest
import requests.PointsSummary
import responses.BasketProduct
import responses.CartPayload
import responses.CartResponse
import responses.ImpulseProductsResponse
import responses.PaymentMethodsResponse
import zk.d_2

class CartRepository {

    private val flowerOrder : FlowerOrderModel = FlowerOrderModel()

    companion object {

        // These companion fields are shared by every CartRepository instance, so one instance's
        // basket cache is visible to all the others.
        private val campaignsLiveData = B_2<List<Campaign>>()
        private var cachedBasket: CartPayload? = null
        private var cachedBasketId: String? = null
        private var basketItems: List<BasketProduct>? = null

    }
    private lateinit var application : BaseApplication

    private lateinit var cartDao: Lazy<CartDao>
    private lateinit var context : Context

    private lateinit var clientId: String

    private var countDownTimer : CountDownTimer? = null


    /**
     * This is a lateinit field. getCartTotal throws UninitializedPropertyAccessException if it is
     * called before the entries are loaded.
     */
    private lateinit var cartEntries : List<CartProductModel>

    private lateinit var messageLiveData : B_2<String>
    private lateinit var resultFlow : d_2<ApiResponse<CartResponse>>

    private var cartId: String? = null

    private var quantityLimit : Int? = null

    private lateinit var basketLiveData : B_2<List<CartEvent>>

    suspend fun addProductToCart(
        productID: String?,
        productImage: String?,
        productOriginalImage: String?,
        productImageHasBackground: Int?,
        areProductImagesZoomed: Boolean?,
        productNonLocalizedTitle: String?,
        productTitle: String?,
        productDescription: String?,
        productPackagingInformation: String?,
        productDimensionsInformation: String?,
        productPrice: Double?,
        productOriginalPrice: Double?,
        productQuantity: Int,
        productCustomOptionsJSONString: String?,
        productBrand: String?,
        sourceFamilyPair: String?,
        productCategory: String?,
        productIsInsurancePlaceholder: Boolean,
        productIsPrescriptionPlaceholder: Boolean,
        productRequiresPrescription: String?,
        productIsExcludedFromMinimumOrder: Boolean,
        productStatus: Int?,
        isProductActive: Boolean?,
        productBrandId: String?,
        purchaseCapLimit: Int?,
        purchaseCapRuleID: String?,
        purchaseCapMultiplier: Double?,
        addToTop: Boolean,
        isProductFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelatedProducts: Int?,
        hasMandatoryCustomOptions: Boolean?,
        hasCustomOptions: Boolean?,
        addDirectly: Boolean,
        color: String?,
        productImagesJSONString: String?,
        isInWishlist: Boolean,
        returnDateMessageJSONString: String?,
        uniqueId: String?
    ) {
        // Only a non-direct add merges into an existing entry. A direct add always inserts a new
        // entry, even if the same product with the same options is already in the cart.
        if (!addDirectly) {
            // Entries match on product ID together with the raw custom-options JSON string, so the
            // same product with other options is a separate entry.
            val cartEntry = findCartEntry(productID, productCustomOptionsJSONString)
            if (cartEntry != null) {
                // The entry's quantity is replaced by productQuantity, not increased by it. The
                // early return skips reloadCartEntries below.
                setCartEntryQuantity(cartEntry, productQuantity)
                return
            }
        }
        insertCartEntry(productID, productImage, productOriginalImage, productImageHasBackground, areProductImagesZoomed,
            productNonLocalizedTitle, productTitle, productDescription, productPackagingInformation, productDimensionsInformation,
            productPrice, productOriginalPrice, productQuantity, productCustomOptionsJSONString, productBrand,
            sourceFamilyPair, productCategory, productIsInsurancePlaceholder, productIsPrescriptionPlaceholder, productRequiresPrescription,
            productIsExcludedFromMinimumOrder, productStatus, isProductActive, productBrandId, purchaseCapLimit, purchaseCapRuleID, purchaseCapMultiplier,
            addToTop, isProductFromRelated, sourceProductID, positionInRelatedProducts, hasMandatoryCustomOptions, hasCustomOptions,
            color, productImagesJSONString, isInWishlist, returnDateMessageJSONString, uniqueId
        )
        // Cart entries are reloaded after every insert so that cartEntries reflects the new row.
        reloadCartEntries()
    }

    fun getImpulseProducts(
        context: Context,
        uniqueCartProductIDs: List<String>?,
        categoryId: String?,
        subCategoryId: String?,
        page: Int,
        isDiscountsCategory: Boolean?,
        isDiscountsSubCategory: Boolean?,
        source: String,
        sourceTrace: String,
        callback: (BasketResult<ImpulseProductsResponse>) -> Unit
    ): d_2<ApiResponse<ImpulseProductsResponse>> {

        val application = context.applicationContext as BaseApplication
        val loginRepository = LoginRepository(application)
        val myTrackerID = loginRepository.getCurrentUser()?.getTrackerId()

        val trace = FirebasePerformance.getInstance().newTrace("getImpulseProducts")
        trace.putAttribute("source", sourceTrace)
        trace.start()

        val filteredCategories: MutableList<String> = mutableListOf()
        // Only business types with a non-empty thumbnail are sent. A null business type is sent as
        // an empty string.
        application.getBusinessTypes()?.forEach { category ->
            if (!category.getThumbnail().isNullOrEmpty()) {
                filteredCategories.add(category.getBusinessType() ?: "")
            }
        }

        // Reading the lateinit clientId throws if it has not been assigned yet.
        val clientID = clientId
        val latitude = application.getLocation().getLatitude()
        val longitude = application.getLocation().getLongitude()
        val countryCode = application.getCountryCode()
        val appVersion = application.getSystemInfo()
        // An empty list is sent as no list at all
        val cartProductIds = uniqueCartProductIDs?.takeIf { it.isNotEmpty() }

        val impulseProductsBody = ImpulseProductsRequest(
            cartProductIds,
            clientID,
            appVersion,
            source,
            page,
            categoryId,
            subCategoryId,
            latitude,
            longitude,
            countryCode,
            isDiscountsCategory,
            isDiscountsSubCategory,
            application.getFilterIds(),
            filteredCategories,
            application.getAreaId(),
        )

        val call = ApiClient.getService(context).getImpulseProducts(myTrackerID, impulseProductsBody)

        // The trace is started before the request and handed to the callback together with the
        // request body.
        call.l0(ImpulseProductsCallback(trace, callback, application, impulseProductsBody))

        // The call is returned to the caller even though the callback is already attached.
        return call
    }

    fun submitBasketItemIfNoOrder(
        client: Client?,
        basketItem: BasketItem,
        isOpenCategory: Boolean?,
        source: String
    ) {
        val objectID = application.getActiveOrder()
        // The basket item is submitted only when there is no active order with an object ID and no
        // current cart.
        if (objectID?.getObjectId() == null) {
            val cart = application.getCurrentCart()
            if (cart == null) {
                // runBlocking blocks the calling thread until the sync coroutine finishes, so this
                // should not be called from the main thread.
                runBlocking(
                    block = BasketSyncCoroutine(
                        client,
                        this,
                        basketItem,
                        source,
                        null
                    )
                )
            }
        }
    }

    fun updateProductInCart(
        client: Client?,
        product: CategoryDataProduct,
        sourceFamilyPair: String?,
        quantity: Int,
        addToTop: Boolean,
        isFromRelated: Boolean?,
        sourceProductID: String?,
        positionInRelated: Int?,
        uniqueId: String?,
        isProductFromRelated: Boolean,
        isCartFunctionality: Boolean?,
        basketItemSource: BasketItemSource?,
        source: String,
        shouldTriggerCF: Boolean?
    ) {
        // This blocks the calling thread until both the basket update and finishProductUpdate
        // complete.
        runBlocking {
            addToBasket(
                application,
                product,
                sourceFamilyPair,
                quantity,
                addToTop,
                isFromRelated,
                sourceProductID,
                positionInRelated,
                uniqueId,
                isProductFromRelated
            )

            // This runs only after addToBasket has returned, so it sees the updated basket.
            finishProductUpdate(client)
        }
    }

    fun impulseProductsToJsonArray(hashMap: Map<String, Any?>): JsonArray? {
        // A missing key returns null, while a present key always returns a Gson array. That array
        // is empty when the value is null or not an org.json JSONArray.
        return if (hashMap.containsKey("impulseProducts")) {
            val jsonArray = JsonArray()
            val jsonArrayFromApi = hashMap["impulseProducts"] as? JSONArray
            jsonArrayFromApi?.let {
                // The org.json array is converted to a Gson array by serialising it and parsing
                // the result again.
                JsonParser.parseString(it.toString()).asJsonArray
            } ?: jsonArray
        } else {
            null
        }
    }

    fun buildPointsSummary(client: Client): PointsSummary {
        val pointsSummary = PointsSummary()
        val pointsRules = application.getPointsRules()
        val pointsRuleTypes = application.getPointsRuleTypes()
        // Money value of one point in the client's country
        val pointValue = client.getCountry()?.getPointValue() ?: 0.0

        val primaryRules = JsonObject()
        for (key in pointsRules.keys) {
            val rule = JsonObject()
            // A key with no matching rule type is stored as JSON null.
            rule.addProperty("type", pointsRuleTypes[key])
            // Each rule's money value is its points times pointValue. For example, 200 points at
            // 0.05 gives 10.0. Without a country point value, every value is 0.0.
            rule.addProperty("value", pointsRules[key]!! * pointValue)
            rule.addProperty("points", pointsRules[key])
            primaryRules.add(key, rule)
        }

        val secondaryPointsRules = application.getSecondaryPointsRules()
        val secondaryPointsRuleTypes = application.getSecondaryPointsRuleTypes()
        val secondaryRules = JsonObject()
        for (key in secondaryPointsRules.keys) {
            val rule = JsonObject()
            rule.addProperty("type", secondaryPointsRuleTypes[key])
            // Secondary rules are priced with the same per-point value as the primary ones.
            rule.addProperty("value", secondaryPointsRules[key]!! * pointValue)
            rule.addProperty("points", secondaryPointsRules[key])
            secondaryRules.add(key, rule)
        }

        pointsSummary.primaryRules = primaryRules
        pointsSummary.secondaryRules = secondaryRules
        pointsSummary.points = application.getPoints()
        // With 1500 points and a pointValue of 0.02, this gives 30.0.
        pointsSummary.pointsValue = application.getPoints() * pointValue
        return pointsSummary
    }

    fun getCartTotal(): Double {
        // Unless all entries count, only active entries with status 1 that are not excluded are summed
        val countedEntries = cartEntries.filter { entry ->
            shouldCountAllEntries() ||
                (entry.getProductStatus() == 1 && entry.isProductActive() == true && entry.isExcluded() != true)
        }
        // An empty or fully filtered cart totals 0.0. A null isProductActive excludes the entry,
        // while a null isExcluded keeps it. For example, two counted entries priced 3.5 and 6.0
        // total 9.5.
        var total = 0.0
        for (entry in countedEntries) {
            total += entry.totalPrice()
        }
        return total
    }

    fun getPaymentMethodsForClient(
        clientId: String?,
        basketValue: Double?,
        scheduling: JsonObject?,
        source: String,
        callback: (BasketResult<PaymentMethodsResponse>) -> Unit
    ) {
        // This reads the lateinit context field, not a parameter. The clientId parameter shadows
        // the clientId field.
        val application = context.applicationContext as BaseApplication
        val myTrackerID = LoginRepository(application).getCurrentUser()?.getTrackerId()

        val trace = FirebasePerformance.getInstance().newTrace("getPaymentMethodsForClient")
        trace.putAttribute("source", source)
        trace.start()

        val systemInfo = application.getSystemInfo()
        val paymentMethodsBody = PaymentMethodsRequest(clientId, basketValue, systemInfo, scheduling)
        ApiClient.getService(application).getPaymentMethodsForClient(myTrackerID, paymentMethodsBody)
            .l0(PaymentMethodsCallback(trace, callback, application, paymentMethodsBody))
    }

}
