package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.B_2
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.filterSelectedGroups
import com.dradavo.instashop.extensions.filterSelectedOptions
import com.dradavo.instashop.extensions.productAvailability
import com.dradavo.instashop.extensions.toIterator
import com.dradavo.instashop.extensions.toJsonObject
import com.dradavo.instashop.extensions.totalPrice
import com.dradavo.instashop.models.kotlin_models.helpers.RecipientDetails
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Group
import java.util.Date
import kotlin.Lazy
import og.CartEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import qg.CartPayload
import qg.CartResponse
import qg.UpsellInfo
import rg.BasketItem
import rg.BasketItemSource
import rg.FlowerOrderDetails
import rg.SenderDetails
import ue.CartItemDao
import ve.CartProductModel

class CartRepository(
    private val context: Context,
    private val clientId: String,
    private val clientName: String,
    private val deviceId: String,
    private val quantityLimit: Int?,
    private val flowerOrder: FlowerOrderModel?
) {
    /**
     * These fields are shared by every CartRepository instance.
     */
    companion object {
        private var cachedBasket: CartPayload? = null
        private var cachedBasketId: String? = null

        private val campaignsLiveData = B_2<List<Campaign>>()
        private var basketItems: List<UpsellInfo>? = null
    }

    private val preferences: SharedPreferences
    private val application: BaseApplication = context.applicationContext as BaseApplication
    private val cartLimit: Int = application.getConfigValues().defaultMaxCartItems

    private val cartDao: Lazy<CartItemDao>

    private val basketLiveData = B_2<List<CartEvent>>()
    private val cartEntries = mutableListOf<CartProductModel>()

    private val updateMessageLiveData = B_2<String>()

    private var resultFlow: zk.d_2<ApiResponse<CartResponse>>? = null
    private var countDownTimer: CountDownTimer? = null
    private var cartId: String? = null

    /**
     * Removed entries are mutated in place inside cartEntries, so each one sees the sort order its
     * predecessor just got and lands one below it. With orders 5, 7, 2 and the 7 and 2 entries
     * removed, they become 1 and then 0, ahead of every kept entry.
     */
    private suspend fun resetRemovedEntries(products: List<CategoryDataProduct>) {
        val removedIds = cartEntries.map { it.objectId }.toSet().subtract(
            products.map { it.objectId }.toSet()
        )
        val list = cartEntries.filter { removedIds.contains(it.objectId) }.distinct()
        val mappedList = list.map {
            it.cartId = null
            it.localId = null
            it.status = 0
            it.sortOrder = maxSortOrderMin()?.minus(1)
            it
        }
        mappedList.forEach { product ->
            cartItemDao().updateEntry(product)
        }
    }

    private fun countDistinctGroups(): Int {
        val groups = mutableListOf<String>()
        cartEntries.forEach { entry ->
            val groupId = entry.groupId
            // Entries without a group are not counted.
            if (groupId != null && !groups.contains(groupId)) {
                groups.add(groupId)
            }
        }
        return groups.size
    }

    /**
     * Despite its name, allMissing keeps entries whose product is present and available. An entry
     * with a null objectId counts as missing and is dropped.
     */
    private suspend fun resetUnsyncedEntries(products: List<CategoryDataProduct>) {
        val allMissing = cartEntries.filter { product ->
            val missing = product.objectId?.let { productId ->
                isProductMissing(productId, products)
            } ?: true
            !missing
        }
        val mappedList = allMissing.filter {
            // A null pendingSync is not false, so such entries are never reset here.
            it.pendingSync == false
        }.map {
            it.cartId = null
            it.localId = null
            it.status = 0
            it.sortOrder = maxSortOrderMin()?.minus(1)
            it
        }
        mappedList.forEach { product ->
            cartItemDao().updateEntry(product)
        }
    }

    private fun getCachedDeliveryFee(): Double? {
        // This is null when there is no cached basket or any fee level is absent.
        return cachedBasket?.fees?.deliveryFee?.amount
    }

    /**
     * The fold is seeded from the first entry, so this returns null when the list is empty or the
     * first entry has no sort order, even if later entries do.
     */
    private fun maxSortOrder(): Int? {
        val firstProduct = cartEntries.firstOrNull() ?: return null
        val firstOrder = firstProduct.sortOrder ?: return null
        return cartEntries.mapNotNull { it.sortOrder }
            .fold(firstOrder) { acc, value ->
                if (value > acc) value else acc
            }
    }

    /**
     * This has the same null rules as maxSortOrder but yields the smallest value.
     */
    private fun maxSortOrderMin(): Int? {
        val firstProduct = cartEntries.firstOrNull() ?: return null
        val firstOrder = firstProduct.sortOrder ?: return null
        return cartEntries.mapNotNull { it.sortOrder }
            .fold(firstOrder) { acc, value ->
                if (value < acc) value else acc
            }
    }

    /**
     * This returns the entry's name, not its id. Only a strictly greater total replaces the
     * leader, so ties keep the earlier entry. The result is "" when no total is above 0. While an
     * order is open, every entry competes regardless of status or flags.
     */
    private fun selectPrimaryProductId(): String {
        return cartEntries
            .filter { entry ->
                if (hasOpenOrder()) {
                    true
                } else {
                    entry.status == 1 && entry.flagged == true && entry.dismissed != true
                }
            }
            .fold(Pair("", 0.0)) { acc, entry ->
                val value = totalPrice(entry)
                if (value > acc.second) {
                    Pair(entry.name ?: "", value)
                } else acc
            }
            .first
    }

    private fun isProductMissing(productID: String, products: List<CategoryDataProduct>): Boolean {
        products.forEach { product ->
            if (product.objectId == productID && productAvailability(product, application, clientId) != null) {
                return false
            }
        }
        return true
    }

    private fun keepOnlySelectedOptions(customOptionsJSONString: String?): String? {
        if (customOptionsJSONString == null) {
            return null
        }

        val itemType = object : TypeToken<List<Group>>() {}.type
        val products: List<Group>? = Gson().fromJson(customOptionsJSONString, itemType)
        val result = products?.let { filterSelectedGroups(it) }
        return result?.let { it1 -> filterSelectedOptions(it1) }
            ?.let { Gson().toJson(it) }
    }

    private fun findImpulseFamily(product: CategoryDataProduct, impulseFamilyPatterns: JsonArray?): String? {
        try {
            val jsonArray = JSONArray(impulseFamilyPatterns?.toString())

            for (item in toIterator(jsonArray)) {
                val jsonItem = item as JSONObject

                // Only the first match is used. A missing key throws JSONException, which ends the
                // scan and returns null.
                if (jsonItem.get("productId") == product.objectId) {
                    return jsonItem.get("sourceFamily").toString()
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        return null
    }

    private fun applyImpulseProducts(clientId: String, product: CategoryDataProduct, impulseProducts: JsonArray?): String? {
        try {
            val jsonArray = JSONArray(impulseProducts?.toString())

            // Every matching element is registered, so a repeated id is added more than once.
            for (strProduct in toIterator(jsonArray)) {
                if (strProduct.toString() == product.objectId) {
                    application.addImpulseProduct(clientId, strProduct.toString())
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }

        // This always returns null. Its only effect is the registration above.
        return null
    }

    private fun cartItemDao(): CartItemDao {
        return this.cartDao.value
    }

    // MARK: Basket Actions

    private fun removeProductFromBasket(
        productID: String? = null,
        client: Client,
        isCartFunctionality: Boolean? = false,
        basketItemSource: BasketItemSource?,
        isOpenCategory: Boolean? = false,
        source: String?
    ) {
        // The removal runs first. Cart-functionality callers stop there, and everyone else also
        // gets a zero-quantity update.
        removeProductFromCartById(productID, client = client)

        if (isCartFunctionality == true) {
            return
        }

        updateProductInCartWithDefaults(client, productID, 0, basketItemSource, isOpenCategory, source)
    }

    private fun toJsonArray(isFashionFlow: Boolean): JsonArray? {
        val stringJson = buildProductsJson(isFashionFlow).toString()
        return try {
            val element = JsonParser.parseString(stringJson)
            element.asJsonArray
        } catch (e: IllegalStateException) {
            null
        }
    }

    private fun buildFlowerOrderDetails(flowerOrderModel: FlowerOrderModel?): FlowerOrderDetails {
        val data = FlowerOrderDetails()
        val recipientDetails = RecipientDetails()
        val orderDetails = SenderDetails()
        // Without recipient details, the recipient fields and the sender message stay at their
        // defaults.
        flowerOrderModel?.recipientDetails?.let { details ->
            recipientDetails.phoneNumber = details.phoneNumber
            recipientDetails.name = details.name
            recipientDetails.address = details.address
            recipientDetails.city = details.city
            orderDetails.message = details.message
        }
        // Sender fields come from the current session and stay null when there is none.
        orderDetails.name = LoginRepository(application).currentSession()?.fullName
        orderDetails.phoneNumber = LoginRepository(application).currentSession()?.profileJson?.let { toJsonObject(it) }?.get("phoneNumber")?.asString
        orderDetails.email = LoginRepository(application).currentSession()?.email

        data.recipient = recipientDetails
        data.sender = orderDetails

        return data
    }

    private fun updateCachedBasketId(basketID: String?) {
        cachedBasketId = basketID
    }

    private fun setCampaigns(campaigns: List<Campaign>?) {
        // A null list leaves the last published campaigns in place.
        if (campaigns != null) {
            campaignsLiveData.p(campaigns)
        }
    }

    private fun updateUpsellItems(upsellInfo: List<UpsellInfo>?) {
        basketItems = upsellInfo
    }

    // MARK: Basket Actions

    private suspend fun updateProductQuantity(cartProduct: CartProductModel, quantity: Int, shouldDeleteEntry: Boolean? = true) {
        val currentQuantity = cartProduct.quantity

        val newQuantity = currentQuantity + quantity

        if (shouldDeleteEntry != true || newQuantity > 0) {
            if (newQuantity < 0) {
                // remove the entire product entry
                cartItemDao().deleteEntry(cartProduct)
                return
            }

            cartProduct.quantity = newQuantity
            cartProduct.updatedAt = Date().time

            cartItemDao().saveEntry(cartProduct)

            return
        }

        // remove the entire product entry

        cartItemDao().deleteEntry(cartProduct)
    }

    private fun startRetryCountdown(client: Client, basketItem: BasketItem?, isOpenCategory: Boolean?, source: String?) {
        countDownTimer = RetryCountdownTimer(400, this, client, basketItem, isOpenCategory, source)
    }
}
