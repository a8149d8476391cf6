/*
 * Backs the screen for adding products to an existing order: it reads the client's offline cart,
 * publishes it as adapter rows, a total and a status, and submits it as an add-items request.
 * loadClient must run first, since it sets the lateinit client that every other path reads.
 * publishCart also broadcasts the cart count and total. A successful submit empties the cart and
 * publishes a completion subtitle, while a failure publishes its message. The screen resets both
 * through the clear functions.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.AdditionalProductsAdapter
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.utils.BaseUtils
import com.dradavo.instashop.utils.OfflineCart
import org.json.JSONArray

class AdditionalProductsViewModel(application: Application) : AndroidViewModel(application) {

    enum class APIStatus { LOADED, NO_PRODUCTS_AVAILABLE }

    private var application: Application = application

    private val cartRepository = CartRepository(null, getApplication<BaseApplication>())

    private val ordersRepository = OrdersRepository(application)

    /**
     * Stays -1 until loadClient stores the key used to look up the client.
     */
    var clientKey: Long = -1L
        private set

    lateinit var client: Client

    private var status = MutableLiveData<APIStatus>()

    private var totalPrice = MutableLiveData<Double>()

    private var dataItems = MutableLiveData<List<AdditionalProductsAdapter.DataItem>>()

    private val errorMessage = MutableLiveData<String>()

    private val subtitle = MutableLiveData<String>()

    private fun toDataItems(products: List<CategoryDataProduct>): List<AdditionalProductsAdapter.DataItem> {
        return products.map { product -> AdditionalProductsAdapter.DataItem.AdditionalProductItem(product) }
    }

    /**
     * Builds the cart items JSON for the current client and parses it into a JsonArray,
     * or returns null if there is none or it is not an array.
     */
    private fun loadCachedCartArray(): com.google.gson.JsonArray? {
        val orderArray = cartRepository.buildCartItemsJson(client.objectId) ?: return null
        return try {
            // The org.json text is re-parsed into a Gson tree; asJsonArray throws
            // IllegalStateException when the value is not an array, and that becomes null.
            com.google.gson.JsonParser.parseString(orderArray.toString()).asJsonArray
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Converts postParams["impulseFamilyPatterns"] into a Gson array by re-parsing its text. Only
     * an org.json JSONArray is accepted, so a missing key or any other type gives null, as does
     * text that does not parse to an array.
     */
    private fun extractImpulseFamilyPatterns(
        postParams: HashMap<String, Any?>,
    ): com.google.gson.JsonArray? = ((postParams["impulseFamilyPatterns"] as? JSONArray)
        ?.let { patterns ->
            try {
                com.google.gson.JsonParser.parseString(patterns.toString()).asJsonArray
            } catch (e: IllegalStateException) {
                null
            }
        })



    /**
     * Extracts the impulseProducts IDs from the postParams HashMap into a Gson JsonArray,
     * skipping entries that are not strings. It returns null if impulseProducts is missing.
     */
    private fun extractImpulseProducts(
        postParams: HashMap<String, Any?>,
    ): com.google.gson.JsonArray? =
        if (postParams.containsKey("impulseProducts")) com.google.gson.JsonArray().also { array ->
            (postParams["impulseProducts"] as? List<*>)?.forEach { item ->
                (item as? String)?.let { array.add(it) }
            }
        } else null

    /**
     * Builds the order summary for the current client and parses it into a JsonObject,
     * or returns null if there is none or it is not an object.
     */
    private fun loadCartObject(): JsonObject? {
        val orderSummary = cartRepository.buildOrderSummary(client) ?: return null
        return try {
            com.google.gson.JsonParser.parseString(orderSummary.toString()).asJsonObject
        } catch (e: IllegalStateException) {
            null
        }
    }

    private fun getStoreKey(): String? = getApplication<BaseApplication>().getAddItemsOrderId()

    /**
     * Returns list of CategoryDataProduct enriched with quantity from the offline cart,
     * or empty list if none.
     */
    private fun loadOfflineCartProducts(): List<CategoryDataProduct> {
        val temp = ArrayList<CategoryDataProduct>()
        val offlineCart = OfflineCart()
        val cartProducts = CartRepository.getProducts(client.objectId)

        if (cartProducts != null) {
            for (product in cartProducts) {
                // Each stored product is serialised and read back as a CategoryDataProduct, so
                // fields with matching JSON names carry over. customOptions is then filled from
                // the parsed mCustomOptions result, and the product enters the OfflineCart with
                // quantity 1.
                val gson = Gson()
                val productJson = gson.toJson(product)
                val productCategory = gson.fromJson(productJson, CategoryDataProduct::class.java)
                productCategory.customOptions = productCategory.mCustomOptions?.result
                offlineCart.addProduct(productCategory, 1)
            }
        }

        // Only entries whose OfflineCart quantity is above zero are returned, each with that
        // quantity written onto its product; entries with a null product are dropped.
        for (cartProduct in offlineCart.offlineCartProducts) {
            if (cartProduct.quantity > 0) {
                cartProduct.product?.also { it.quantity = cartProduct.quantity }?.let { temp.add(it) }
            }
        }
        return temp
    }

    val dataList: LiveData<List<AdditionalProductsAdapter.DataItem>> get() = dataItems

    val subtitleViewModel: LiveData<String> get() = subtitle

    val errorMessageViewModel: LiveData<String> get() = errorMessage

    val statusLiveData: LiveData<APIStatus> get() = status

    val totalPriceLiveData: LiveData<Double> get() = totalPrice

    fun loadClient(clientKey: Long) {
        this.clientKey = clientKey
        client = getApplication<BaseApplication>().getArgsShop(true, clientKey)
        // Set before publishCart, which replaces it with NO_PRODUCTS_AVAILABLE when the cart is
        // empty.
        status.value = APIStatus.LOADED
        publishCart()
    }

    fun clearSubtitle() {
        subtitle.value = null
    }

    fun clearErrorMessage() {
        // Null marks the message as handled, so an observer that attaches again does not show it
        // twice.
        errorMessage.value = null
    }

    fun publishCart() {
        val temp = loadOfflineCartProducts()

        // With an empty cart only status changes; dataList and the total keep whatever they last
        // held.
        if (temp.isNotEmpty()) {
            status.value = APIStatus.LOADED
            dataItems.value = toDataItems(temp)
            totalPrice.value = CartRepository.getTotalPrice(client.objectId)
        } else {
            status.value = APIStatus.NO_PRODUCTS_AVAILABLE
        }

        // Sent on every call, empty cart or not, with the count from the application and the total
        // from CartRepository.
        val intent = Intent().apply {
            action = "ToActivity"
            putExtra(
                "ProductsNumber",
                getApplication<BaseApplication>().getCartCount(client.objectId),
            )
            putExtra(
                "ProductsPrice",
                CartRepository.getTotalPrice(client.objectId),
            )
        }
        getApplication<BaseApplication>().sendBroadcast(intent)
    }

    /**
     * A function that updates the order (add items to existing order).
     */
    fun updateOrder() {
        val storeKey = getStoreKey()
        // The summary and cart array are built from the cart as it stands before the request; the
        // success branch later empties that same cart.
        val cartObject = loadCartObject()
        val cartArray = loadCachedCartArray()
        val postParams = HashMap<String, Any?>()
        // addImpulseProducts fills postParams, so it has to run before the two extract calls that
        // read impulseProducts and impulseFamilyPatterns from it.
        cartRepository.addImpulseProducts(postParams, client)
        val impulseProducts = extractImpulseProducts(postParams)
        val impulseFamilyPatterns = extractImpulseFamilyPatterns(postParams)
        ordersRepository.submitAddItems(
            orderId = storeKey,
            items = cartObject,
            customOptions = cartArray,
            impulseProducts = impulseProducts,
            impulseFamilyPatterns = impulseFamilyPatterns,
            traceSource = "traceSource",
        ) { result ->
            if (result is CategoriesRepository.NetworkResource.Failure) {
                errorMessage.value = result.message
            } else if (result is CategoriesRepository.NetworkResource.Success) {
                // REMOVE_ALL empties the client's cart once the server has accepted the items; the
                // success time is then saved and the translated completion subtitle published.
                getApplication<BaseApplication>().addToCart(
                    null,
                    ModifyCartEvent.Action.REMOVE_ALL, null, false, client, true,
                )
                BaseUtils.saveAddItemsSuccessTime(application.applicationContext)
                subtitle.value =
                    getApplication<BaseApplication>().translate("add_items_comletion_subtitle")
            }
        }
    }
}
