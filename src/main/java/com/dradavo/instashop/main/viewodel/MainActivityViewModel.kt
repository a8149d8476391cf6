/*
 * Drives the main shopping screen for one client: on construction it either clears the cart or
 * loads an add-items order, records the client as the one in use, and picks the catalog layout
 * from the client's options. Each screen signal is a nullable LiveData that the view reads and
 * then resets through the matching consume method. restoreCartFromDb rebuilds the cart from stored
 * items by fetching their products again, and addProductToCart is the single path that announces
 * each added unit. State such as the current client, the queued order and the product options
 * lives on BaseApplication and is shared with the rest of the app.
 */
package com.dradavo.instashop.main.viewodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.GlobalCDTimer
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.models.pojo_models.ProductItem
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository

/**
 * fromAddItems chooses between a fresh cart and adding to an order; addItemsOrder and
 * currentOrderId are only read in that mode.
 */
class MainActivityViewModel(
    application: Application,
    val clientKey: Long,
    private val fromAddItems: Boolean,
    private val addItemsOrder: String?,
    private val currentOrderId: String?,
    val flowerOrder: FlowerOrderModel?
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the application is not a BaseApplication.
     */
    private val baseApplication: BaseApplication = application as BaseApplication

    /**
     * Resolved once here, so client.objectId stays fixed for the life of this ViewModel.
     */
    val client: Client = baseApplication.getClientByKey(true, clientKey)

    private val loginRepository = LoginRepository(application)
    private val categoriesRepository = CategoriesRepository(application)
    private val cartRepository = CartRepositoryV2(application)

    /**
     * Every signal holds true or an object while pending and null once consumed; observers must
     * ignore null.
     */
    private val _productsOnlyVisible = MutableLiveData<Boolean?>()
    val productsOnlyVisible: LiveData<Boolean?> = _productsOnlyVisible

    private val _categoriesAndProductsVisible = MutableLiveData<Boolean?>()
    val categoriesAndProductsVisible: LiveData<Boolean?> = _categoriesAndProductsVisible

    private val _cartResetEvent = MutableLiveData<Boolean?>()
    val cartResetEvent: LiveData<Boolean?> = _cartResetEvent

    private val _addItemsEvent = MutableLiveData<Boolean?>()
    val addItemsEvent: LiveData<Boolean?> = _addItemsEvent

    private val _deliveryPrompt = MutableLiveData<Boolean?>()
    val deliveryPrompt: LiveData<Boolean?> = _deliveryPrompt

    private val _productAddedEvent = MutableLiveData<CategoryDataProduct?>()
    val productAddedEvent: LiveData<CategoryDataProduct?> = _productAddedEvent

    /**
     * The branches are exclusive: a new session clears the cart and signals a reset, while
     * add-items mode keeps the cart and queues the order's items.
     */
    init {
        if (!fromAddItems) {
            clearCart()
            _cartResetEvent.value = true
        } else {
            _addItemsEvent.value = true
            prepareCart()
        }

        // The prompt shows only when the timer is inactive, this is not add-items mode and
        // pendingNote is empty.
        _deliveryPrompt.value = !GlobalCDTimer.timerActive && !fromAddItems && baseApplication.pendingNote == ""

        updateInstallation()
        applyClientOptions()
    }

    /**
     * Marks the client as current on the application and, when an installation is stored, saves it
     * as the last used client; if loadInstallation returns null, only currentClientId changes.
     */
    private fun updateInstallation() {
        baseApplication.currentClientId = baseApplication.getClientByKey(true, clientKey).objectId
        val installation = loginRepository.loadInstallation()
        installation?.lastUsedClient = baseApplication.getClientByKey(true, clientKey).objectId
        installation?.let {
            loginRepository.saveInstallationBothOnlineAndLocal(it, "MainActivity")
        }
    }

    private fun prepareCart() {
        if (currentOrderId != null) {
            // A null order id leaves the previous addItemsOrderId in place rather than clearing it.
            baseApplication.setAddItemsOrderId(currentOrderId)
        }
        if (addItemsOrder != null) {
            // The TypeToken keeps the generic ArrayList<ProductItem> type so that Gson can build
            // ProductItem objects rather than plain maps.
            val productArray = object : TypeToken<ArrayList<ProductItem?>?>() {}.type
            val productItems: ArrayList<ProductItem> =
                Gson().fromJson(addItemsOrder, productArray)
            baseApplication.addItemsToQueue(productItems)
        }
    }

    private fun applyClientOptions() {
        baseApplication.setRetryCount2(baseApplication.currentStep)
        val clientOptions = client.options
        // Exactly one of the two layout signals becomes true, and clients without options get the
        // products-only layout.
        if (clientOptions != null) {
            if (clientOptions.showCategoriesAndProducts) {
                _categoriesAndProductsVisible.value = true
            } else {
                _productsOnlyVisible.value = true
            }
            val maxOrder = clientOptions.maxOrderSize
            if (maxOrder != null) {
                baseApplication.setRetryCount2(maxOrder.toInt())
            }
        } else {
            _productsOnlyVisible.value = true
        }
    }

    fun addProductToCart(
        optionsObject: JsonObject?,
        options: ProductCustomOptions?,
        quantity: Int,
        po: CategoryDataProduct,
        updateCart: Boolean,
        clientId: String?
    ) {
        // Options are recorded on both the shared current product and po only when an options
        // object is given; otherwise earlier options stay untouched.
        if (optionsObject != null) {
            baseApplication.setProductOptions(optionsObject)
            po.thisProductOptions = optionsObject
            baseApplication.currentProduct.mCustomOptions = options
            baseApplication.currentProduct.customProductId = options?.timeStamp
        }
        if (updateCart) {
            // One database update per unit, so quantity 3 gives three calls; a quantity of zero or
            // less writes nothing.
            for (i in 0 until quantity) {
                CartRepository.updateCartDatabase(2, po, true, clientId)
            }
        }
        // Emits the same product once per unit. LiveData setValue delivers each value at once to
        // active observers, but one that is inactive sees only the last value.
        for (i in 0 until quantity) {
            _productAddedEvent.value = po
        }
    }

    /**
     * Resetting to null stops a re-attached observer from getting the last value again and
     * handling it twice.
     */
    fun consumeProductAddedEvent() {
        _productAddedEvent.value = null
    }

    fun consumeCartResetEvent() {
        _cartResetEvent.value = null
    }

    fun consumeProductsOnlyVisible() {
        _productsOnlyVisible.value = null
    }

    fun consumeCategoriesAndProductsVisible() {
        _categoriesAndProductsVisible.value = null
    }

    fun consumeAddItemsEvent() {
        _addItemsEvent.value = null
    }

    fun consumeDeliveryPrompt() {
        _deliveryPrompt.value = null
    }

    // Re-adds the locally stored cart items once their products have been fetched again
    fun restoreCartFromDb() {
        // Restoration runs only when the config allows it and the cart has no products for this
        // client.
        val count = CartRepository.getProductCount(client.objectId)
        val config = loginRepository.loadConfig()!!
        if (!config.isCartRestorationEnabled()) return
        if (count > 0) return

        // These lists are parallel and indexed by cart item. Items with a null productId are
        // skipped in all of them, so the indexes stay aligned.
        val quantities = ArrayList<Int>()
        // For an item without selected options, null is added to options, parentIds and textValue
        // alike.
        var options = ArrayList<ArrayList<String>?>()
        val productIds = ArrayList<String>()
        var textValue = ArrayList<ArrayList<String>?>()
        var parentIds = ArrayList<ArrayList<String>?>()
        val items = cartRepository.getCartItems(client.objectId)
        items?.let { list ->
            for (i in 0 until list.size) {
                // Items without a productId are dropped before any list is added to, which keeps
                // the lists aligned.
                productIds.add(list[i].productId ?: continue)
                quantities.add(list[i].quantity)
                val jsonArray = list[i].selectedOptions?.let {
                    JsonParser.parseString(it).asJsonArray
                }
                if (jsonArray != null) {
                    val arrBack = ArrayList<String>()
                    val arrParents = ArrayList<String>()
                    val textarr = ArrayList<String>()
                    for (b in jsonArray) {
                        // An element may be a JSON object or a string that holds one, and both are
                        // parsed to an object.
                        val asJsonObject = if (b.isJsonObject) {
                            b.asJsonObject
                        } else {
                            JsonParser.parseString(b.asString).asJsonObject
                        }
                        // productOptionId and parentId must be present; a missing textValue is
                        // stored as an empty string so that textarr stays aligned.
                        arrBack.add(asJsonObject.asJsonObject["productOptionId"].asString)
                        arrParents.add(asJsonObject.asJsonObject["parentId"].asString)
                        if (asJsonObject.asJsonObject["textValue"] != null) {
                            textarr.add(asJsonObject.asJsonObject["textValue"].asString)
                        } else {
                            textarr.add("")
                        }
                    }
                    options.add(arrBack)
                    parentIds.add(arrParents)
                    textValue.add(textarr)
                } else {
                    parentIds.add(null)
                    options.add(null)
                    textValue.add(null)
                }
            }
        }

        // With no usable stored items there is nothing to fetch, and the cart is left as it is.
        if (productIds.isEmpty()) return

        categoriesRepository.getAlternativeProducts(
            client.objectId,
            null,
            null,
            productIds.toList(),
            0,
            1000,
            "insertProductsFromDbToCard",
            true,
            2
        ) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                val pagingResult = result.data
                val list = pagingResult?.products
                if (list != null && list.isNotEmpty()) {
                    // Stored items are deleted only after at least one product comes back, so a
                    // failed or empty fetch leaves them in place.
                    cartRepository.deleteCartItems(client.objectId)
                    val gson = Gson()
                    // The outer loop runs over stored items, so index i picks the matching
                    // quantity, options, text values and parent ids.
                    for (i in 0 until productIds.size) {
                        for (item in list) {
                            val jsonString = gson.toJson(item)
                            // Serializing and reading back through Gson turns each result into a
                            // new CategoryDataProduct.
                            var p = gson.fromJson(jsonString, CategoryDataProduct::class.java)
                            val checked = productIds[i] == p.objectId
                            if (checked) {
                                val clients = p.productObject!!.getAsJsonObject("clients")
                                    .getAsJsonObject(client.objectId)
                                // A product counts as available only when this client's entry has
                                // status 1 and active true; otherwise the search goes on through
                                // the list.
                                val status = (clients["status"].asInt == 1) && clients["active"].asBoolean

                                if (status) {
                                    try {
                                        // If filtering throws, the exception is swallowed and p
                                        // keeps the unfiltered product.
                                        if (options.isNotEmpty()) {
                                            if (options[i] != null && options[i]!!.isNotEmpty()) {
                                                p = baseApplication.filterProductOptions(
                                                    p,
                                                    options[i],
                                                    true,
                                                    textValue[i],
                                                    parentIds[i]
                                                )
                                            }
                                        }
                                    } catch (_: Exception) {
                                    }

                                    if (p != null) {
                                        val optionsObject = p.mCustomOptions?.let { customOptions ->
                                            var finalPrice = 0.0
                                            for (o in customOptions.result.indices) {
                                                for (ch in customOptions.result[o].options.indices) {
                                                    if (customOptions.result[o].options[ch].selected) {
                                                        finalPrice += customOptions.result[o].options[ch].price.toDouble()
                                                    }
                                                }
                                            }
                                            val jsonObject = JsonObject()
                                            jsonObject.addProperty("objectId", p.objectId)
                                            jsonObject.addProperty("productExtraPrice", finalPrice)
                                            jsonObject.addProperty("productQuantity", quantities[i])
                                            // Cached under the product's objectId, with the stored
                                            // quantity.
                                            baseApplication.cacheJsonObject(p.objectId, jsonObject)
                                            jsonObject
                                        }
                                        baseApplication.setProductViews(null, null, null, p)
                                        // updateCart is false, so the restored units are only
                                        // announced through productAddedEvent, quantities[i]
                                        // times, and are not written to the database here.
                                        addProductToCart(
                                            optionsObject,
                                            p.mCustomOptions,
                                            quantities[i],
                                            p,
                                            false,
                                            client.objectId
                                        )
                                    }
                                    // Stops at the first available match, so each stored item is
                                    // restored at most once.
                                    break
                                }
                            }
                        }
                    }
                }
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                // failures are ignored
            }
        }
    }

    fun clearCart() {
        // Removes every cart entry for this ViewModel's client.
        baseApplication.addToCart(
            null,
            ModifyCartEvent.Action.REMOVE_ALL,
            null,
            false,
            baseApplication.getClientByKey(true, clientKey),
            false
        )
    }

    fun resetCartForNewClient() {
        // Only outside add-items mode, and only after the application is initialized with a
        // different client: for example, a current client A while this screen is for B clears the
        // cart, makes B current and signals a reset.
        if (!fromAddItems && baseApplication.isInitialized && baseApplication.currentClientId != client.objectId) {
            clearCart()
            baseApplication.currentClientId = client.objectId
            baseApplication.isInitialized = false
            _cartResetEvent.value = true
        }
    }

    fun showAddItemsPrompt() {
        // Signals the add-items prompt again, but only in add-items mode.
        if (fromAddItems) {
            _addItemsEvent.value = true
        }
    }
}
