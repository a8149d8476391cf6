/*
 * Drives a paginated product search screen. search() resets paging and calls fetchPage(), which
 * builds a SearchRequest from the app's location, categories and the current pageIndex, collects
 * the repository flow on the IO dispatcher and appends each page to itemsLiveData, with a trailing
 * CartEvent.LoadingItem while more results remain. onScrolled() asks for the next page when that
 * footer comes into view, guarded by loadingMore and endReached. A collector started in init keeps
 * each product row's wishlist flag in step with the wishlist id flow, and toggleWishlist() sends
 * an add or remove request and then updates the repository's local ids. Screen status goes through
 * stateLiveData, which starts at LOADING and becomes LOADED only through setStateLoaded().
 */
package com.dradavo.instashop.feature.search.presentation.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.toSafeString
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.*
import com.dradavo.instashop.feature.wishlist.data.WishlistRequest
import com.dradavo.instashop.logging.LogManager
import com.dradavo.instashop.feature.wishlist.data.WishlistRepository
import com.dradavo.instashop.feature.search.data.SearchFashionProductRepository
import com.dradavo.instashop.feature.search.data.SearchRequest

/**
 * The Application passed in is read back as BaseApplication, which supplies location, category
 * ids, system info and localized strings for requests and messages.
 */
class SearchFashionProductsViewModel(
    private val wishlistRepository: WishlistRepository,
    private val searchRepository: SearchFashionProductRepository,
    private val loginRepository: LoginRepository,
    application: Application
) : AndroidViewModel(application) {

    private val baseApplication: BaseApplication = getApplication()
    var searchText = ""
    /**
     * Zero-based page to request next; search() sets it to 0 and each successful page adds one.
     */
    private var pageIndex = 0
    val pageSize = 2
    /**
     * Cursor from the latest successful page, or null when the response gives none.
     */
    var nextCursor: String? = null
    var lastQuery: String? = null
    var client: Client? = null
    /**
     * True while fetchPage's flow is being collected, so onScrolled does not start a second fetch
     * on top of it.
     */
    private var loadingMore = false
    /**
     * Kept so that search() can cancel a page fetch still running for an earlier query.
     */
    private var fetchJob: Job? = null
    /**
     * Set when the list already holds at least the server's total number of products.
     */
    private var endReached = false
    private val currentUserId: String
    private val cartRepository: CartRepository
    private var items: MutableList<CartEvent> = arrayListOf()
    private var _itemsLiveData: MutableLiveData<List<CartEvent>?> = MutableLiveData()
    val itemsLiveData: LiveData<List<CartEvent>?>
        get() = _itemsLiveData
    private var _stateLiveData = MutableLiveData<SearchState>()
    val stateLiveData: LiveData<SearchState>
        get() = _stateLiveData
    private var boolLiveData = MutableLiveData<Boolean>()
    private var toastLiveData: MutableLiveData<String> = MutableLiveData()
    private var pageLimit: Int = baseApplication.getPageLimit()
    private var autoComplete: Boolean? = false
    private var recentSearches: Boolean? = false
    private val errorLiveData = MutableLiveData<String>()
    private val infoLiveData = MutableLiveData<String>()

    /**
     * Shared wishlist id flow that starts from an empty success result, so collectors get a value
     * before the repository emits.
     */
    private val wishlistFlow = wishlistRepository.wishlistIds().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = Resource.Success(emptyList())
    )

    init {
        // Falls back to an empty user id when no user is stored.
        currentUserId = loginRepository.loadUser()?.objectId ?: ""
        // client is still null when init runs, so the cart repository is built with "-1", empty
        // strings and a null max order size.
        cartRepository = CartRepository(
            application,
            client?.objectId ?: "-1",
            client?.name ?: "",
            client?.logoUrl ?: "",
            client?.options?.maxOrderSize
        )

        _stateLiveData.value = SearchState.LOADING

        viewModelScope.launch {
            wishlistFlow.collectLatest { result ->
                if(_itemsLiveData.value.isNullOrEmpty()) return@collectLatest
                if (result is Resource.Loading) {
                    return@collectLatest
                } else if (result is Resource.Success) {
                    val wishlistIds = result.data

                    // Sync the wishlist flag of product items with the wishlist ids
                    val updatedItems = _itemsLiveData.value?.map { item ->
                        when (item) {
                            is CartEvent.Product -> {
                                // For example, with ids ["a"], a row for product "a" whose flag is
                                // false gets its flag set to true and is replaced by a copy with
                                // inWishlist true.
                                val isWishlisted =
                                    wishlistIds?.contains(item.product.objectId) ?: false
                                if (item.product.isInWishlist != isWishlisted) {
                                    // The product object itself is changed in place, so
                                    // toggleWishlist later reads the current flag from it.
                                    item.product.isInWishlist = isWishlisted
                                    // The copy's inWishlist follows the product's current flag,
                                    // so flipped rows differ from their old copies and get
                                    // redrawn.
                                    item.copy(inWishlist = isWishlisted)
                                } else {
                                    item.copy(inWishlist = isWishlisted)
                                }
                            }
                            else -> {item} // Non-product items are kept as they are
                        }
                    }

                    // Update the LiveData with the transformed list
                    _itemsLiveData.value = updatedItems
                }
            }
        }


    }

    /**
     * Returns a new list without the trailing footer, or null when data is null; [P1, P2,
     * LoadingItem] becomes [P1, P2], while [P1, P2] comes back unchanged.
     */
    private fun removeLoadingItem(data: List<CartEvent>?): MutableList<CartEvent>? {
        val newItems = data?.toMutableList()
        if (newItems?.isNotEmpty() == true
            && newItems[newItems.size - 1] is CartEvent.LoadingItem
        ) {
            newItems.removeAt(newItems.size - 1)
        }
        return newItems?.toMutableList()
    }

    /**
     * An empty product list gives an empty result, so a page without products adds no rows.
     */
    private fun toProductItems(products: List<CategoryDataProduct>): List<CartEvent> {
        var result: MutableList<CartEvent> = arrayListOf()
        if (products.isNotEmpty()) {
            result = arrayListOf()
            val newItems =
                products
                    .map {
                        // Each row carries the current client's id and email and the stored user id.
                        CartEvent.Product(
                            it,
                            clientId = client?.objectId,
                            email = client?.email,
                            userId = currentUserId
                        )
                    }
            result.addAll(newItems)
        }
        return result
    }

    private fun buildSearchRequest(): SearchRequest {
        val request = SearchRequest().apply {
            // The selected location wins; otherwise the delivery details are used, and either
            // coordinate may end up null when neither is available.
            val coordinates = if (baseApplication.getSelectedLocation() != null) {
                Pair(
                    baseApplication.getSelectedLocation().latitude,
                    baseApplication.getSelectedLocation().longitude
                )
            } else {
                val details = baseApplication.getDeliveryDetails()
                Pair(details?.location?.latitude, details?.location?.longitude)
            }
            userId = currentUserId
            query = searchText
            longitude = coordinates.second
            latitude = coordinates.first
            categories = baseApplication.getCategoryIds()
            // Sends the current pageIndex, so the request for page n must be built before the
            // Success branch increments it.
            page = pageIndex
            systemInfo = baseApplication.getSystemInfo()
            includeTotal = true
        }
        return request
    }

    fun clearCart() {
        // Blocks the calling thread until the repository has cleared the cart.
        runBlocking {
            cartRepository.clearCart()
        }
    }

    fun search(autoComplete: Boolean?, recentSearches: Boolean?) {
        _stateLiveData.value = SearchState.LOADING
        this.autoComplete = autoComplete
        this.recentSearches = recentSearches
        endReached = false
        pageIndex = 0

        // Clearing the rows before fetching means the first page starts from an empty list and an
        // error on it reports LOADING_FAILED.
        _itemsLiveData.value = listOf()
        // Cancelling first stops a slower earlier query from appending its page to the new
        // results.
        fetchJob?.cancel()
        fetchPage()
    }


    private fun fetchPage() {
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            val accessToken = loginRepository.loadUserSessionToken()?.sessionToken ?: ""
            val request = buildSearchRequest()
            // Set inside the coroutine, so a scroll event that arrives before the job starts can
            // still call fetchPage.
            loadingMore = true
            searchRepository.searchProducts(baseApplication, accessToken, request).collect { result ->
                when (result) {
                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        // Advanced on every success, including an empty page, so the next fetch
                        // asks for the following page.
                        pageIndex++
                        val searchResonse = result.data
                        // Example with total 5: [P1, P2, LoadingItem] plus two new products gives
                        // [P1..P4]; 5 > 4, so endReached stays false and a footer is added; one
                        // more product then gives five rows, endReached turns true and no footer
                        // follows.
                        searchResonse?.let { response ->
                            val data = response.data
                            // save the next cursor if provided
                            nextCursor = data?.page?.cursor
                            // remove the trailing loading item if present
                            val newItems = removeLoadingItem(_itemsLiveData.value)
                            // add the new items if provided
                            newItems?.addAll(
                                data?.page?.products?.let { toProductItems(it) }?.toMutableList()
                                    ?: ArrayList()
                            )
                            // stop the pagination if reached the end
                            endReached = (data?.page?.total ?: 0) <= (newItems?.size ?: 0)
                            // add a loading item if there could be more
                            if ((data?.page?.total ?: 0) > (newItems?.size ?: 0)) {
                                newItems?.add(CartEvent.LoadingItem)
                            }
                            // update the fragment data
                            if (newItems?.isNotEmpty() == true) {
                                // postValue is used because this runs on the IO dispatcher.
                                _itemsLiveData.postValue(newItems)
                            } else {
                                // Reached only when there were no rows before and this page
                                // brought none, so the list is left as it was.
                                _stateLiveData.postValue(SearchState.NO_PRODUCTS_AVAILABLE)
                            }
                        }
                    }

                    is Resource.Error -> {
                        // When rows are already shown, a failed page keeps them on screen and only
                        // the error state for an empty list is posted.
                        if (_itemsLiveData.value.isNullOrEmpty()) {
                            _stateLiveData.postValue(SearchState.LOADING_FAILED)
                        }
                    }
                }
            }
            // This runs once the flow completes.
            loadingMore = false
        }
    }

    fun setStateLoaded() {
        _stateLiveData.value = SearchState.LOADED
    }


    fun onScrolled(lastVisibleItemPosition: Int, totalItemCount: Int) {
        // Fires when the last adapter position is visible, which is the footer row whenever more
        // pages remain; with 5 items, position 4 triggers a fetch.
        if((lastVisibleItemPosition >= (totalItemCount - 1))
            && !loadingMore
            && !endReached) {
            LogManager.tag("FashionProductsViewModel").log("Need to load more items")
            fetchPage()
        }
    }

    fun toggleWishlist(product: CategoryDataProduct) {
        viewModelScope.launch(Dispatchers.IO) {
            val accessToken = loginRepository.loadUserSessionToken()?.sessionToken ?: ""
            val wishlistRequest = WishlistRequest(
                product.objectId,
                clientId = client?.objectId,
                systemInfo = baseApplication.getSystemInfo()
            )
            // The flag read here picks add or remove, and it is not changed before the request is
            // sent.
            if(!product.isInWishlist) {
                wishlistRepository.addToWishlist(baseApplication, accessToken, wishlistRequest).collect { result ->
                    when (result) {
                        is Resource.Loading -> {
                        }

                        is Resource.Success -> {
                            val searchResponse = result.data
                            searchResponse?.let { response ->
                                val success = response.data?.success != false
                                if (!success) {
                                    errorLiveData.postValue(baseApplication.getLocalizedString("generic_exception_error_key"))
                                    // Returns from this emission's lambda only; the flow keeps
                                    // being collected.
                                    return@collect
                                }
                                // Still false on this path, so the id is added locally; if the
                                // wishlist id flow then emits, the collector in init updates the
                                // rows.
                                if (product.isInWishlist) {
                                    wishlistRepository.removeLocally(toSafeString(product.objectId))
                                }else wishlistRepository.addLocally(toSafeString(product.objectId))
                            }
                        }

                        is Resource.Error -> {
                            // An error without a message posts nothing.
                            result.message?.let { errorLiveData.postValue(it) }
                        }
                    }
                }
            }else{
                wishlistRepository.removeFromWishlist(baseApplication, accessToken, wishlistRequest).collect { result ->
                    when (result) {
                        is Resource.Loading -> {
                        }

                        is Resource.Success -> {
                            val searchResponse = result.data
                            searchResponse?.let { response ->
                                val success = response.data?.success != false
                                if (!success) {
                                    errorLiveData.postValue(baseApplication.getLocalizedString("generic_exception_error_key"))
                                    return@collect
                                }
                                // Still true on this path, so the id is removed locally.
                                if (product.isInWishlist) {
                                    wishlistRepository.removeLocally(toSafeString(product.objectId))
                                }else wishlistRepository.addLocally(toSafeString(product.objectId))
                            }
                        }

                        is Resource.Error -> {
                            result.message?.let { errorLiveData.postValue(it) }
                        }
                    }
                }
            }
        }
    }

}
