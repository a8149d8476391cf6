/*
 * Keeps a paged list of category rows (grouped banners, impulse products, products and a trailing
 * load-more row) and publishes it, with a load status, through LiveData. Data either comes back
 * from ProductsFragment.FragmentData via onInitialData or is fetched page by page from
 * CategoriesRepository, with loadMoreIfNeeded asking for the next page as the list scrolls to its
 * end. Each successful page is appended, extra banners are spliced in by row placement, and
 * banners that do not fit yet wait in a pending list for the next page.
 */
package com.dradavo.instashop.subCategories.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.models.pojo_models.banners.CategoryDataBanner
import com.dradavo.instashop.repositories.CategoriesRepository
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

/**
 * spanSize is the number of product cells per grid row and turns a banner's row placement into a
 * list index; clientKey selects the client used for every fetch.
 */
class ProductsViewModel(
    application: Application,
    private val categoryID: String,
    private val subCategoryID: String?,
    val clientKey: Long,
    val spanSize: Int,
) : AndroidViewModel(application) {


    private val appContext: BaseApplication = getApplication<BaseApplication>()

    private val _products = MutableLiveData<List<DataItem>>()
    private val _status = MutableLiveData<APIStatus>()

    private val pageSize: Int = appContext.productsPageSize
    /**
     * Count of pages already received; together with pageSize it gives the next offset.
     */
    private var pageNumber: Int = 0
    /**
     * True while a request is in flight, so scroll callbacks do not start a second fetch.
     */
    private var loading: Boolean = false
    var allItemsLoaded: Boolean = false
        private set
    /**
     * Banners whose computed index fell past the end of the list, kept until a later page makes
     * the list long enough.
     */
    private val _pendingSpecialBanners = mutableListOf<CategoryDataBanner>()
    /**
     * Set to true after a reload or a successful page; clearInitialLoad sets it back to null.
     */
    private val _initialLoadDone = MutableLiveData<Boolean>()

    private val repository: CategoriesRepository =
        CategoriesRepository(getApplication())

    private val addedImpulseProductsIds: MutableList<String> = mutableListOf()

    val products: LiveData<List<DataItem>>
        get() = _products
    val status: LiveData<APIStatus>
        get() = _status
    val initialLoadDone: LiveData<Boolean>
        get() = _initialLoadDone

    init {
        _products.value = emptyList()
        _status.value = APIStatus.LOADING
    }

    private fun MutableList<DataItem>?.addBanners(
        banners: List<CategoryDataBanner>?
    ): MutableList<DataItem>? {
        // Banners go in by ascending row placement so earlier insertions shift later ones
        // predictably; a null banner list returns the receiver unchanged, and a null receiver
        // inserts nothing.
        val sortedBanners = banners.sortBanners() ?: return this
        sortedBanners.forEach { banner ->
            insertBannerAtPosition(this ?: return@forEach, banner)
        }
        return this
    }

    private fun insertBannerAtPosition(list: MutableList<DataItem>, banner: CategoryDataBanner) {
        // Row placement is counted in product rows; full-width items already in the list shift the index
        val index =
            ((banner.rowPlacement ?: 0) - list.countAdditionalBannerItems()) * spanSize + list.countSpecialItemsBefore()
        // If the index is outside 0..size, the banner is parked in _pendingSpecialBanners instead.
        if (index in 0..list.size) {
            list.add(index, DataItem.BannerItem(listOf(banner), true))
        } else _pendingSpecialBanners.add(banner)
    }

    private fun List<DataItem>?.countSpecialItemsBefore(): Int {
        // Counts matching items across the whole list, not only those before a given position.
        return this?.count {
            it.isBannerOrImpulseOrMultiSearch()
        } ?: 0
    }

    private fun DataItem.isBannerOrImpulseOrMultiSearch() =
        this is DataItem.BannerItem || this is DataItem.ImpulseProductsItem || this is DataItem.MultiSearch

    private fun List<DataItem>?.countAdditionalBannerItems() =
        this?.count {
            it is DataItem.BannerItem && it.isAdditionalBanner
        } ?: 0

    private fun reload() {
        _status.value = APIStatus.LOADING
        allItemsLoaded = false
        pageNumber = 0
        _products.value = emptyList()
        // Set before the fetch starts, so observers hear of the reset before any data arrives.
        _initialLoadDone.value = true
        fetchCategoryData()
    }

    private fun List<DataItem>.countProducts() = count {
        it is DataItem.ProductItem
    }

    private fun List<DataItem>?.removeLoadMore(): MutableList<DataItem>? {
        // Works on a copy, so the list held by _products is not changed in place; null stays null
        // and an empty list is returned as is.
        val items = this?.toMutableList()
        if (items.isNullOrEmpty()) return items
        if (items.last() is DataItem.LoadMoreItem) {
            items.removeAt(items.lastIndex)
        }
        return items
    }

    private fun List<CategoryDataBanner>?.sortBanners() =
        this?.sortedWith { o1, o2 -> (o1.rowPlacement ?: 0).compareTo(o2.rowPlacement ?: 0) }

    fun loadMoreIfNeeded(lastItemPosition: Int, itemCount: Int) {
        // Fires once the last visible position reaches the last index, and only when no request is
        // running and the end has not been reached.
        if (lastItemPosition >= itemCount - 1 && loading.not() && allItemsLoaded.not()) {
            Timber.tag("ProductsViewModel").d("Need to load more items")
            fetchCategoryData()
        }
    }

    fun clearInitialLoad() {
        _initialLoadDone.value = null
    }

    fun onInitialData(initialData: ProductsFragment.FragmentData) {
        if (initialData.items.isEmpty()) reload()
        else applyFragmentData(initialData)
    }

    private fun applyFragmentData(data: ProductsFragment.FragmentData) {
        allItemsLoaded = data.didLoadAllItems
        // Rebuilds the page counter from the restored item count, skipped when pageSize is zero to
        // avoid dividing by zero. Only product rows are counted, since banners and load-more rows
        // are not part of any page.
        if (pageSize > 0) pageNumber = data.items.countProducts() / pageSize
        _products.value = data.items
        _status.value = APIStatus.LOADED
    }

    fun addImpulseProduct(productID: String) {
        // Tracks each impulse product ID at most once for the life of this ViewModel.
        if (addedImpulseProductsIds.contains(productID)
                .not()
        ) {
            appContext.trackProductEvent(
                "impulseCategory",
                "",
                "",
                productID
            )
            addedImpulseProductsIds.add(productID)
        }
    }

    /**
     * Defaults are evaluated per call: pageNumber 2 and pageSize 20 give limit 20 and offset 40.
     */
    private fun fetchCategoryData(limit: Int = pageSize, offset: Int = pageSize * pageNumber) {
        loading = true
        // Status goes to LOADING only for an empty list, so rows already shown stay visible during
        // a page fetch.
        if (_products.value
                .isNullOrEmpty()
        ) _status.value =
            APIStatus.LOADING

        val client = appContext.getClient(true, clientKey)
        repository.getCategoryData(
            client, categoryID, subCategoryID, limit, offset,
            "SubCategoriesViewModel"
        ) { result ->
            loading = false

            when (result) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    Timber.tag("ProductsViewModel").d("Failed with message: ${result.message}")
                    if (_products.value.isNullOrEmpty()) _status.value =
                        APIStatus.LOADING_FAILED
                    else _products.value = _products.value.removeLoadMore()
                }

                is CategoriesRepository.NetworkResource.Success -> {
                    pageNumber++

                    var currentItems = _products.value.removeLoadMore()

                    // Assumed to be the last page unless a full page of products arrives below; a
                    // page with no products keeps this true.
                    allItemsLoaded = true

                    // Build items from API data
                    result.data?.buildItems()?.let { firstItems ->
                        currentItems?.addAll(firstItems)

                        // A full page came back, so more items may follow
                        if (firstItems.countProducts() >= pageSize) {
                            allItemsLoaded = false
                            currentItems?.add(DataItem.LoadMoreItem)
                        }
                    }

                    // Add additional banners from API
                    currentItems = currentItems.addBanners(result.data?.additionalBanners)

                    // Prepare pending banners for insertion
                    val pendingBannersCopy = mutableListOf<CategoryDataBanner>()
                    // Copied and cleared before reinsertion because insertBannerAtPosition may
                    // park banners in this same list again.
                    pendingBannersCopy.addAll(_pendingSpecialBanners)
                    _pendingSpecialBanners.clear()

                    // When no more pages will come, banners still waiting cannot reach their row,
                    // so they go at the end.
                    if (allItemsLoaded) {
                        // Append pending banners at the end
                        currentItems?.addAll(
                            pendingBannersCopy.map {
                                DataItem.BannerItem(
                                    listOf(it),
                                    true
                                )
                            }
                        )
                    } else {
                        // Insert pending banners at proper positions
                        currentItems = currentItems.addBanners(pendingBannersCopy)
                    }

                    _products.value = currentItems
                    _initialLoadDone.value = true
                    if (currentItems.isNullOrEmpty()) _status.value =
                        APIStatus.NO_PRODUCTS_AVAILABLE
                    else _status.value = APIStatus.LOADED
                }
                else -> {}
            }
        }

    }

    /**
     * Converts a value to JSON text with Gson and returns null when that text does not parse as a
     * JSON array.
     */
    private fun toJsonArray(value: Any?): JSONArray? {
        val json = Gson().toJson(value)
        return try {
            JSONArray(json)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Returns null when the page has no products, which the caller treats as the final page.
     */
    private fun CategoryDataResult.buildItems(): List<DataItem>? = this.products?.let { apiProducts ->
        if (apiProducts.size <= 0) null
        else {

            val activeProductsArray: JSONArray? =
                toJsonArray(apiProducts)
            activeProductsArray?.let { appContext.saveActiveProducts(it) }
            val items = mutableListOf<DataItem>()

            val apiBanners = this.banners
            val apiImpulseProducts = this.impulseProducts

            // Add API-provided banners
            if (!apiBanners.isNullOrEmpty()) {
                // All API banners of this page share a single grouped item at the top of the
                // page's rows.
                items += DataItem.BannerItem(
                    apiBanners
                )
            }

            if (!apiImpulseProducts.isNullOrEmpty()) {
                val activeProductsArray =
                    toJsonArray(apiImpulseProducts)
                // Impulse products are saved as active products alongside the regular ones.
                activeProductsArray?.let { appContext.saveActiveProducts(it) }

                items += DataItem.ImpulseProductsItem(apiImpulseProducts)
            }

            // Add products
            items += apiProducts.map { DataItem.ProductItem(it) }
            items
        }
    }
}
