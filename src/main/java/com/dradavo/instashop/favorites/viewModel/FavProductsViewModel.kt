/*
 * Pages favourite products from CategoriesRepository into a list of DataItem rows exposed as
 * LiveData, alongside a FavAPIStatus and a loaded flag. A screen first calls loadInitialData,
 * which either restores rows it already holds or resets paging and fetches page zero;
 * loadMoreIfNeeded then fetches later pages as the list scrolls near its end. Each successful
 * response becomes product rows appended after any trailing LoadMoreItem is stripped, and
 * pageIndex then advances. The loading and hasMore fields decide whether another fetch may start.
 */
package com.dradavo.instashop.favorites.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.favorites.view.FavProductsFragment
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.subCategories.view.DataItem
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

class FavProductsViewModel(
    application: Application,
    categoryId: String?,
    subCategoryId: String?,
    val clientKey: Long
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the running Application is not a BaseApplication.
     */
    private val baseApplication: BaseApplication = getApplication<Application>() as BaseApplication
    private val subCategoryId: String?

    private val _items = MutableLiveData<List<DataItem>?>()
    val items: LiveData<List<DataItem>?> get() = _items

    private val _status = MutableLiveData<FavAPIStatus>()
    val status: LiveData<FavAPIStatus>
        get() = _status

    /**
     * Set to true after a reload and after each successful page; clearLoaded sets it back to null.
     */
    private val _loaded = MutableLiveData<Boolean?>()
    val loaded: LiveData<Boolean?>
        get() = _loaded

    /**
     * Count of pages loaded so far; it is sent to the repository as the page number.
     */
    private var pageIndex = 0
    private var pageSize: Int
    private var loading = false
    /**
     * loadMoreIfNeeded fetches only while this is false; a success sets it true and resets it to
     * false only when the page held at least pageSize products.
     */
    var hasMore = false
        private set

    val client: Client
    private val repository = CategoriesRepository(getApplication())

    /**
     * Ids already passed to trackProductView, so each id is reported once per view model.
     */
    private val impulseProductIds = ArrayList<String>()

    init {
        this.subCategoryId = subCategoryId
        _items.setValue(emptyList())
        pageSize = baseApplication.getPageSize()
        client = baseApplication.getArgsShop(true, clientKey)
        _status.setValue(FavAPIStatus.LOADING)
    }

    private fun reloadFirstPage() {
        _status.setValue(FavAPIStatus.LOADING)
        hasMore = false
        pageIndex = 0
        _items.setValue(emptyList())
        _loaded.setValue(true)
        fetchFavorites(pageSize, pageSize * pageIndex)
    }

    /**
     * Returns a mutable copy with the last element removed only if it is a LoadMoreItem; null
     * input returns null and an empty list returns an empty copy.
     */
    private fun removeLoadMoreItem(list: List<DataItem>?): MutableList<DataItem>? {
        val mutableItems = list?.toMutableList()
        if (mutableItems != null && !mutableItems.isEmpty()) {
            val existingLoadMore = mutableItems[mutableItems.size - 1]
            if (existingLoadMore is DataItem.LoadMoreItem) {
                mutableItems.removeAt(mutableItems.size - 1)
            }
        }
        return mutableItems
    }

    private fun restoreInitialData(data: FavProductsFragment.FragmentData) {
        hasMore = data.didLoadAllItems
        if (pageSize > 0) {
            // Integer division, e.g. 45 rows with pageSize 20 gives pageIndex 2; the count
            // includes any banner or footer rows, and the guard avoids dividing by zero.
            pageIndex = data.items.size / pageSize
        }
        _items.value = data.items
        _status.setValue(FavAPIStatus.LOADED)
    }

    /**
     * Returns null when there are no products, so banners or impulse products alone give no rows;
     * otherwise rows are ordered banner, impulse row, then one row per product.
     */
    private fun buildDataItems(result: CategoryDataResult?): List<DataItem>? {
        val products = result?.products
        if (products != null && products.isNotEmpty()) {
            val jsonArray = toJsonArray(products as Any)
            if (jsonArray != null) {
                baseApplication.onHistoryLoaded(jsonArray)
            }
            val newItems = ArrayList<DataItem>()

            val banners = result?.banners
            if (banners != null && banners.isNotEmpty()) {
                newItems.add(DataItem.BannerItem(banners))
            }

            val impulseProducts = result?.impulseProducts
            if (impulseProducts != null && impulseProducts.isNotEmpty()) {
                val impulseJsonArray = toJsonArray(impulseProducts as Any)
                if (impulseJsonArray != null) {
                    baseApplication.onHistoryLoaded(impulseJsonArray)
                }
                newItems.add(DataItem.ImpulseProductsItem(impulseProducts))
            }

            newItems.addAll(products.map { DataItem.ProductItem(it) })
            return newItems
        }
        return null
    }

    /**
     * Serialises with Gson and parses the result as an org.json array; a non-array result makes
     * JSONArray throw, and the swallowed exception leaves null.
     */
    private fun toJsonArray(o: Any): JSONArray? {
        val str = Gson().toJson(o)
        var jsonArray: JSONArray? = null
        try {
            jsonArray = JSONArray(str)
        } catch (_: JSONException) {
        }
        return jsonArray
    }

    private fun countProductItems(list: List<DataItem>): Int {
        return list.count { it is DataItem.ProductItem }
    }

    private fun fetchFavorites(limit: Int, offset: Int) {
        loading = true

        // Transitioning to loading state
        val currentItems = _items.value
        // LOADING is shown only for an empty list, so rows already on screen stay visible while a
        // later page loads.
        if (currentItems.isNullOrEmpty()) {
            _status.setValue(FavAPIStatus.LOADING)
        }

        repository.getFavoritesData(
            client, subCategoryId, pageIndex, limit,
            "FavProductsViewModel"
        ) { result ->
            loading = false

            when (result) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("FavProductsViewModel").d("Failed with message: " + result.message)

                    // Transitioning to loading failed state
                    val currentItems = _items.value
                    // With no rows the whole screen fails; with rows, they are kept and only the
                    // load-more footer is dropped.
                    if (currentItems.isNullOrEmpty()) {
                        _status.setValue(FavAPIStatus.LOADING_FAILED)
                    } else {
                        _items.value = removeLoadMoreItem(_items.value)
                    }
                }
                is CategoriesRepository.NetworkResource.Success -> {
                    // Advances even when the response holds no favourites.
                    pageIndex++
                    val existingItems = removeLoadMoreItem(_items.value)

                    hasMore = true
                    val data = CategoryDataResult()
                    // Only favourites are copied, so buildDataItems sees no banners or impulse
                    // products from this call.
                    data.products = result.data?.result?.favorites

                    val newItems = buildDataItems(data)
                    if (newItems != null) {
                        existingItems?.addAll(newItems)
                        val productItems = countProductItems(newItems)
                        // With pageSize 20, a 20-product page clears hasMore and appends a footer,
                        // allowing another fetch; a 7-product page leaves hasMore true and stops
                        // paging.
                        if (productItems >= pageSize) {
                            hasMore = false
                            existingItems?.add(DataItem.LoadMoreItem)
                        }
                    }

                    _items.value = existingItems
                    _loaded.value = true

                    // Transitioning to loaded state
                    if (existingItems == null || existingItems.isEmpty()) {
                        _status.setValue(FavAPIStatus.NO_PRODUCTS_AVAILABLE)
                    } else {
                        _status.setValue(FavAPIStatus.LOADED)
                    }
                }
                else -> {}
            }
        }
    }

    fun addImpulseProduct(productID: String) {
        if (!impulseProductIds.contains(productID)) {
            baseApplication.trackProductView("impulseCategory", "", "", productID)
            impulseProductIds.add(productID)
        }
    }

    /**
     * With 21 rows, scrolling to index 20 while idle triggers a fetch; the repository receives
     * pageIndex, not the computed offset.
     */
    fun loadMoreIfNeeded(visibleItem: Int, totalItems: Int) {
        if (visibleItem >= totalItems - 1 && !loading && !hasMore) {
            Timber.tag("FavProductsViewModel").d("Need to load more items")
            fetchFavorites(pageSize, pageSize * pageIndex)
        }
    }

    fun clearLoaded() {
        _loaded.value = null
    }

    /**
     * Empty saved items mean a fresh network load; otherwise the saved rows are shown with no
     * fetch.
     */
    fun loadInitialData(initialData: FavProductsFragment.FragmentData) {
        if (initialData.items.isEmpty()) {
            reloadFirstPage()
        } else {
            restoreInitialData(initialData)
        }
    }

}
