/*
 * Backs a product detail screen. initialize first posts placeholder items built from a basic item,
 * then fetchProduct loads the full product and mapResponse turns it into display items with
 * prices, discounts and click callbacks, posted through products. The current list lives in the
 * items field, and option selection, wishlist toggles and the wishlist-id stream each rebuild and
 * repost it. The stored response and selectedOptions feed the price and discount calculations.
 * One-off events such as retry, share, open link and errors go through a Channel exposed as
 * actions, and list scroll requests go through scroll; initialize must run first because it sets
 * the clientId and productId that every request and callback uses.
 */
package com.dradavo.instashop.feature.fashion.presentation.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.asOldPrice
import com.dradavo.instashop.extensions.orEmptyString
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionAction
import com.dradavo.instashop.feature.fashion.presentation.models.FashionColorItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionCustomOptionItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionGalleryItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionListEntry
import com.dradavo.instashop.feature.fashion.presentation.models.FashionListItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionListType
import com.dradavo.instashop.feature.fashion.presentation.models.FashionMapper
import com.dradavo.instashop.feature.fashion.presentation.models.FashionProductItem
import com.dradavo.instashop.feature.fashion.presentation.models.FashionScrollEvent
import com.dradavo.instashop.feature.fashion.presentation.models.FashionSelectionMapper
import com.dradavo.instashop.feature.fashion.presentation.models.FashionSummaryItem
import com.dradavo.instashop.feature.fashion.presentation.models.PriceFormatter
import com.dradavo.instashop.repositories.DeepLinksRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.Resource
import com.dradavo.instashop.utils.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.dradavo.instashop.feature.fashion.data.FashionRepository
import com.dradavo.instashop.feature.fashion.data.ProductRequest
import com.dradavo.instashop.feature.wishlist.data.WishlistRequest
import com.dradavo.instashop.feature.fashion.data.PriceInfo
import com.dradavo.instashop.feature.wishlist.data.WishlistResult
import com.dradavo.instashop.feature.wishlist.data.WishlistRepository
import kotlin.math.roundToInt

/**
 * All collaborators are passed in, and application is also used as a BaseApplication for
 * resources, system info and translations.
 */
class FashionDetailFragmentViewModel(
    private val application: Application,
    private val wishlistRepository: WishlistRepository,
    private val loginRepository: LoginRepository,
    private val deepLinksRepository: DeepLinksRepository,
    private val fashionRepository: FashionRepository,
) : AndroidViewModel(application) {
    /**
     * The cast uses as, so constructing the view model with an Application that is not a
     * BaseApplication throws ClassCastException.
     */
    val baseApplication = application as BaseApplication

    /**
     * Built on first use, which happens while mapping prices in mapResponse or when an option is
     * selected.
     */
    private val priceFormatter by lazy {
        PriceFormatter(loginRepository, application as BaseApplication)
    }

    /**
     * A Channel created with no arguments is a rendezvous channel: send suspends until a collector
     * receives, which is why every send runs inside a launched coroutine. receiveAsFlow hands each
     * event to a single collector, once.
     */
    private val _actions = Channel<FashionAction>()
    val actions: Flow<FashionAction> = _actions.receiveAsFlow()

    /**
     * Starts as Loading until initialize posts the placeholder items; it is always updated with
     * postValue because most writers run on Dispatchers.Default.
     */
    private val _products = MutableLiveData<ResultState<List<FashionItem>>>(ResultState.Loading)
    val products: LiveData<ResultState<List<FashionItem>>> = _products

    /**
     * Stays false until a full product arrives that is not sold out, or until a custom option is
     * picked.
     */
    private val _actionEnabled = MutableLiveData(false)
    val actionEnabled: LiveData<Boolean> = _actionEnabled

    /**
     * The list most recently posted to products; each change builds a new list and reassigns this
     * field rather than editing entries in place.
     */
    private var items: MutableList<FashionItem> = mutableListOf()

    /**
     * Each event carries the rebuilt inner list of one row and that row's index in items, so the
     * screen can update a horizontal list without losing its place.
     */
    private val _scroll = MutableLiveData<FashionScrollEvent>()
    val scroll: LiveData<FashionScrollEvent> = _scroll

    /**
     * The last full product response, kept so the price functions, share title and option lookups
     * can read it after mapping.
     */
    var response: WishlistResult? = null
        private set

    /**
     * Set in initialize and sent with every product, wishlist and share request, and used to pick
     * client-specific prices.
     */
    private var clientId = ""

    private var productId = ""

    /**
     * Maps an option key to the chosen value id; it is reset to empty at the start of every
     * mapResponse.
     */
    var selectedOptions: HashMap<String, String> = hashMapOf()
        private set

    /**
     * When the field productId equals the given id, the toggle concerns the screen's own product
     * and only gallery items get the new wishlisted flag. Otherwise each FashionListItem has its
     * matching product entries updated, and a scroll event is posted for rows that changed. For
     * example, toggling id B inside a row at index 4 posts FashionScrollEvent with the new entries
     * and toPosition 4.
     */
    private fun updateWishlist(isWishlist: Boolean, productId: String): List<FashionItem> {
        val updated: MutableList<FashionItem> = mutableListOf()
        // The result of map is discarded; the rebuilt items are collected in updated instead.
        items.map {
            var newItem: FashionItem = it
            if (this.productId == productId) {
                if (it is FashionGalleryItem) {
                    newItem = it.copy(wishlisted = isWishlist)
                }
            } else {
                if (it is FashionListItem) {
                    var updateOnly = false
                    val list = it.items.map { entry ->
                        var newEntry: FashionListEntry = entry
                        if (entry is FashionProductItem && entry.id == productId) {
                            newEntry = entry.copy(wishlisted = isWishlist)
                            // Marks the row as changed so that only rows containing the product
                            // post a scroll event.
                            updateOnly = true
                        }
                        newEntry
                    }
                    val data = it.copy(items = list as MutableList<FashionListEntry>)
                    if (updateOnly) {
                        // Finds the row's index in the outer list by id, or -1 when no item has
                        // that id.
                        val toPosition =
                            items.indexOfLast { item -> item.id == it.id }
                        _scroll.postValue(
                            FashionScrollEvent(
                                data.items,
                                toPosition = toPosition,
                            ),
                        )
                    }
                    newItem = data
                }
            }
            updated.add(newItem)
        }
        return updated
    }

    /**
     * Starts from the client's sale price and adds the saleDelta of every selected option value
     * that still exists in the response. For example, a sale price of 40.0 with a size delta of
     * 5.0 and a colour delta of 0.0 gives 45.0, which is then formatted. Returns an empty string
     * when there is no response or priceInfo.
     */
    private fun formatTotalPrice(): String {
        val priceInfo = response?.data?.product?.priceInfo ?: return ""
        var regular = priceInfo.salePriceFor(clientId)
        // Selections whose key or value is not found in the product's options add nothing.
        selectedOptions.forEach { (key, value) ->
            val option = response?.data?.product?.options?.find { it.key == key }
            val optionDetails = option?.values?.find { it.value == value }
            if (optionDetails != null) {
                regular += optionDetails.saleDelta
            }
        }
        return priceFormatter.format(regular)
    }

    private fun discountHtml(): String {
        val priceInfo = response?.data?.product?.priceInfo ?: return ""
        // For fixed-price products the regular price starts at 0.0, so only option regularDelta
        // values can make it exceed the sale price.
        var regular = if (priceInfo.isFixedPrice) 0.0 else priceInfo.regularPriceFor(clientId)
        var sale = priceInfo.salePriceFor(clientId)
        selectedOptions.forEach { (key, value) ->
            val option = response?.data?.product?.options?.find { it.key == key }
            val optionDetails = option?.values?.find { it.value == value }
            if (optionDetails != null) {
                regular += optionDetails.regularDelta
                sale += optionDetails.saleDelta
            }
        }
        // Percentage saved, only shown when the regular price exceeds the sale price
        val discount = if (regular > sale) {
            (100 - (100 * (sale / regular)).roundToInt())
        } else {
            // For example, regular 50.0 and sale 40.0 give 100 minus round(80.0), a discount of
            // 20. Regular 100.0 and sale 99.6 give 100 minus round(99.6), a discount of 0.
            0
        }
        // A discount of zero yields an empty string. Otherwise the result is the struck-through
        // old price followed by a span whose colour is the integer returned by
        // ContextCompat.getColor for colorPrimary.
        return when {
            discount == 0 -> {
                ""
            }

            else -> {
                "${
                    priceFormatter.format(regular).asOldPrice()
                } <span style=\"color:${
                    ContextCompat.getColor(
                        application.applicationContext,
                        R.color.colorPrimary,
                    )
                }\">${discount.toString()}% OFF</span>"
            }
        }
    }

    /**
     * Clears selections and stores the response before mapping, because formatTotalPrice and
     * discountHtml read both while the summary item is built. Each item that
     * FashionMapper.mapDetail produces then gets the callbacks and formatted prices for its type.
     * The result becomes the new items and is returned.
     */
    private fun mapResponse(response: WishlistResult): List<FashionItem> {
        selectedOptions = hashMapOf()
        this.response = response
        // Without a product the current items, for example the placeholders, are returned
        // unchanged, but response and selectedOptions have already been replaced.
        val product = response.data?.product ?: return items
        val entries = FashionMapper(
            resources = baseApplication,
        ).mapDetail(response).map {
            var newItem: FashionItem = it
            when (it) {
                is FashionGalleryItem -> {
                    // The gallery callbacks target the screen's own productId for the wishlist and
                    // share actions.
                    newItem = it.copy(
                        onRetry = {
                            viewModelScope.launch(Dispatchers.Default) {
                                _actions.send(FashionAction.Retry)
                            }
                        },
                        onWishlistClick = {
                            toggleWishlist(productId)
                        },
                        onShare = {
                            shareProduct()
                        },
                        onImageClick = { list, position ->
                            viewModelScope.launch(Dispatchers.Default) {
                                // The view is recorded before the gallery action is sent. The
                                // wishlisted flag is the one the gallery item had when it was
                                // mapped.
                                fashionRepository.onProductViewed(product)
                                _actions.send(
                                    FashionAction.ImageGallery(
                                        gallery = list,
                                        position = position,
                                        wishlisted = it.wishlisted,
                                        productId = productId,
                                    ),
                                )
                            }
                        },
                    )
                }
                is FashionSummaryItem -> {
                    // Selections were just cleared, so this shows the base sale price and discount
                    // with no option deltas.
                    newItem = it.copy(
                        price = formatTotalPrice(),
                        discount = discountHtml(),
                    )
                }

                is FashionListItem -> {
                    val priceInfo: PriceInfo = product.priceInfo
                    when (it.type) {
                        FashionListType.CUSTOM_OPTION_LIST -> {
                            // The share button is shown only when the product has a non-empty
                            // shareUrl. Each option's onSelect reports its own id, which
                            // onCustomOptionSelected uses to find the option key and the row to
                            // scroll.
                            newItem = it.copy(
                                showShare = priceInfo.shareUrl.isNotEmpty(),
                                onShare = {
                                    openLink(priceInfo.shareUrl)
                                },
                                items = it.items.map { option ->
                                    val item = option as FashionCustomOptionItem
                                    // Every entry in this row must be a FashionCustomOptionItem,
                                    // or the cast throws.
                                    item.copy(
                                        onSelect = {
                                            onCustomOptionSelected(
                                                item.id,
                                                it.id,
                                            )
                                        },
                                    )
                                }.toMutableList(),
                            )
                        }
                        FashionListType.COLORS_LIST -> {
                            // Colour entries are matched to priceInfo.colors by position, so
                            // colors must be non-null and at least as long as the row; otherwise
                            // get or the !! operator throws.
                            val buttons = priceInfo.colors
                            val list = it.items.mapIndexed { index, entry ->
                                val results = buttons?.get(index)
                                val colorItem = entry as FashionColorItem
                                colorItem.copy(
                                    price = priceFormatter.format(results!!.priceFor(clientId)),
                                    salePrice = when (results.regularPriceFor(clientId)) {
                                        0.0 -> {
                                            ""
                                        }
                                        else -> {
                                            priceFormatter.format(results.regularPriceFor(clientId))
                                                .asOldPrice()
                                        }
                                    },
                                    onClick = {
                                        sendOptionSelected(
                                            FashionSelectionMapper.fromColorItem(
                                                colorItem,
                                            ),
                                            false,
                                        )
                                    },
                                )
                            }
                            newItem = it.copy(items = list as MutableList<FashionListEntry>)
                        }
                        FashionListType.RECENTLY_LIST -> {
                            // Recently viewed entries are matched to product.recentlyViewed by
                            // index. The old price is shown only when that item's discount is
                            // non-zero.
                            val buttons = product.recentlyViewed
                            val list = it.items.mapIndexed { index, entry ->
                                val fashionItem = entry as FashionProductItem
                                val priceItem = buttons?.get(index)
                                fashionItem.copy(
                                    price = priceFormatter.format(priceItem!!.priceFor(clientId)),
                                    salePrice = when (priceItem!!.discount) {
                                        0 -> {
                                            ""
                                        }
                                        else -> {
                                            priceFormatter.format(priceItem.regularPriceFor(clientId))
                                                .asOldPrice()
                                        }
                                    },
                                    onWishlistClick = {
                                        toggleWishlist(fashionItem.id)
                                    },
                                    onSelected = {
                                        sendOptionSelected(
                                            FashionSelectionMapper.fromProductItem(
                                                fashionItem,
                                            ),
                                            true,
                                        )
                                    },
                                )
                            }
                            newItem = it.copy(items = list as MutableList<FashionListEntry>)
                        }
                        FashionListType.SIMILAR_LIST -> {
                            // Similar products are matched by index, and the old price is always
                            // shown for them, even if it equals the current price.
                            val similarProducts = product.similarProducts
                            val list = it.items.mapIndexed { index, entry ->
                                val recentlyViewedItem = similarProducts!![index]
                                val fashionItem = entry as FashionProductItem
                                fashionItem.copy(
                                    price = priceFormatter.format(recentlyViewedItem.priceFor(clientId)),
                                    salePrice = priceFormatter.format(recentlyViewedItem.regularPriceFor(clientId))
                                        .asOldPrice(),
                                    onWishlistClick = {
                                        toggleWishlist(fashionItem.id)
                                    },
                                    onSelected = {
                                        sendOptionSelected(
                                            FashionSelectionMapper.fromProductItem(
                                                fashionItem,
                                            ),
                                            true,
                                        )
                                    },
                                )
                            }
                            newItem = it.copy(items = list as MutableList<FashionListEntry>)
                        }
                        else -> {}
                    }
                }
                else -> {
                }
            }
            newItem
        }
        // Stored here as well as returned, so later option and wishlist updates rebuild from the
        // mapped list.
        items = entries.toMutableList()
        return items
    }

    /**
     * Runs on Dispatchers.Default and sends an empty token when there is no saved session. It
     * collects the repository flow and posts an error, or posts the mapped items and the
     * action-button state.
     */
    private fun fetchProduct(productId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val token = loginRepository.loadUserSessionToken()?.token ?: ""
            val request = ProductRequest(
                productId = productId,
                forFetchingSelectedStoreInfo = (application as? BaseApplication)?.getSystemInfo(),
                clientId = clientId,
            )
            fashionRepository.getProduct(
                resources = baseApplication,
                token = token,
                request = request,
            ).collect {
                when (it) {
                    is Resource.Success -> {
                        val response = it.data ?: return@collect
                        // Only an explicit success of false counts as failure; a null success flag
                        // is treated as success.
                        if (response.data?.success == false) {
                            _products.postValue(ResultState.Error(response.data?.message.orEmptyString()))
                        } else {
                            val product = response.data?.product
                            // Ids flagged isSelected in the recently viewed and similar lists are
                            // synced into the wishlist repository before mapping, for each list
                            // that is present.
                            wishlistRepository.syncWishlist(
                                product?.recentlyViewed?.filter { it.isSelected }?.map { it.id }
                                    ?: emptyList(),
                                false,
                            )
                            wishlistRepository.syncWishlist(
                                product?.similarProducts?.filter { it.isSelected }?.map { it.id }
                                    ?: emptyList(),
                                false,
                            )
                            // mapResponse already assigns items; the copy here replaces it with an
                            // equal new list before posting.
                            items = mapResponse(response).toMutableList()
                            _products.postValue(ResultState.Success(items))
                            // Reads the response stored by mapResponse. If the product was
                            // missing, actionEnabled is left as it was.
                            this@FashionDetailFragmentViewModel.response?.data?.product?.let {
                                _actionEnabled.postValue(!it.priceInfo.isSoldOut)
                            }
                        }
                    }
                    is Resource.Loading -> null
                    is Resource.Error -> {
                        // An error without a message posts null to products.
                        _products.postValue(it.message?.let { message -> ResultState.Error(message) })
                    }
                }
            }
        }
    }

    /**
     * The id of the most recently toggled product. The wishlist-id collector in initialize updates
     * only this id on each emission.
     */
    private var changeWishlist = ""

    /**
     * Checks the repository's current state for the id, then calls the add or remove endpoint. On
     * success the local wishlist copy is updated through addLocally or removeLocally. The visible
     * items are rebuilt separately by the wishlistIds collector.
     */
    private fun toggleWishlist(productId: String) {
        changeWishlist = productId
        viewModelScope.launch(Dispatchers.Default) {
            val isWishlist = wishlistRepository.isWishlisted(productId)
            val token = loginRepository.loadUserSessionToken()?.token ?: ""
            val request = WishlistRequest(
                productId = productId,
                clientId = clientId,
                systemInfo = baseApplication.getSystemInfo(),
            )
            if (!isWishlist) {
                wishlistRepository.addToWishlist(
                    resources = baseApplication,
                    token = token,
                    request = request,
                ).collect {
                    when (it) {
                        is Resource.Success -> {
                            val response = it.data ?: return@collect
                            if (response.data?.success == false) {
                                // A response with success false shows a translated generic error
                                // rather than the server message.
                                _products.postValue(
                                    ResultState.Error(baseApplication.getTransForThisKey("generic_exception_error_key")),
                                )
                            } else {
                                wishlistRepository.addLocally(productId)
                            }
                        }
                        is Resource.Loading -> {
                            // While the request is in flight, products is set to Empty.
                            _products.postValue(ResultState.Empty)
                        }
                        is Resource.Error -> {
                            _products.postValue(it.message?.let { message -> ResultState.Error(message) })
                        }
                    }
                }
            } else {
                wishlistRepository.removeFromWishlist(
                    resources = baseApplication,
                    token = token,
                    request = request,
                ).collect {
                    when (it) {
                        is Resource.Success -> {
                            val response = it.data ?: return@collect
                            if (response.data?.success == false) {
                                _products.postValue(
                                    ResultState.Error(baseApplication.getTransForThisKey("generic_exception_error_key")),
                                )
                            } else {
                                wishlistRepository.removeLocally(productId)
                            }
                        }
                        is Resource.Loading -> {
                            // The remove branch uses the same state handling as the add branch.
                            _products.postValue(ResultState.Empty)
                        }
                        is Resource.Error -> {
                            _products.postValue(it.message?.let { message -> ResultState.Error(message) })
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses viewModelScope's default dispatcher, so the send suspends there until the screen
     * collects the action.
     */
    private fun openLink(link: String) {
        viewModelScope.launch {
            _actions.send(FashionAction.OpenLink(link))
        }
    }

    /**
     * The fetch flag tells the receiver whether the selection should load another product; colour
     * picks pass false, and recently viewed and similar products pass true.
     */
    private fun sendOptionSelected(item: BasicFashionItem, fetch: Boolean) {
        viewModelScope.launch {
            _actions.send(FashionAction.OptionSelected(item, fetch))
        }
    }

    /**
     * Sends ShareLoading(true) first, then asks the deep link repository for a link for this
     * product and client. Results arrive in a callback that launches a coroutine to send the
     * outcome on the channel.
     */
    private fun shareProduct() {
        viewModelScope.launch(Dispatchers.Default) {
            _actions.send(FashionAction.ShareLoading(true))
            deepLinksRepository.getShareLink(
                productId,
                clientId,
            ) { result ->
                viewModelScope.launch {
                    when (result) {
                        is ApiResult.Success -> {
                            val response = result.data?.result
                            val link = response?.linkData
                            val linkValue = link?.link
                            when {
                                // A Share action is sent only when the response reports success
                                // true and carries a link. The title comes from the stored
                                // product, or is empty if no product has loaded.
                                response != null && response.success == true && linkValue != null -> {
                                    _actions.send(
                                        FashionAction.Share(
                                            link = linkValue,
                                            title = this@FashionDetailFragmentViewModel.response?.data?.product?.title.orEmptyString(),
                                        ),
                                    )
                                }
                                else -> {
                                    _actions.send(
                                        FashionAction.ShowError(
                                            "Share product link is not available for this product",
                                        ),
                                    )
                                }
                            }
                        }
                        is ApiResult.Error -> {
                            // A missing message is sent as an empty error string.
                            _actions.send(FashionAction.ShowError(result.message ?: ""))
                        }
                        is ApiResult.Failure -> {
                            _actions.send(FashionAction.ShowError(result.message ?: ""))
                        }
                        ApiResult.Loading, is ApiResult.HttpError -> {}
                    }
                }
            }
        }
    }

    /**
     * Finds the option whose values contain the chosen id and records the choice under that
     * option's key. It then recomputes the summary price and discount, marks the chosen entry in
     * the custom option row, posts a scroll event and the new items, and enables the action
     * button.
     */
    private fun onCustomOptionSelected(id: String, slotId: String) {
        viewModelScope.launch {
            val productResponse = response?.data?.product
            val option = productResponse?.options?.firstOrNull {
                it.values?.any { it.value == id } == true
            }
            // A new value for a key replaces the old one; for example, picking M after S for key
            // size leaves only M. If no option contains the id, the choice is stored under the
            // empty key.
            selectedOptions[option?.key.orEmptyString()] = id
            val newItems = items.map {
                var newItem: FashionItem = it
                when (it) {
                    is FashionSummaryItem -> {
                        // The summary's price and discount are recalculated for every option. The
                        // subtitle is cleared only when the chosen value belongs to the first
                        // option of the product.
                        val firstOption = productResponse?.options?.get(0)
                        // options.get(0) needs the product to have at least one option.
                        if (firstOption?.values?.any { it.value == id } == true) {
                            newItem = it.copy(
                                isSelected = true,
                                subtitle = "",
                                price = formatTotalPrice(),
                                discount = discountHtml(),
                            )
                        } else {
                            newItem = it.copy(
                                price = formatTotalPrice(),
                                discount = discountHtml(),
                            )
                        }
                    }
                    is FashionListItem -> {
                        // Within the custom option row exactly one entry ends up selected: the one
                        // whose id matches the chosen value.
                        if (it.type == FashionListType.CUSTOM_OPTION_LIST) {
                            val list = it.items.map {
                                val item = it as FashionCustomOptionItem
                                val newValue = item.copy(isSelected = item.id == id)
                                newValue
                            }
                            val data = it.copy(items = list as MutableList<FashionListEntry>)
                            // The row's index in items is looked up by slotId and used as the
                            // scroll target; it is -1 when no row matches.
                            val pos =
                                items.indexOfLast { it.id == slotId }
                            _scroll.postValue(
                                FashionScrollEvent(
                                    data.items,
                                    toPosition = pos,
                                ),
                            )
                            newItem = data
                        }
                    }
                    else -> {
                    }
                }
                newItem
            }
            items = newItems.toMutableList()
            _products.postValue(ResultState.Success(items))
            // After any option is picked, the action button is enabled unless the product is
            // sold out.
            _actionEnabled.postValue(productResponse?.priceInfo?.isSoldOut != true)
        }
    }

    /**
     * Must be called before any other action, because it sets clientId and productId. It starts a
     * wishlist-id collector, then on Dispatchers.Default posts placeholder items and launches
     * fetchProduct.
     */
    fun initialize(clientId: String, value: BasicFashionItem) {
        this.clientId = clientId
        productId = value.id
        viewModelScope.launch {
            // collectLatest drops unfinished handling of an older emission when a new id list
            // arrives. Emissions are ignored until placeholders or mapped items exist.
            wishlistRepository.wishlistIds().collectLatest {
                if (items.isEmpty()) {
                    return@collectLatest
                }
                when (it) {
                    is Resource.Success -> {
                        val productIds = it.data
                        // A missing id list counts as not wishlisted, so the last toggled product
                        // is shown as removed.
                        val isInsideWishList = productIds?.contains(changeWishlist) ?: false
                        val entries = updateWishlist(isInsideWishList, changeWishlist)
                        items = entries?.toMutableList() as MutableList<FashionItem>
                        _products.postValue(ResultState.Success(items))
                    }
                    is Resource.Error -> {
                    }
                    is Resource.Loading -> {
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            // Placeholders get only the retry, wishlist and share callbacks; image clicks are
            // wired once the full product is mapped.
            items = FashionMapper(resources = baseApplication).mapBasicItem(value).map {
                var newItem: FashionItem = it
                when (it) {
                    is FashionGalleryItem -> {
                        newItem = it.copy(
                            onRetry = {
                                viewModelScope.launch(Dispatchers.Default) {
                                    _actions.send(FashionAction.Retry)
                                }
                            },
                            onWishlistClick = {
                                toggleWishlist(value.id)
                            },
                            onShare = {
                                shareProduct()
                            },
                        )
                    }
                    else -> {
                    }
                }
                newItem
            }.toMutableList()
            _products.postValue(ResultState.Success(items))
            // Launched after the placeholders are posted, so the full product replaces them when
            // it arrives.
            fetchProduct(value.id)
        }
    }
}
