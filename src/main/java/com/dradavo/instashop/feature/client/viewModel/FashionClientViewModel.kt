/*
 * Holds the state behind a client's fashion catalogue screen: the product list, its load state,
 * the category tags and the shopping cart. initialize must run after client is assigned. It builds
 * the CartRepository that every cart getter reads, clears the wishlist and filters in a coroutine,
 * then requests the basket and the product list. Product results arrive in onProductListResult,
 * which fills liveItems and firstItemId. Basket results arrive in onCartResponse, which rebuilds
 * the local cart and publishes cartResult.
 */
package com.dradavo.instashop.feature.client.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.log
import com.dradavo.instashop.extensions.nullToEmpty
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.loadProducts
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.UiResource
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.dradavo.instashop.models.responses.CartResponse
import com.dradavo.instashop.feature.fashion.filters.FilterOption
import com.dradavo.instashop.feature.fashion.filters.CategoryFilterRequest
import com.dradavo.instashop.feature.fashion.filters.FashionFilterRepository
import com.dradavo.instashop.feature.wishlist.data.WishlistRepository

class FashionClientViewModel(
    application: Application,
    private val fashionFilterRepository: FashionFilterRepository,
    private val wishlistRepository: WishlistRepository
) : AndroidViewModel(application) {

    private val baseApplication = getApplication<BaseApplication>()

    /**
     * Must be assigned before initialize, which reads it directly and through the basket fetch and
     * product load.
     */
    lateinit var client: Client
    private val application: Application = application

    /**
     * Assigned only in initialize, so cartCount, cartItemsLive, cartTotal and the other cart
     * getters throw if read before that call.
     */
    private lateinit var cartRepository: CartRepository
    private val productLoader = NetworkResource(application)

    var busy = false
    /**
     * Id of the first item on the last successful product page, or empty when that page had no
     * items.
     */
    var firstItemId = ""
        private set
    private val pageLimit = baseApplication.pageSize
    private val liveCategoryId: MutableLiveData<String> = MutableLiveData()

    private var _liveItems: MutableLiveData<List<CategoryData>> =
        MutableLiveData<List<CategoryData>>()
    val liveItems: LiveData<List<CategoryData>>
        get() = _liveItems

    private var _liveState = MutableLiveData<LoadState>()
    val liveState: LiveData<LoadState>
        get() = _liveState
    /**
     * Keyed by list position; putSelectedOption replaces any earlier choice stored for the same
     * position.
     */
    val selectedOptions = mutableMapOf<Int, OptionSelection.SelectedOption>()
    val cartCount: Int get() = cartRepository.getProductIds().size

    val cartItemsLive: LiveData<List<CartEvent>>
        get() = cartRepository.getOrders()

    // Only the campaigns of the last campaigns event are returned
    val campaigns: List<Campaign>
        get() {
            // Stays empty when cartItemsLive holds no value or no CampaignsEvent; otherwise it is
            // a copy of that event's list.
            var latest: List<Campaign> = ArrayList()
            val events = cartItemsLive.value
            if (events != null) {
                for (event in events) {
                    if (event is CartEvent.CampaignsEvent) {
                        latest = event.campaigns.toMutableList()
                    }
                }
            }
            return latest
        }


    val cartTotal: Double
        get() = cartRepository.getCartTotal()
    val cartSubtotal: Double get() = cartRepository.getTotalPrice()
    val cartQuantity: Int get() = cartRepository.getTotalQuantity()
    private var filters: List<FilterOption> = emptyList()
    private var _liveTags = MutableLiveData<List<String>>()
    val liveTags: LiveData<List<String>>
        get() = _liveTags
    private fun fetchUserBasket() {
        // The basket is requested only when the application has neither an active order id nor a
        // pending order. Clearing first means the cart is rebuilt only from what onCartResponse
        // receives.
        baseApplication.activeOrder?.objectId ?: baseApplication.pendingOrder ?: run {
            cartRepository.clearCart()
            cartRepository.fetchUserBasket(client, ::onCartResponse)
        }
    }

    fun syncCartWithServer() {
        // Blocks the calling thread until collectEntriesToSync returns.
        runBlocking {
            cartRepository.collectEntriesToSync()
        }
    }

    fun loadCategoryItems(categoryId: String, keepFilters: Boolean) {
        viewModelScope.launch {
            // Tags come from getFilters before loadFilters runs. A keepFilters value of false sets
            // clearFilters on the request.
            _liveTags.postValue(
                fashionFilterRepository.getFilters(categoryId).map { it.name.nullToEmpty() })

            fashionFilterRepository.loadFilters(
                CategoryFilterRequest(
                    categoryId,
                    clearFilters = !keepFilters
                )
            )
        }
    }

    fun getItemTitle(position: Int): String? {
        val data = liveItems.value
        // Returns null for a position past the end of the list or when no page has loaded yet.
        return if (data != null && position < data.size)
            data[position].title
        else null

    }

    fun putSelectedOption(position: Int, data: OptionSelection.SelectedOption) {
        selectedOptions[position] = data
    }

    private fun fetchProductList() {
        // Assigns value rather than posting, so this needs the main thread.
        _liveState.value = (LoadState.LOADING)
        val queryParams = cartRepository.productQueryParams(baseApplication)

        productLoader.loadProducts(
            client,
            null,
            queryParams,
            tag = FashionClientViewModel::class.java.simpleName
        ) { result ->
            onProductListResult(result)
        }
    }

    fun getItemIdAt(position: Int): String = liveItems.value?.get(position)?.id.nullToEmpty()

    private fun onProductListResult(result: NetworkResource.ProductLoadResult<ItemListResponse>) {
        when (result) {
            is NetworkResource.ProductLoadResult.Success -> {
                // Success and Error both end in LOADED, but only Success replaces liveItems, so
                // after an error the previous list stays shown.
                _liveState.value = (LoadState.LOADED)
                _liveItems.value =
                    (result.data as ItemListResponse?)?.data?.page?.items
                firstItemId =
                    (result.data as ItemListResponse?)?.data?.page?.items?.firstOrNull()?.id ?: ""
            }

            is NetworkResource.ProductLoadResult.Error -> {
                _liveState.value = (LoadState.LOADED)
            }
        }
    }

    private val liveResult = MutableLiveData<UiResource<*>>()
    val cartResult: LiveData<UiResource<*>>
        get() = liveResult

    private fun onCartResponse(result: ApiResult<CartResponse>) {
        when (result) {
            is ApiResult.Success -> {
                log("retrieve cart api call succeeded")
                // For each product, quantities gets its basket quantity minus the units recorded
                // for it in customOptions. For example, quantity 5 with options of 2 and 1 for
                // that product gives 3. A product with a null objectId is added to neither list.
                val ids = mutableListOf<String>()
                val quantities = mutableListOf<Pair<String, Int>>()
                val payload = result.data?.payload
                if (payload != null) {
                    cartRepository.updateBasket(payload)
                    payload.details?.let { details ->
                        details.products?.forEach { product ->
                            product.objectId?.let {
                                ids.add(it)
                            }
                            var productCount = 0

                            // Round-trips customOptions through Gson to read it as a typed
                            // List<CustomOption>, whatever type the payload declares for it.
                            val customOptionsJson = Gson().toJson(details.customOptions)
                            val optionListType =
                                object : TypeToken<List<CustomOption>>() {}.type
                            val customOptions = Gson().fromJson<List<CustomOption>>(
                                customOptionsJson, optionListType
                            )
                            customOptions?.forEach { option ->
                                if (option.productId == product.objectId) {
                                    productCount += option.quantity.toInt()
                                }
                            }

                            product.objectId?.let { quantities += (it to (product.quantity
                                ?: 0) - productCount) }
                        }
                    }

                    // With details, the cart is restored from the basket using the computed
                    // quantities; without details, it is only reloaded. Both paths block the
                    // thread until the repository call returns.
                    val basketDetails = payload.details
                    if (basketDetails != null) {
                        runBlocking {
                            cartRepository.restoreCartFromBasket(getApplication(), client.objectId, quantities, basketDetails)
                        }
                    } else {
                        runBlocking { cartRepository.reloadCart() }
                    }
                } else {
                    // A successful response with no payload leaves the cart empty.
                    cartRepository.clearCart()
                }
                // Campaigns are applied after the cart has been rebuilt, wrapped in a
                // CampaignsEvent, the event type the campaigns getter looks for.
                result.data?.payload?.campaigns?.let {
                    cartRepository.withCampaignHeader(
                        listOf(CartEvent.CampaignsEvent(it))
                    )
                }
                liveResult.value = UiResource.Success(result)
            }

            is ApiResult.Error -> {

                // On either error kind, the cart is cleared and reloaded before the error is
                // published. A missing message becomes an empty string.
                cartRepository.clearCart()
                runBlocking { cartRepository.reloadCart() }
                liveResult.value = UiResource.Error(
                    result.message ?: ""
                )
            }

            is ApiResult.HttpError -> {
                cartRepository.clearCart()
                runBlocking { cartRepository.reloadCart() }
                // A null HTTP code is reported as -1.
                liveResult.value = UiResource.ApiError(
                    result.message ?: "",
                    result.code ?: -1
                )
            }

            // Loading and Failure change nothing and publish no cart result.
            ApiResult.Loading, is ApiResult.Failure -> {}
        }
    }

    fun initialize() {
        val shopConfig = client

        // The quantity limit comes from the client's maxOrderSize and is null when the client has
        // no options.
        cartRepository = CartRepository(
            baseApplication,
            shopConfig.objectId,
            shopConfig.name ?: "",
            LoginRepository(baseApplication).getInstallationId(),
            quantityLimit = shopConfig.options?.maxOrderSize
        )
        // The coroutine is not awaited, so the basket and product requests below start without
        // waiting for the wishlist sync or the filter clearing.
        viewModelScope.launch {
            wishlistRepository.syncWishlist(emptyList(), true)
            fashionFilterRepository.clearFilters()
        }
        // Both calls rely on cartRepository, which is built above.
        fetchUserBasket()
        fetchProductList()
    }
}
