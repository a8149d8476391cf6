package com.dradavo.instashop.repositories

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.B_2
import basket.CartDetails
import basket.CartPayload
import basket.CartResponse
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.database.InstashopRoomDatabase
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.cartEntryPrice
import com.dradavo.instashop.extensions.isAvailableInCountry
import com.dradavo.instashop.extensions.parseCustomOptions
import com.dradavo.instashop.extensions.customOptionsSignature
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.ApiClient
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.CartAnalytics
import entities.CartProductModel
import events.CartEvent
import requests.BasketItemSource
import requests.OrderRequest
import requests.TabbyPurchaseRequest
import requests.TabbyPurchaseStatus
import requests.TipItem
import zk.d_2
import java.lang.reflect.Type
import java.util.NoSuchElementException

class CartRepository(private val preferences: SharedPreferences,
                     private val application: BaseApplication,
                     private val clientId: String,
                     private val clientName: String,
                     private val cartId: String?,
                     private val context: Context,
                     private val flowerOrder: FlowerOrderModel?,
                     private val quantityLimit: Int?) {

    companion object {
        /**
         * Held in the companion object, so every CartRepository instance shares this basket, and
         * clearing it in one instance clears it for all.
         */
        private var cachedBasket: CartPayload? = null
    }

    private val cartDao by lazy { InstashopRoomDatabase.getDatabase(context).cartItemDao() }

    private val cartEntries: MutableList<CartProductModel> = mutableListOf()

    private val basketLiveData = B_2<List<CartEvent>>()

    private val messageLiveData = B_2<String>()

    private var resultFlow: d_2<ApiResponse<CartResponse>?>? = null

    private var countDownTimer: CountDownTimer? = null

    private var basketId: String? = null


    // An entry matches when the product id fits and, if both sides have custom options, their signatures are equal
    private fun findCartEntry(productID: String?, customOptionsJSONString: String?, isFashionProduct: Boolean? = false): CartProductModel? {
        return cartEntries.firstOrNull { entry ->
            if (productID == if (isFashionProduct == true) entry.fashionProductId else entry.productId) {
                val targetSignature = customOptionsJSONString?.parseCustomOptions()?.customOptionsSignature()
                // With no custom options asked for, the first entry with this product id matches
                // whatever options it carries.
                if (targetSignature == null) return@firstOrNull true

                val entrySignature = entry.customOptions?.parseCustomOptions()?.customOptionsSignature()
                // An entry that stored no options also matches any requested options.
                entrySignature == null || targetSignature == entrySignature
            } else {
                false
            }
        }
    }

    private fun trackFirstCartEntry(client: Client) {
        // An empty cart has no first entry, so nothing is tracked.
        val firstEntry = try {
            cartEntries.first()
        } catch (e: NoSuchElementException) {
            return
        }
        trackCartEntry(application, firstEntry, client, getOrderTotal(), getSelectedSource())
    }

    private fun trackCartEntryChange(productID: String?, cartEntry: CartProductModel?, client: Client) {
        // Looked up by id alone, so with several option variants the first entry for the product
        // is tracked.
        val entry = cartEntry ?: findCartEntry(productID, null)
        if (entry != null) {
            CartAnalytics.trackCartEntryUpdate(application, entry, client, getOrderTotal())
        }
    }

    fun getProductQuantity(productID: String?, customOptionsJSONString: String?): Int {
        // A product missing from the cart has quantity 0.
        return findCartEntry(productID, customOptionsJSONString)?.quantity ?: 0
    }

    fun getProductCount(productID: String?, includeUnavailableProducts: Boolean): Int {
        // A null id always counts as 0.
        if (productID == null) { return 0 }
        var productCount = 0

        // With an open order every entry counts, closed ones included. Otherwise only type 1
        // entries that are available and not closed count. includeUnavailableProducts only drops
        // closed entries.
        val cartEntries = cartEntries.filter { entry ->
            if (!includeUnavailableProducts) {
                (hasOpenOrder() || (entry.type == 1 && entry.isAvailable == true && entry.isClosed != true))
            } else {
                entry.isClosed != true
            }
        }

        for (entry in cartEntries) {
            if (entry.productId == productID) {
                productCount += entry.quantity
            }
        }
        return productCount
    }

    fun getEntriesForProduct(productID: String?): List<CartProductModel> {
        return cartEntries
            .filter { hasOpenOrder() || (it.type == 1 && it.isAvailable == true && it.isClosed != true) }
            .filter { it.productId == productID }
    }

    fun hasEntryAvailableInCountry(context: Context): Boolean {
        val baseApplication = (context.applicationContext as BaseApplication)
        // Falls back to the local config's country code when the app config gives none.
        val countryCode = LoginRepository(baseApplication).getAppConfig()?.countryCode ?:
            AppUtils.getLocalConfig(baseApplication).get("countryCode").asString
        return cartEntries
            .filter { hasOpenOrder() || (it.type == 1 && it.isAvailable == true && it.isClosed != true) }
            .any { it.isAvailableInCountry(countryCode) }
    }

    fun getTotalPrice(): Double {
        return cartEntries
            .filter { hasOpenOrder() || (it.type == 1 && it.isAvailable == true && it.isClosed != true) }
            .sumOf { entry ->
                if (entry.isSkipped == true) 0.0 else entry.cartEntryPrice()
            }
    }

    fun getBasketAmount(): Double? {
        return cachedBasket?.details?.amount?.value
    }

    fun clearCart() {
        // The shared basket is dropped before the id, items and campaigns are reset.
        cachedBasket = null
        setBasketId(null)
        setCartItems(null)
        setCampaignsData(null)
    }

    fun checkTabbyPurchaseStatus(orderID: String?, scheduled: Boolean?, source: String, callback: (BasketResult<TabbyPurchaseStatus>) -> Unit) {
        val baseApplication = (context.applicationContext as BaseApplication)
        val clientToken = LoginRepository(baseApplication).getSession()?.token

        val trace = FirebasePerformance.getInstance().newTrace("getStatusOfTabbyPurchase")
        trace.putAttribute("source", source)
        trace.start()

        val request = TabbyPurchaseRequest(orderID, scheduled, baseApplication.getAuthToken())

        ApiClient.getService(baseApplication)
            .checkTabbyPurchase(clientToken = clientToken, request = request)
            .enqueue(TabbyPurchaseStatusCallback(trace = trace, callback = callback, baseApplication = baseApplication, request = request))
    }

    fun withCampaignHeader(dataItems: List<CartEvent>?): List<CartEvent> {
        val data = mutableListOf<CartEvent>()
        // A header is added only when the campaigns list is non-empty.
        val header = if (campaignsLiveData.f().isNullOrEmpty()) null
        else campaignsLiveData.f()?.let { CartEvent.CampaignsEvent(it) }

        // Empty or null input returns an empty list, with no header and nothing posted to
        // basketLiveData.
        if (!dataItems.isNullOrEmpty()) {
            // An existing campaigns event is replaced in place at the same index. If there is no
            // header now, it is removed and nothing takes its place.
            val firstHeaderIndex = dataItems.indexOfFirst { it is CartEvent.CampaignsEvent }
            if (firstHeaderIndex != -1) {
                data.apply {
                    addAll(dataItems)
                    remove(dataItems[firstHeaderIndex])
                    header?.let { add(firstHeaderIndex, it) }
                }
            } else {
                header?.let { data.add(it) }
                data.addAll(dataItems)
            }

            basketLiveData.p(data)
            return data
        }
        return data
    }

    fun getBasket(): CartPayload? {
        return cachedBasket
    }

    fun buildOrderRequest(
        client: Client, comments: String?,
        impulseProductId: String?, basketItemSource: BasketItemSource?,
        selectedPaymentType: String?, selectedTipAmount: Double?,
        selectedDonationTipAmount: Double?, removeAll: Boolean?
    ): OrderRequest {
        val orderRequest = OrderRequest()

        client.getClientToken()?.let { orderRequest.setToken(it) }
        if (client.getPhone()?.isNotEmpty() == true)
            orderRequest.setPhone(client.getPhone())

        orderRequest.setFlaggedProducts(getFlaggedProducts())

        // removeAll sends an empty item list while still building the rest of the request.
        val basketItems = if (removeAll == true) emptyList() else impulseProducts(basketItemSource, impulseProductId)

        val timeSlots = buildTimeslotsArray(client.getTimeslots())

        comments?.let { orderRequest.setComments(it) }

        val impulseProductsParams = getImpulseProductsParams(application.applicationContext)

        val impulse = impulseProductsToJsonArray(impulseProductsParams)
        val families = parseImpulseFamilyPatterns(impulseProductsParams)

        // Branch order sets priority. Pickup sets no address; flower order details win over the
        // basket location, which wins over the flower address text, then saved details.
        when {
            client.isPickup() -> { }

            client.isDelivery() && flowerOrder?.getDetails() != null -> {
                orderRequest.setAddress(flowerOrder.getDetails()?.address)
                orderRequest.setLocation(flowerOrder.getDetails()?.location)
            }

            application.getBasketLongitudeAlt() != "" -> {
                orderRequest.setAddress(application.getDeliveryDetails()?.address)
                orderRequest.setLocation(application.getDeliveryDetails()?.location)
            }

            client.isDelivery() && flowerOrder?.getAddressOrder() != null -> {
                orderRequest.setAddressText(buildFlowerAddress(flowerOrder))
                orderRequest.setLocation(flowerOrder.getAddressOrder())
            }
            else -> {
                // Without saved details only the last known location is sent, with no address.
                if (application.getSavedDetails() == null) {
                    orderRequest.setLocation(application.getLastLocation())
                } else {
                    orderRequest.setAddress(application.getSavedDetails()?.address)
                    orderRequest.setLocation(application.getSavedDetails()?.location)
                }
            }
        }

        return orderRequest.apply {
            selectedTipAmount?.apply {
                // Only a positive tip is attached; zero or negative amounts are left out.
                if (this > 0.0) {
                    setTip(TipItem(client.getId(), this))
                }
            }

            selectedDonationTipAmount?.apply {
                if (this > 0.0) {
                    setDonationTip(TipItem(client.getId(), this))
                }
            }

            if (application.getBalance() > 0) setPoints(buildPointsSummary(client))

            setPaymentType(selectedPaymentType)
            setCartItems(basketItems)
            setTimeslots(timeSlots)
            setSource(application.getAuthToken())
            setCurrency(client.getCurrency())
            setVersion(LoginRepository(application).getUserToken())
            setImpulse(impulse)
            setFamilies(families)

            // Building the request also clears the client's last basket when nothing is flagged.
            if (!hasFlaggedItems()) {
                client.setLastBasket(null)
            }

            setNotes(client.getNotes())
        }
    }

    suspend fun restoreCartFromBasket(context: Context, clientId: String,
                                      retrievedProducts: List<Pair<String, Int>>,
                                      basket: CartDetails) {
        fetchBasketCount(context, clientId) { count ->
            updateCartProductsAfterRetrieve(retrievedProducts, basket, this, context, clientId, count)
        }
        reloadCartEntries()
    }

    suspend fun updateCartProductsWithProducts(products: List<CategoryDataProduct>, copyCart: Boolean) {
        // Entries stored when another cart was copied
        val itemType: Type = object : TypeToken<List<CartProductModel>>() {}.type
        // An empty stored string makes Gson return null, so copiedEntries is null when no cart was
        // copied.
        val copiedEntries: List<CartProductModel>? =
            Gson().fromJson(preferences.getString("copied_cart_entries", "") ?: "", itemType)

        // Each product's matching entries are updated before the selected and remaining products
        // are synced and the entries are reloaded.
        for (product in products) {
            updateMatchingCartEntries(product, copyCart, copiedEntries)
        }
        syncSelectedProducts(products)
        syncRemainingProducts(products)
        reloadCartEntries()
    }

    suspend fun removeProductFromCart(productID: String?, customOptionsJSONString: String?,
                                      shouldDeleteEntry: Boolean?): CartProductModel? {
        // With no matching entry, nothing changes and null is returned.
        val cartEntry = findCartEntry(productID, customOptionsJSONString) ?: return null
        // Lowers the quantity by one. A null shouldDeleteEntry counts as false.
        adjustEntryQuantity(cartEntry, -1, shouldDeleteEntry == true)
        reloadCartEntries()
        // This is the entry object found before the change, not one reread after the reload.
        return cartEntry
    }

}
