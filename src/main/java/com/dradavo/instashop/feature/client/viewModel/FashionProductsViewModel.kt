/*
 * Drives a paged, filterable product list for one category and keeps each product's wishlist flag
 * in step with the stored wishlist. The caller sets a client and a category id, then calls
 * onInitialData or refresh. Those reach loadProducts, whose callback appends the page, moves the
 * trailing footer, saves filter groups for the category and syncs wishlist ids. Scrolling near the
 * end loads the next page; nextPage, isLoadingMore and isLastPage are shared by refresh,
 * onListScrolled and the load callback. No request is made until setClient has supplied a non-null
 * client.
 */
package com.dradavo.instashop.feature.client.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import com.dradavo.instashop.feature.fashion.filters.CategoryFilterRequest
import com.dradavo.instashop.feature.fashion.filters.FashionFilterRepository
import com.dradavo.instashop.feature.wishlist.data.WishlistRequest
import timber.log.Timber
import com.dradavo.instashop.feature.fashion.filters.FilterGroup
import com.dradavo.instashop.feature.fashion.filters.FilterOption
import com.dradavo.instashop.feature.fashion.filters.PriceRange
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.defaultEmpty
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.loadCategoryProducts
import com.dradavo.instashop.utils.Resource
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.dradavo.instashop.feature.wishlist.data.WishlistRepository

class FashionProductsViewModel(
    private val wishlistRepository: WishlistRepository,
    private val fashionFilterRepository: FashionFilterRepository,
    private val loginRepository: LoginRepository,
    application: Application
) : AndroidViewModel(application) {
    /**
     * getApplication() casts to BaseApplication, which supplies getLocalizedString and
     * getSystemInfo below; an application of another type fails here at construction.
     */
    private val application: BaseApplication = getApplication()
    /**
     * Only exposed through getPageSize; the page request in loadProducts does not pass it.
     */
    private val pageSize = 2
    /**
     * Read once at construction and falls back to 0 when there are no preferences or no
     * clientTypeId entry.
     */
    private val clientTypeId = loginRepository.getUserPreferences()?.get("clientTypeId")?.asInt ?: 0
    private var client: Client? = null
    private var categoryId: String? = null
    /**
     * Together with isLastPage this gates onListScrolled, so only one page request runs at a time
     * and none runs after the last page.
     */
    private var isLoadingMore = false
    private var isLastPage = false
    private val productRepository = NetworkResource(this.application)
    /**
     * Built while the property initializers run, before setClient can be called, so client is
     * always null here: the repository always gets clientId "-1", an empty name and a null max
     * order size.
     */
    private val cartRepository: CartRepository = CartRepository(
        application,
        client?.objectId ?: "-1",
        client?.name ?: "",
        loginRepository.getInstallationId(),
        client?.options?.maxOrderSize
    )
    private val productsLiveData = MutableLiveData<List<CartEvent>>()
    private val viewState = MutableLiveData<ProductsViewState>()
    private val filtersVisible = MutableLiveData<Boolean>()
    /**
     * Starts at 1, is reset by refresh and becomes the server's page + 1 after each successful
     * load.
     */
    private var nextPage: Int = 1
    private val progressVisible = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String?>()
    private val snackbarMessage = MutableLiveData<String?>()
    private val filterFlow = fashionFilterRepository.getFilterRequestFlow()
    /**
     * The initial Success(emptyList()) arrives while productsLiveData is still null, so the
     * collector in init skips it and no flag is cleared.
     */
    private val combinedState: StateFlow<Resource<List<String>>> =
        wishlistRepository.wishlistIds()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Resource.Success(emptyList()))

    init {
        viewState.value = ProductsViewState.LOADING

        viewModelScope.launch {
            // Keeps the wishlist flags of the shown products in sync with the stored wishlist ids
            combinedState.collectLatest {
                val currentList = productsLiveData.value
                // Loading and error emissions leave the shown flags untouched; only a successful
                // id list rewrites them.
                if (currentList != null && currentList.isNotEmpty() &&
                    it is Resource.Success
                ) {
                    val updatedList = currentList.map { item ->
                        when (item) {
                            is CartEvent.Product -> {
                                // A null id list counts as "not wishlisted".
                                val isFavouriteForProduct =
                                    it.data?.contains(item.categoryProduct.objectId) ?: false
                                // The product object is mutated in place, so the copy and the old
                                // item share it; changed is true only for items whose flag
                                // actually flipped.
                                return@map if (item.categoryProduct.isInWishlist != isFavouriteForProduct) {
                                    item.categoryProduct.isInWishlist = isFavouriteForProduct
                                    item.copy(changed = true)
                                } else {
                                    item.copy(changed = false)
                                }
                            }

                            else -> item
                        }
                    }
                    productsLiveData.value = updatedList
                }
            }
        }
    }

    /**
     * Returns a copy without a trailing Footer; null stays null, an empty list stays empty, and a
     * footer anywhere but the end is kept.
     */
    private fun removeFooter(data: List<CartEvent>?): MutableList<CartEvent>? =
        data?.toMutableList()?.apply {
            if (isNotEmpty() && this[size - 1] is CartEvent.Footer) removeAt(size - 1)
        }?.toMutableList()

    /**
     * Sets each product's flag from the local wishlist lookup rather than from the server value,
     * and takes isLastPage from the given selection.
     */
    private fun applyInitialData(initialData: OptionSelection.SelectedOption) {
        isLastPage = initialData.isLastPage
        val list = initialData.items
            .map { item ->
                when (item) {
                    is CartEvent.Product -> {
                        val isFavouriteForProduct =
                            wishlistRepository
                                .isWishlisted(item.categoryProduct.objectId.defaultEmpty())
                        val oldIsFavourite = item.categoryProduct.isInWishlist
                        item.categoryProduct
                            .isInWishlist = isFavouriteForProduct
                        return@map item.copy(changed = oldIsFavourite == isFavouriteForProduct)
                    }

                    else -> {
                        return@map item
                    }
                }
            }
        productsLiveData.value = list

        // Only the empty case changes the view state; otherwise it stays as it was until
        // markLoaded is called.
        if (initialData.items.isEmpty()) {
            viewState.value = ProductsViewState.NO_PRODUCTS_AVAILABLE
        }
    }

    /**
     * Builds price buckets of 50 up to the ceiling of maxPrice. Example: 120.4 gives i = 0, 50,
     * 100, so the options are "0-50", "50-100" and "100-121". A max of 60 or less gives one
     * bucket, e.g. 45 gives "0-45", and its label has no currency.
     */
    private fun buildPriceFilters(maxPrice: Double, currency: String): List<FilterOption> {
        val prefix = application.getLocalizedString("fashion_up_to")
        val list = mutableListOf<FilterOption>().apply {
            // Default option
            add(
                FilterOption(
                    value = "searchFields",
                    label = "",
                    isClientChoice = false
                )
            )
            if (maxPrice <= 60.0) {
                add(
                    FilterOption(
                        "0-${maxPrice.roundToInt()}",
                        label = "$prefix ${maxPrice.roundToInt()}", isClientChoice = true
                    )
                )
                return@apply
            }
            for (i in 0..maxPrice.toInt() step 50) {
                if (i == 0) {
                    // The first bucket is capped at the price ceiling, so a max of 61 yields
                    // "0-50" and then "50-61".
                    val max = minOf(50, ceil(maxPrice).roundToInt())
                    add(
                        FilterOption(
                            "$i-$max",
                            label = "$prefix $max $currency", isClientChoice = true
                        )
                    )
                } else {
                    val priceTo = minOf(i + 50, ceil(maxPrice).roundToInt())
                    add(
                        FilterOption(
                            "$i-$priceTo",
                            label = "$i $currency - $priceTo $currency", isClientChoice = true
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Wraps each product with the current client's id and currency and the stored clientTypeId; an
     * empty input gives an empty list.
     */
    private fun toProductItems(products: List<CategoryDataProduct>): MutableList<CartEvent> =
        mutableListOf<CartEvent>().apply {
            if (products.isNotEmpty()) {
                addAll(products.map {
                    CartEvent.Product(
                        categoryProduct = it,
                        clientId = client?.objectId,
                        currency = client?.currency,
                        clientTypeId = clientTypeId
                    )
                })
            }
        }

    /**
     * Cart items are read before the request, and the client (this inside apply) supplies the
     * request context and the currency for the price labels. When client is null, no request is
     * sent and the callback never runs.
     */
    private fun loadProducts(categoryID: String?) {
        isLoadingMore = true
        val cartItems = CartRepository.getCartItems()
        client?.apply {
            productRepository
                .loadCategoryProducts(
                    this,
                    categoryID,
                    cartItems,
                    nextPage,
                    fashionFilterRepository.getSelectedFilters(categoryID.defaultEmpty()),
                    FashionProductsViewModel::class.java.simpleName,
                ) { result ->
                    when (result) {
                        is NetworkResource.ProductLoadResult.Success -> {
                            // The footer is taken off before appending, so it only ever sits at
                            // the end; refresh sets an empty list first, so there is a list to
                            // append to.
                            val currentProductsData = removeFooter(productsLiveData.value)
                            // Only the first result of the category is used; without one, paging
                            // state stays as it was and the list is republished without its
                            // footer.
                            result.data?.data?.category?.results?.firstOrNull()?.let {
                                currentProductsData?.addAll(toProductItems(it.products))
                                // Filter groups are rebuilt from each page's filters and pricing
                                // and stored under the category id, replacing what the previous
                                // page saved.
                                fashionFilterRepository.saveFilters(
                                    categoryID.defaultEmpty(),
                                    buildFilterGroups(
                                        it.filters,
                                        it.pricing,
                                        this.currency
                                            .defaultEmpty()
                                    )
                                )
                                // Ids of the products the server marks as wishlisted are synced in
                                // a separate coroutine, so the list update below does not wait for
                                // it.
                                viewModelScope.launch {
                                    wishlistRepository
                                        .syncWishlist(
                                            it.products
                                                .filter { it.isInWishlist }
                                                .map { it.objectId.defaultEmpty() },
                                            false
                                        )
                                }
                                currentProductsData?.apply {
                                    if (it.hasMore) {
                                        add(CartEvent.Footer)
                                    }
                                }
                                // Example: page 1 with hasMore true adds a footer, leaves
                                // isLastPage false and sets nextPage to 2.
                                isLastPage = !it.hasMore
                                nextPage = it.page + 1
                            }
                            productsLiveData.value = currentProductsData
                            // Progress is shown after each successful load; clearProgress later
                            // resets it to null.
                            progressVisible.value = true

                            if (currentProductsData.isNullOrEmpty()) {
                                viewState.value = ProductsViewState.NO_PRODUCTS_AVAILABLE
                            }
                        }

                        is NetworkResource.ProductLoadResult.Error -> {
                            // With products already shown, a failed page only drops the footer so
                            // the list ends at its last product; a failed first load switches to
                            // LOADING_FAILED.
                            if (productsLiveData.value?.isNotEmpty() == true) {
                                productsLiveData.value = removeFooter(productsLiveData.value)
                            } else {
                                viewState.value = ProductsViewState.LOADING_FAILED
                            }
                        }
                    }
                    // Cleared after either outcome, so the next scroll to the end can request
                    // again.
                    isLoadingMore = false
                }
        }
    }

    /**
     * Returns the server's groups with a sort group at index 0 and a price group at index 1. A
     * missing maxPrice becomes 0.0, which yields the single bucket "0-0".
     */
    private fun buildFilterGroups(
        list: List<FilterGroup>,
        pricing: PriceRange,
        currency: String
    ): MutableList<FilterGroup> {
        val sortBy = FilterGroup(
            key = "sortBy",
            inputType = "single",
            labelKey = "fashion_filters_sort_by",
            options = arrayListOf(
                FilterOption(
                    "priceAsc", label = application.getLocalizedString(
                        "fashion_filters_price_asc"
                    ), isClientChoice = true
                ),
                FilterOption(
                    "priceDesc", label = application.getLocalizedString("fashion_filters_price_desc"),
                    isClientChoice = true
                ),
                FilterOption(
                    "releaseAsc", label = application.getLocalizedString(
                        "fashion_filters_release_asc"
                    ), isClientChoice = true
                ),
                FilterOption(
                    "releaseDesc", label = application.getLocalizedString(
                        "fashion_filters_release_desc"
                    ), isClientChoice = true
                ),
                FilterOption(
                    "popularityAsc", label = application.getLocalizedString(
                        "fashion_filters_popularity_asc"
                    ), isClientChoice = true
                ),
                FilterOption(
                    "popularityDesc", label = application.getLocalizedString(
                        "fashion_filters_popularity_desc"
                    ), isClientChoice = true
                )
            )
        )
        val priceRange = FilterGroup(
            key = "priceFilter",
            inputType = "single",
            labelKey = "fashion_filters_price_range",
            options = ArrayList(
                buildPriceFilters(
                    pricing.maxPrice ?: 0.0,
                    currency
                )
            )
        )

        return list.toMutableList()
            .apply {
                add(0, sortBy)
                add(1, priceRange)
            }
    }

    fun onListScrolled(lastVisibleItemPosition: Int, totalItemCount: Int) {
        // Fires when the last visible position reaches the final item, e.g. position 9 of 10
        // items, and loads with the stored category id.
        if (lastVisibleItemPosition >= totalItemCount - 1 && !isLoadingMore && !isLastPage) {
            Timber.tag("FashionProductsViewModel")
                .d("Need to load more items")
            loadProducts(categoryId)
        }
    }

    fun isLastPageReached() = isLastPage

    fun getErrorMessage(): LiveData<String?> = errorMessage

    fun clearProgress() {
        // Sets null rather than false, so observers can tell a cleared progress value from a
        // hidden one.
        progressVisible.value = null
    }

    fun getProgressVisible(): LiveData<Boolean> = progressVisible

    fun toggleWishlist(product: CategoryDataProduct) {
        // Runs on the IO dispatcher, so LiveData updates inside must use postValue; setValue would
        // throw off the main thread. With no loaded user, the user id is empty.
        viewModelScope.launch(Dispatchers.IO) {
            val userId: String = loginRepository.loadUser()?.objectId ?: ""
            val clientId = client?.objectId
            val wishlistRequest = WishlistRequest(
                productId = product.objectId,
                clientId = clientId,
                systemInfo = application.getSystemInfo()
            )

            // product.isInWishlist picks the request here and, on success, the local update, so
            // both follow the same direction as long as the flag does not change in between.
            val flow = if (!product.isInWishlist) {
                wishlistRepository.addToWishlist(application, userId, wishlistRequest)
            } else {
                wishlistRepository.removeFromWishlist(application, userId, wishlistRequest)
            }

            flow.collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        resource.message?.let {
                            errorMessage.postValue(it)
                        }
                    }

                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        resource.data?.let {
                            // An explicit success == false reports the generic localized error; a
                            // null inner payload is treated as success and updates the local list.
                            if (it.data?.success == false) {
                                errorMessage.postValue(
                                    application.getLocalizedString("generic_exception_error_key")
                                )
                            } else if (product.isInWishlist) {
                                wishlistRepository.removeLocally(product.objectId.defaultEmpty())
                            } else {
                                wishlistRepository.addLocally(product.objectId.defaultEmpty())
                            }
                        }
                    }
                }
            }
        }
    }

    fun clearCart() {
        // Blocks the calling thread until the cart has been cleared.
        runBlocking { cartRepository.clearCart() }
    }

    fun setClient(h: Client?) {
        // Must be called before refresh or scrolling can load anything.
        client = h
    }

    fun getClient() = client

    /**
     * Goes to the network only when the given items are empty and no filters are selected for the
     * category. Example: empty items with a selected price filter are applied as they are and end
     * in NO_PRODUCTS_AVAILABLE.
     */
    fun onInitialData(initialData: OptionSelection.SelectedOption) {
        if (initialData.items.isEmpty() &&
            fashionFilterRepository.getSelectedFilters(categoryId.defaultEmpty()).isEmpty()
        ) {
            refresh()
        } else {
            applyInitialData(initialData)
        }
    }

    /**
     * Resets paging before loading: isLoadingMore is raised first so scroll callbacks are ignored,
     * and the list is emptied so the first page replaces rather than extends it.
     */
    fun refresh() {
        viewState.value = ProductsViewState.LOADING
        isLoadingMore = true
        isLastPage = false
        nextPage = 1
        productsLiveData.value = emptyList()
        progressVisible.value = true
        loadProducts(categoryId)
    }

    fun markLoaded() {
        // The only place that sets LOADED; a successful load does not set it.
        viewState.value = ProductsViewState.LOADED
    }

    fun setCategoryId(categoryID: String) {
        categoryId = categoryID
    }

    fun getProductsLiveData(): LiveData<List<CartEvent>> = productsLiveData

    fun clearProducts() {
        // Posted, so it may be called off the main thread and takes effect later on it.
        productsLiveData.postValue(emptyList())
    }

    fun hasNoFilters() =
        fashionFilterRepository.getFilters(categoryId.defaultEmpty()).isEmpty()

    fun getViewState(): LiveData<ProductsViewState> = viewState
    fun getFilterFlow(): Flow<CategoryFilterRequest> = filterFlow
    fun getPageSize() = pageSize
    fun clearError() {
        errorMessage.value = null
    }
}
