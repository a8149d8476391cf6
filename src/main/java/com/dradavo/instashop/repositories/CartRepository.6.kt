package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.BuildConfig
import com.dradavo.instashop.extensions.getTotalExtraPrice
import com.dradavo.instashop.extensions.toCustomOptionGroups
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.utils.AppUtils
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import og.CartEvent
import qg.CartResponse
import rg.BasketItemSource
import rg.BasketProduct
import ve.AppConfig
import ve.CartProductModel
import ue.CartItemDao
import com.dradavo.instashop.models.pojo_models.ApiResponse
import kotlin.math.min

class CartRepository(
    private val application: BaseApplication,
    private val preferences: SharedPreferences,
) {
    private var resultFlow: Flow<ApiResponse<CartResponse>>? = null
    private var countDownTimer: CountDownTimer? = null
    private var lastValue: String? = null
    private val basketLiveData = MutableLiveData<List<CartEvent>>()
    private val cartEntries: MutableList<CartProductModel> = ArrayList()
    /**
     * Resolved once at construction, so a repository must be built only while a pharmacy or active
     * client exists; otherwise `!!` throws. Later client switches need a new instance.
     */
    private val clientId = if (BuildConfig.PHARMACY_FLAG)application.getCurrentPharmacy()!!.id
    else preferences.activeClient!!.id!!
    private val cartLimit = AppUtils.getAppSettings(application)["cartItemsLimit"]?.asInt?:Int.MAX_VALUE
    private val quantityLimit = preferences.clientPermissions.cartItemsLimit
    private val context: Context = application.getCurrentActivity()!!


    private val cartDaoInstance: CartItemDao by lazy { application.getDatabase().cartItemDao() }

    fun hasEntryAvailableInCountry(context: Context): Boolean {
        val appConfig = LoginRepository(context as BaseApplication).getConfig()!!
        val countryId = AppUtils.getAppSettings(context)["countryCode"]?.asString?:appConfig.countryCode!!
        return cartEntries.any { it.isCountryAvailable(countryId) }
    }

    private fun getCartItemsJson(): String? {
        // This filter matters only outside the fashion build, where it keeps entries that have a
        // pharmacy and no fashion. In the fashion build the method returns null.
        val fashionEntriesToConsume = cartEntries.filter { BuildConfig.FASHION_FLAG || (it.getHasFashion() != true && it.getHasPharmacy() == true) }
        val fashionCartJson = if (BuildConfig.FASHION_FLAG) null else JsonArray().apply {
            fashionEntriesToConsume.forEach {
                val jsonObject = JsonObject().apply {
                    it.fashionId?.let { id -> addProperty("id", id) }
                    it.cartId?.let { id -> addProperty("cartId", id) }
                }
                add(jsonObject)
            }
        }
        return fashionCartJson?.toString()
    }

    private fun parseCustomOptions(customOptionsJSONString: String?): String? {

        if (customOptionsJSONString.isNullOrEmpty())
            return null

        val jsonArray: JSONArray = try {
            JSONArray(customOptionsJSONString)
        } catch (e: Exception) {
            Logger.error(e.message, "parseCart")
            return null
        }
        val jsonArray1 = JSONArray()
        for (i in 0 until jsonArray.length()) {
            val jsonObject = try {
                jsonArray.getJSONObject(i)
            } catch (e: JSONException) {
                Logger.error(e.message, "parseCart")
                // One malformed element discards the whole options array, not just that element.
                return null
            }
            // getString throws JSONException when "groupId" is absent, and that exception is not
            // caught here.
            val groupId = jsonObject.getString("groupId")
            val group = LoginRepository.getProductsGroup().find { it.id == groupId }
            // If the group is unknown, the defaults allow zero options and multiple selection. A
            // null group name leaves "groupName" out.
            jsonObject.put("minOptions", group?.minOptions?:0)
            jsonObject.put("multipleSelection", group?.multipleSelection?:true)
            jsonObject.put("groupName", group?.name)
            // The server-side key is "id", so "groupId" is renamed rather than copied.
            jsonObject.put("id", groupId)
            jsonObject.remove("groupId")

            jsonArray1.put(jsonObject)
        }
        return jsonArray1.toString()
    }

    fun buildProductsJson(isFashionFlow: Boolean): JSONArray {
        val productsArray = JSONArray()
        // While an order is being edited every entry counts; otherwise only available, visible, non-deleted ones (or all in the fashion flow)
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isVisible == true && it.isDeleted != true || isFashionFlow) }.forEach { cartEntry ->
            cartEntry.customOptions?.let { customOptionsJSONString ->


                val customOptionsJSONString = parseCustomOptions(customOptionsJSONString)
                // Only entries that have customOptions reach this point. If parsing returned null
                // or failed, groups is null and the key is omitted by org.json.
                val groups = try {
                    val s = JSONArray(customOptionsJSONString)
                    s
                } catch (e: Exception) {
                    null
                }

                val productJson = JSONObject().apply {
                    put("productId", cartEntry.productId)
                    put("timeStamp", null)
                    // The lookup uses the raw customOptions string, so it matches the same entry
                    // variant, not the rewritten JSON.
                    put("quantity", getProductQuantity(cartEntry.productId, cartEntry.customOptions))
                    put("groups", groups)
                    // An extraPrice of 0.0 is used when options are absent or cannot be turned
                    // into groups.
                    put("extraPrice", customOptionsJSONString?.let { it ->
                        val optionGroups: List<Group>? = it.toCustomOptionGroups()
                        if (optionGroups != null)
                            optionGroups.getTotalExtraPrice()
                        else 0.0
                    } ?: 0.0)

                }
                productsArray.put(productJson)
            }
        }
        return productsArray
    }

    fun hasOpenOrder(): Boolean {
        val item: OrderHistoryItem? = application.editingOrder
        // An order counts as being edited only when editingOrder carries an orderId.
        return item?.orderId != null
    }

    fun getImpulseProductsParams(context: Context): Map<String, Any> {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // A context whose application is not BaseApplication yields empty params.
        val application = context.applicationContext as? BaseApplication ?: return params
        val impulseProductIds: List<String> = application.getImpulseProducts(clientId) ?: ArrayList()
        val impulseProducts = JSONArray()
        val impulseFamilyPatterns = JSONArray()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isVisible == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productId = cartEntry.productId ?: return@forEach
            val impulseProductId = impulseProductIds.firstOrNull { it == productId }
            if (impulseProductId != null) {
                impulseProducts.put(impulseProductId)
                // A family pattern is added only for impulse products that record a sourceFamily.
                if (!cartEntry.sourceFamily.isNullOrEmpty()) {
                    val familyPattern = JSONObject().apply {
                        put("productId", productId)
                        put("sourceFamily", cartEntry.sourceFamily)
                    }
                    impulseFamilyPatterns.put(familyPattern)
                }
            }
        }
        // Empty arrays are left out of the map rather than sent empty.
        if (impulseProducts.length() > 0) {
            params["impulseProducts"] = impulseProducts
        }
        if (impulseFamilyPatterns.length() > 0) {
            params["impulseFamilyPatterns"] = impulseFamilyPatterns
        }
        return params
    }

    /**
     * The in-memory list mirrors the DAO for this client. Rows with quantity 0 or less stay in the
     * database but are hidden here.
     */
    suspend fun reloadCart() {
        cartEntries.clear()
        val entries = cartDaoInstance.getCartItems(clientId)
        cartEntries.addAll(entries.filter { it.quantity > 0 })
    }

    fun getBasketProducts(basketItemSource: BasketItemSource?, impulseProductId: String?): List<BasketProduct> {
        val basketProducts = ArrayList<BasketProduct>()
        cartEntries.filter { it.isDeleted != true }.forEach { cartEntry ->
            // One basket product per product id
            if (basketProducts.any { it.productId == cartEntry.productId }) return@forEach
            val basketProduct = BasketProduct()
            // The quantity is the product's total count across all option variants, not just this
            // entry's.
            basketProduct.quantity = getProductCount(cartEntry.productId, true).toString()
            basketProduct.productId = cartEntry.productId
            // Only the impulse product carries the source; other products keep theirs unset.
            if (cartEntry.productId == impulseProductId) {
                basketProduct.source = basketItemSource
            }
            basketProducts.add(basketProduct)
        }
        return basketProducts
    }

    suspend fun deleteEntries(productID: String?, uniqueID: String?): List<CartProductModel> {
        val deletedEntries: MutableList<CartProductModel> = ArrayList()
        cartEntries.filter {
            (if (uniqueID != null) it.uniqueId == uniqueID else it.productId == productID) && it.clientId == clientId
        }.forEach {
            deletedEntries.add(it)
            cartDaoInstance.delete(it)
        }
        // Reloading keeps the cache consistent with the rows just deleted.
        reloadCart()
        return deletedEntries
    }

    @Throws(JSONException::class)
    fun getCartProductsJson(): JsonArray? {
        val productsArray = JSONArray()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isVisible == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productJson = JSONObject().apply {
                put("productId", cartEntry.productId)
                put("quantity", getProductQuantity(cartEntry.productId, cartEntry.customOptions))
            }
            productsArray.put(productJson)
        }
        return try {
            JsonParser.parseString(productsArray.toString()).asJsonArray
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }
    }

    suspend fun deleteEntriesByProduct(productID: String?): List<CartProductModel> {
        val deletedEntries: MutableList<CartProductModel> = ArrayList()
        cartEntries.filter { it.productId == productID && it.clientId == clientId }.forEach {
            deletedEntries.add(it)
            cartDaoInstance.delete(it)
        }
        reloadCart()
        return deletedEntries
    }

    fun getCartProductsAnalyticsJson(forBraze: Boolean): JsonObject {
        val productsJson = JsonObject()
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isVisible == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productJson = JsonObject()
            productJson.addProperty("quantity", getProductCount(cartEntry.productId, false))
            cartEntry.brandId?.let { productJson.addProperty("brandId", it) }
            if (!forBraze) {
                cartEntry.brand?.let { productJson.addProperty("brand", it) }
            }
            if (forBraze) {
                cartEntry.category?.let { productJson.addProperty("category", it) }
            }
            val price = cartEntry.price ?: 0.0
            val extraPrice = cartEntry.customOptions?.toCustomOptionGroups()?.getTotalExtraPrice() ?: 0.0
            // The price includes option extras; for example, a base of 10.0 plus 2.5 of extras
            // gives 12.5.
            productJson.addProperty("price", price + extraPrice)
            // Entries without a productId share the key "-1". For a repeated key, the later entry
            // replaces the earlier one.
            productsJson.add(cartEntry.productId ?: "-1", productJson)
        }
        return productsJson
    }

    fun removePrescriptionProducts(prescriptionsProducts: List<CategoryDataProduct>, client: Client?, source: String) {
        prescriptionsProducts.map { it.objectId ?: "-1" }.toMutableSet()
        val appConfig: AppConfig? = LoginRepository(application).getConfig()
        val countryCode = appConfig?.countryCode ?: AppUtils.getAppSettings(application)["countryCode"].asString
        cartEntries.filter { it.isDeleted != true }.forEach { cartEntry ->
            val productId = cartEntry.productId
            if (productId != null) {
                val prescriptionCountries = cartEntry.prescriptionCountries
                // Entries list the countries as quoted codes
                if (prescriptionCountries != null && prescriptionCountries.contains("\"$countryCode\"")) {
                    removeFromCart(productId, client, true, BasketItemSource("userDocuments"), source = source)
                }
            }
        }
    }

    fun getAllProductIds(context: Context): List<String> {
        val application = context.applicationContext as BaseApplication
        val productIds: MutableList<String> = ArrayList()
        productIds.addAll(getCartProductIds())
        application.extraProductIds?.let { productIds.addAll(it) }
        return productIds
    }

    suspend fun deletePrescriptionProducts(prescriptionsProducts: List<CategoryDataProduct>) {
        val productIds = prescriptionsProducts.map { it.objectId ?: "-1" }.toMutableSet()
        val appConfig: AppConfig? = LoginRepository(application).getConfig()
        val countryCode = appConfig?.countryCode ?: AppUtils.getAppSettings(application)["countryCode"].asString
        cartEntries.filter { hasOpenOrder() || (it.status == 1 && it.isVisible == true && it.isDeleted != true) }.forEach { cartEntry ->
            val productId = cartEntry.productId
            if (productId != null) {
                val prescriptionCountries = cartEntry.prescriptionCountries
                if (prescriptionCountries != null && prescriptionCountries.contains("\"$countryCode\"")) {
                    // The set holds the given products ("-1" for missing objectIds) plus in-cart
                    // entries that need a prescription in this country.
                    productIds.add(productId)
                }
            }
        }
        productIds.forEach { productId ->
            val cartEntry = findCartEntry(productId, null)
            if (cartEntry != null) {
                cartDaoInstance.delete(cartEntry)
            }
        }
    }

    /**
     * When increasing, a product not yet in the cart passes without a per-product check. Otherwise
     * only the cart-wide remaining room is compared.
     */
    fun isQuantityAvailable(productID: String, customOptionsJSONString: String?, quantity: Int, increaseCurrentQuantity: Boolean): Boolean {
        return if (increaseCurrentQuantity)
            calculateAllowedQuantity(cartEntries.find { it ->
                it.productId == productID && it.customOptions == customOptionsJSONString
            } ?: return true
            ) >= quantity
        else
            getAvailableQuantity() >= quantity
    }

    private fun calculateAllowedQuantity(cartEntry: CartProductModel): Int {
        // For example, a limit of 10 with 3 already in this entry leaves 7.
        return getQuantityLimit(cartEntry.productId) - (cartEntry.quantity ?: 0)
    }

    fun getAvailableQuantity(): Int {
        // The client permission limit, when set, overrides the app setting cartItemsLimit. With no
        // limit at all, the base is Int.MAX_VALUE.
        return (quantityLimit ?: cartLimit) - getTotalQuantity2()
    }

    private fun getQuantityLimit(productID: String): Int {
        val productRepository = ProductRepository(application)
        val product = productRepository.getProductById(productID)
        val quantityLimitFromApp = AppUtils.getAppSettings(application)["quantityLimitPerProduct"]?.asInt?:Int.MAX_VALUE
        // In preorder builds the limit is the smaller of the app setting and the product's
        // quantity; for example, a setting of 5 and a quantity of 3 give 3. An unknown product or
        // a null quantity falls back to the setting.
        return if (BuildConfig.PREORDER_FLAG) {
            if (product==null) {
                quantityLimitFromApp
            } else if (product.getQuantity()==null)
                quantityLimitFromApp
            else min(quantityLimitFromApp, product.getQuantity()!!.toInt())
        } else {
            clientLoginData.client?.quantityLimit?:quantityLimitFromApp
        }
    }

    fun getProductQuantity(productID: String?, customOptionsJSONString: String?): Int {
        // The match is by exact string, so the same options serialized in a different order count
        // as a different entry. The result is 0 when nothing matches.
        return cartEntries.find { it.productId == productID && it.customOptions == customOptionsJSONString }?.quantity ?: 0
    }

}
