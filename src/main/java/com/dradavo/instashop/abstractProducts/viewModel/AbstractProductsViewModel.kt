/*
 * Holds a paged product list for a products screen, plus a local OfflineCart. Subclasses supply
 * fetchCategories; refresh restarts from page 0, and loadMoreIfNeeded requests the next page as
 * the list scrolls. Each successful page is appended after a trailing LoadMoreItem is stripped,
 * and a full page gets a new LoadMoreItem, which keeps paging open. Cart edits stay local until
 * syncCartItems writes them through KotlinUtils.addCartEntry, and serializeCart and restoreCart
 * carry the cart across recreation.
 */
package com.dradavo.instashop.abstractProducts.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.subCategories.view.DataItem
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.OfflineCart
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

abstract class AbstractProductsViewModel(application: Application) : AndroidViewModel(application) {
    val app: BaseApplication = application as BaseApplication
    lateinit var client: Client
    val creationTime = System.currentTimeMillis()
    /**
     * Counts successful page loads and is reset only by refresh. It is protected, so subclasses
     * can read it.
     */
    protected var pageIndex = 0
    private var loadingInProgress = false
    /**
     * True after a page that was not full, which blocks loadMoreIfNeeded; a full page sets it back
     * to false.
     */
    private var loadMoreEnabled = false

    private val _items = MutableLiveData<List<DataItem>>()
    val items: LiveData<List<DataItem>> get() = _items

    private val _status = MutableLiveData<APIStatus>()
    val status: LiveData<APIStatus> get() = _status

    private val _message = MutableLiveData<String>()
    val message: LiveData<String> get() = _message

    /**
     * Appended only after a page that was not full, and only when the list is non-empty.
     */
    protected var cachedItems: List<DataItem> = emptyList()
    private val impulseProductIds: MutableList<String> = ArrayList()
    protected var cart = OfflineCart()
    open val pageSize: Int
        get() = app.pageSize


    abstract fun fetchCategories(callback: (CategoriesRepository.NetworkResource<List<DataItem>>) -> Unit)

    fun serializeCart(): String {
        return cart.toJson2()
    }

    init {
        _items.value = emptyList()
    }

    fun getProductQuantity(product: CategoryDataProduct): Int {
        return cart.getQuantityOf(product)
    }
    fun clearMessage() {
        _message.value = null
    }

    fun refresh() {
        _status.value = APIStatus.LOADING
        pageIndex = 0
        _items.value = emptyList()
        loadCategoryData()
    }

    fun findProduct(productID: String): CategoryDataProduct? {
        return _items.value
            ?.filterIsInstance<DataItem.ProductItem>()
            ?.find { it.product.objectId == productID }
            ?.product
    }

    fun removeProduct(product: CategoryDataProduct) {
        // When countByObjectId reports more than one for this product, the cart is left unchanged
        // and a translated warning is posted to message instead.
        if (cart.countByObjectId(product.objectId) > 1) {
            _message.value = app.translate("cs_options_remove_product_warning")
        } else {
            cart.removeProduct(product)
        }
    }

    fun addProduct(product: CategoryDataProduct, quantity: Int) {
        cart.addProduct(product, quantity)
    }
    fun syncCartItems() {
        // Does nothing without an active client, and skips entries that lack a product or
        // objectId.
        val clientId = app.activeClient?.objectId ?: return
        for (cartProduct in cart.offlineCartProducts) {
            val product = cartProduct.product ?: continue
            val objectId = product.objectId ?: continue
            KotlinUtils.addCartEntry(clientId, objectId, cartProduct.quantity, product.customOptions, app)
        }

    }

    fun addImpulseProduct(productID: String) {
        // Logs the impulse event at most once per product for this ViewModel.
        if (!impulseProductIds.contains(productID)) {
            app.logEvent("impulseCategory", "", "", productID)
            impulseProductIds.add(productID)
        }
    }

    fun restoreCart(serializedCart: String?) {
        // A null string, or one that OfflineCart.fromJson cannot parse, keeps the current cart.
        serializedCart?.let {
            OfflineCart.fromJson(it)?.let {
                cart = it
            }
        }
    }

    fun hasItemsInCart(): Boolean {

        return cart.getTotalCount() > 0
    }

    // Returns null when the object does not serialize to a JSON array
    fun Any.toJsonArray(): JSONArray? {
        val json = Gson().toJson(this)
        var array: JSONArray? = null
        try {
            array = JSONArray(json)
        } catch (e: JSONException) {
        }
        return array
    }

    /**
     * Drops only a trailing LoadMoreItem, so a new page can follow the existing products; null
     * input returns null.
     */
    private fun filterLoadMore(items: List<DataItem>?): MutableList<DataItem>? {
        val filtered = items?.toMutableList()
        if (filtered?.isNotEmpty() == true) {
            val last = filtered.size - 1
            if (filtered[last] is DataItem.LoadMoreItem) {
                filtered.removeAt(last)
            }
        }
        return filtered
    }

    private fun countProducts(items: List<DataItem>): Int {
        return items.count { it is DataItem.ProductItem }
    }

    fun loadMoreIfNeeded(lastVisibleItemPosition: Int, itemCount: Int) {
        // Fires when the last item is visible, for example position 20 of 21 items, with no load
        // running and loadMoreEnabled false.
        if (lastVisibleItemPosition >= itemCount - 1 && !loadingInProgress && !loadMoreEnabled) {
            Timber.tag("AbstractProducts").i("Need to load more items")
            loadCategoryData()
        }
    }


    fun canAddItems(): Boolean {
        // With a limit of 50 and 30 items counted by CartRepositoryV2, 19 offline items still
        // allow adding but 20 do not. client must be set first, or the lateinit access throws.
        val clientMax: Int? = client.options?.maxOrderSize
        val max = clientMax ?: app.displayedCount
        val selectedClient = client
        val currentCount =
            CartRepositoryV2.countItems(selectedClient.objectId, app)
        return cart.getTotalCount() + currentCount < max
    }



    private fun loadCategoryData() {
        loadingInProgress = true
        // Show loading status
        if (_items.value.isNullOrEmpty()) {
            // Only an empty list switches to LOADING, so loading more pages keeps the current list
            // on screen.
            _status.value = APIStatus.LOADING
        }

        // Fetch categories using the abstract method
        fetchCategories { result ->
            loadingInProgress = false
            when (result) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failed first load reports LOADING_FAILED; a failed later page only drops
                    // the trailing LoadMoreItem.
                    Timber.tag("AbstractProducts").i("Failed with message: ${result.message}")
                    // Handle error
                    if (_items.value.isNullOrEmpty()) {
                        _status.value = APIStatus.LOADING_FAILED
                    } else {
                        _items.value = filterLoadMore(_items.value)
                    }
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    pageIndex++

                    val products = filterLoadMore(_items.value)
                    // This page counts as the last one unless the size check below finds it full.
                    loadMoreEnabled = true

                    // Safely handle result.data
                    result.data?.let { items ->
                        // Append the fetched items to the filtered products list
                        products?.addAll(items)

                        // Calculate the maximum number of items per page
                        val maxItems = pageSize.let { if (it > 0) it - 1 else it }

                        // Check if the current page has more items to load
                        if (countProducts(items) > maxItems) {
                            // With pageSize 20, maxItems is 19, so a page of 20 products is full
                            // and gets a LoadMoreItem. A pageSize of 0 treats any page that has a
                            // product as full.
                            loadMoreEnabled = false
                            products?.add(DataItem.LoadMoreItem)
                        }
                    }

                    // Add cached items if needed
                    if (loadMoreEnabled && cachedItems.isNotEmpty()) {
                        products?.apply {
                            if (size > 0) addAll(cachedItems)
                        }
                    }

                    // Update the LiveData
                    _items.value = products

                    // Update status based on whether we have items
                    if (products.isNullOrEmpty()) {
                        // This also covers an empty first page, since no cached items are added to
                        // an empty list.
                        _status.value = APIStatus.NO_PRODUCTS_AVAILABLE
                    } else {
                        _status.value = APIStatus.LOADED
                    }
                }

                else -> Unit

            }
        }
    }

}
