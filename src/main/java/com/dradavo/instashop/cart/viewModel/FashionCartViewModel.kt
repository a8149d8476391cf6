/*
 * Backs a cart screen: it keeps basket rows, a recently viewed product group and wishlist flags in
 * LiveData for the UI, and sends user intents out through a channel. At construction it reads the
 * client from the application, builds a CartRepository from that client's country, language and
 * session, and starts listening to wishlist updates. It also loads recently viewed products into
 * cartGroups. updateCartItems merges repository items with those groups, and refreshCartItems
 * re-applies wishlist flags whenever a wishlist update succeeds. syncBasket sends the basket to
 * the server, applies the returned payload, and can reconcile product quantities before it
 * publishes status, campaign and total. Checkout and order-type methods read client status and
 * application flags to decide which sheets and dialogs to show.
 */
package com.dradavo.instashop.cart.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import wishlistapi.WishlistRequest
import cartlist.CartListItem
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.extensions.applyLimit
import com.dradavo.instashop.extensions.calculateAmount
import com.dradavo.instashop.extensions.normalize
import com.dradavo.instashop.extensions.toCartItems
import com.dradavo.instashop.extensions.toDiscountLabel
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem
import com.dradavo.instashop.models.pojo_models.ApiResponse
import com.dradavo.instashop.models.pojo_models.Campaign
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.CustomOption
import com.dradavo.instashop.repositories.CartRepository
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.AppUtils
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.Resource
import com.dradavo.instashop.utils.ResultState
import com.dradavo.instashop.utils.UiResource
import fashion.FashionEntry
import fashion.FashionItem
import fashion.FashionProductItem
import fashion.FashionSection
import fashion.SectionType
import fashionmapping.toBasicFashionItem
import mapping.RecentlyViewedMapper
import recentlyviewed.RecentlyViewedRepository
import recentlyviewedapi.RecentlyViewedRequest
import recentlyviewedmodels.RecentlyViewedResponse
import cartapi.CartResponse
import screens.ScreenInfo
import pricing.PriceFormatter
import cartactions.CartAction
import wishlist.WishlistRepository
import entities.CartProductModel
import retrofit2.Call
import java.util.HashMap

class FashionCartViewModel(
    application: Application,
    private val wishlistRepository: WishlistRepository,
    private val recentlyViewedRepository: RecentlyViewedRepository,
    private val loginRepository: LoginRepository
) : AndroidViewModel(application) {

    /**
     * Holds the Retrofit call from the latest enqueueSync so that the next syncBasket or
     * cancelPendingSync can cancel it. It is assigned only after refreshBasket and buildRequest
     * finish inside the launched coroutine.
     */
    private var basketJob: Call<ApiResponse<CartResponse>>? = null

    /**
     * The cast throws ClassCastException unless the application is a BaseApplication.
     */
    private val app = application as BaseApplication
    /**
     * Created on first use. That happens in mapCartGroups through getHelper, when recently viewed
     * prices are formatted.
     */
    private val helper by lazy { PriceFormatter(loginRepository, app) }
    /**
     * Set by every syncBasket call and exposed read-only as basketState.
     */
    private val basketStatus = MutableLiveData<UiResource<*>?>()
    /**
     * Exposed as cartState. Only syncBasket writes it: an Error on the early exit, and a Success
     * when updateQuantities is true.
     */
    private val cartStatus = MutableLiveData<UiResource<*>?>()

    /**
     * Null at construction, so the first client is built without a store id. setStoreId only
     * affects the later getArgsShop calls in switchOrderType and switchToScheduled.
     */
    private var storeId: Long? = null
    private var client: Client = app.getArgsShop(true, storeId)
    /**
     * Read once from a fresh LoginRepository and falls back to 0 when the config or limit is
     * missing. buildAmountModel reads the limit again on each call.
     */
    private val cartLimit: Int = LoginRepository(app).appConfig?.cartLimit ?: 0
    /**
     * Built from the client values at construction time. Later reassignments of client do not
     * rebuild it, so the repository keeps the original country, language and session.
     */
    private val cartRepository: CartRepository =
        CartRepository(
            application,
            client.countryCode,
            client.language,
            client.sessionId.normalize(),
            client.options?.maxOrderSize,
        )

    /**
     * Replaced by each updateOrderSummary call.
     */
    private var orderSummary = OrderSummaryModel()
    private val cartScreen = ScreenInfo("cart")

    /**
     * Rows of the cart list. updateCartItems rebuilds it from the repository and appends the
     * group, while observeBasket appends a Group to whatever rows are already present.
     */
    private var cartItems = mutableListOf<CartListItem>()

    /**
     * Sections mapped from the recently viewed response. updateCartItems reuses them so the group
     * row survives a rebuild of the product rows.
     */
    private var cartGroups =
        mutableListOf<FashionEntry>()

    private val _screenTitle = MutableLiveData<String?>()
    val screenTitle: LiveData<String?> = _screenTitle

    private val _basketItems = MutableLiveData<List<CartListItem>?>()
    val basketItems: LiveData<List<CartListItem>?> = _basketItems

    private val _sheetVisible = MutableLiveData<Boolean?>()
    val sheetVisible: LiveData<Boolean?> = _sheetVisible

    /**
     * Set by syncBasket to the first campaign in the payload that is eligible and has a discount,
     * or null.
     */
    private val _campaign = MutableLiveData<Campaign?>()

    private val _basketTotal = MutableLiveData<Double?>()
    val basketTotalState: LiveData<Double?> = _basketTotal

    private val _orderSummaryState = MutableLiveData<Pair<OrderSummaryModel, Boolean>?>()
    val orderSummaryState: LiveData<Pair<OrderSummaryModel, Boolean>?> = _orderSummaryState

    private val _scheduleDialog = MutableLiveData<Boolean?>()
    val scheduleDialog: LiveData<Boolean?> = _scheduleDialog

    /**
     * A rendezvous channel: send suspends until a collector takes the action. receiveAsFlow hands
     * each action to a single collector.
     */
    private val actionChannel = Channel<CartAction>()
    val actions: Flow<CartAction> = actionChannel.receiveAsFlow()

    private val _toastState = MutableLiveData<ResultState<String>?>(ResultState.Loading)
    private val toastState: LiveData<ResultState<String>?> = _toastState

    private val _selectedItem = MutableLiveData<BasicFashionItem?>()
    private val selectedItem: LiveData<BasicFashionItem?> = _selectedItem

    private val _cartListState = MutableLiveData<ResultState<List<CartListItem>>?>(ResultState.Loading)
    val cartListState: LiveData<ResultState<List<CartListItem>>?> = _cartListState

    private val _totalPrice = MutableLiveData<Double?>()

    /**
     * Mapped only while observed, and only after _totalPrice gets a value. The non-null assertion
     * relies on each write being a Double, which holds for updateRemainingAmount and syncBasket.
     */
    val formattedTotal: LiveData<String?> =
        _totalPrice.map { AppUtils.formatPrice(calculateAmount(it!!, cartLimit), client.currencyCode, cartLimit, app) }

    private val _orderTypeState = MutableLiveData<Pair<OrderType, Boolean>?>()
    val orderTypeState: LiveData<Pair<OrderType, Boolean>?> = _orderTypeState

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _dialogVisible = MutableLiveData<Boolean?>()
    val dialogVisible: LiveData<Boolean?> = _dialogVisible

    private val _checkoutVisible = MutableLiveData<Boolean?>()
    val checkoutVisible: LiveData<Boolean?> = _checkoutVisible

    /**
     * Read through isScheduled. switchToScheduled sets it to false.
     */
    private var scheduled: Boolean = false

    /**
     * Cleared by switchOrderType and set directly through setOrderPending.
     */
    private var orderPending: Boolean = false

    val basketState: LiveData<UiResource<*>?>
        get() = basketStatus

    val cartState: LiveData<UiResource<*>?>
        get() = cartStatus

    /**
     * The wishlist collector starts first, then the title and the scheduled-order reset are
     * applied, and the recently viewed load is started last.
     */
    init {
        viewModelScope.launch {
            // collectLatest drops work for an older update when a newer one arrives. Rows are
            // refreshed only when the basket list already has items and the result is a Success,
            // so an empty list is never filled here before updateCartItems runs.
            wishlistRepository.updates.collectLatest { result ->
                if (!_basketItems.value.isNullOrEmpty()) {
                    if (result is Resource.Success) {
                        _basketItems.value = refreshCartItems()
                    }
                }
            }
        }

        _screenTitle.value = app.getTranslation("view_basket_screen_title")
        // For a scheduled order, the application-wide cart total and quantity maps are reset every
        // time this view model is created.
        if (app.isScheduledOrder) {
            app.cartTotal = 0.0
            app.productQuantities = HashMap()
            app.customOptionQuantities = HashMap()
        }
        observeBasket()
    }

    /**
     * Called from the sync callback when the basket was cleared or emptied. It cancels the stored
     * call and asks the UI to show its dialog.
     */
    private fun cancelPendingSync() {
        basketJob?.cancel()
        _dialogVisible.value = true
    }

    /**
     * Launched in a coroutine because send suspends until the UI collects actions. fromWishlist is
     * passed through unchanged.
     */
    private fun submitItem(item: BasicFashionItem, fromWishlist: Boolean) {
        viewModelScope.launch { actionChannel.send(CartAction.SubmitItem(item, fromWishlist)) }
    }

    /**
     * Combines the capped subtotal from buildAmountModel with the order type through
     * AppUtils.buildSummary.
     */
    private fun buildOrderSummary(type: OrderType): OrderSummaryModel {
        return AppUtils.buildSummary(
            orderType = type,
            initialSummary = buildAmountModel(),
            app = app,
        )
    }

    fun sendProductAction(product: CartListItem.Product) {
        viewModelScope.launch { actionChannel.send(CartAction.ProductSelected(product)) }
    }

    /**
     * Runs on the IO dispatcher, so every state change goes through postValue. The session id
     * falls back to an empty string when there is no session.
     */
    private fun observeBasket() {
        viewModelScope.launch(Dispatchers.IO) {
            val sessionId: String = loginRepository.session?.sessionId ?: ""
            val flow =
                recentlyViewedRepository.fetchRecentlyViewed(
                    app,
                    sessionId,
                    RecentlyViewedRequest(
                        client.countryCode,
                        app.getSystemInfo(),
                    ),
                )
            flow.collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success without data is ignored, and the list state keeps its previous
                        // value.
                        val data = result.data ?: return@collect
                        // Only an explicit false counts as an error. A null payload or a null flag
                        // takes the success path.
                        if (data.payload?.isSuccess == false) {
                            _cartListState.postValue(ResultState.Error(data.payload?.message.normalize()))
                        } else {
                            // Success publishes refreshCartItems rather than the raw rows, so the
                            // group's products already carry current wishlist flags.
                            cartGroups = mapCartGroups(data).toMutableList()
                            cartItems.add(CartListItem.Group(cartGroups))
                            _cartListState.postValue(ResultState.Success(refreshCartItems()))
                        }
                    }

                    is Resource.Error -> {
                        // An Error without a message posts null instead of an Error state.
                        _cartListState.postValue(result.message?.let { ResultState.Error(it) })
                    }

                    is Resource.Loading -> {
                        // Loading is reported to the UI as Empty.
                        _cartListState.postValue(ResultState.Empty)
                    }
                }
            }
        }
    }

    /**
     * The repository subtotal is capped through applyLimit with the configured cart limit, or 0
     * when no limit is configured.
     */
    private fun buildAmountModel() =
        AmountModel(
            totalAmount =
                applyLimit(cartRepository.getSubtotal(), LoginRepository(app).appConfig?.cartLimit ?: 0),
            currencyCode = client.currencyCode,
        )

    /**
     * Maps the store workload fraction to a level. For example, 0.8 gives LOW, 0.74 gives NORMAL
     * because the bound is strict, 1.0 or more gives FULL, and a missing workload counts as 0.0,
     * which gives NORMAL.
     */
    private fun getFullnessLevel(): CartFragmentViewModel.Fullness {
        val percent = client.clientStatus?.info?.workload ?: 0.0
        val level =
            when {
                percent >= 1 -> CartFragmentViewModel.FullnessLevel.FULL
                percent > 0.74 -> CartFragmentViewModel.FullnessLevel.LOW
                else -> CartFragmentViewModel.FullnessLevel.NORMAL
            }
        return CartFragmentViewModel.Fullness(percent, level)
    }

    /**
     * Returns copied rows with the wishlist flags read at call time and leaves cartItems itself
     * unchanged. Rows that are neither products nor groups pass through as they are.
     */
    private fun refreshCartItems(): List<CartListItem> {
        return cartItems.map { item ->
            when (item) {
                is CartListItem.Product ->
                    item.copy(
                        isWishlisted = wishlistRepository.isWishlisted(item.objectId.normalize()),
                    )

                is CartListItem.Group -> item.copy(items = markWishlisted(item.items))
                else -> item
            }
        }
    }

    /**
     * Only product items inside FashionSection entries are re-flagged. Other entries are returned
     * unchanged.
     */
    private fun markWishlisted(entries: List<FashionEntry>): List<FashionEntry> =
        entries.map { entry ->
            when (entry) {
                is FashionSection ->
                    entry.copy(
                        items =
                            entry.items.map { it.markItem() },
                    )

                else -> entry
            }
        }

    private fun FashionItem.markItem(): FashionItem =
        when (this) {
            is FashionProductItem -> copy(isWishlisted = wishlistRepository.isWishlisted(objectId))
            else -> this
        }

    /**
     * Returns the current cartGroups unchanged when the payload or its product list is missing.
     * Otherwise it also stores the new result in cartGroups before returning it.
     */
    private fun mapCartGroups(
        items: RecentlyViewedResponse,
    ): MutableList<FashionEntry> {
        val source = items.payload
        val products = source?.products
        if (source == null || products == null) return cartGroups
        val list = RecentlyViewedMapper(app).map(items)
        cartGroups =
            list
                .map { entry ->
                    when (entry) {
                        is FashionSection ->
                            if (entry.type == SectionType.RECENTLY_LIST) {
                                // Mapped items and API products are paired by index. The mapper
                                // must keep their order and count, or products.items[index]
                                // throws, and every item in the section must be a
                                // FashionProductItem, or the cast throws.
                                entry.copy(
                                    items =
                                        entry.items.mapIndexed { index, item ->
                                            val apiItem = products.items[index]
                                            (item as FashionProductItem).copy(
                                                price = getHelper().format(apiItem.priceFor(client.countryCode)),
                                                oldPrice =
                                                    if (apiItem.discount != 0) {
                                                        // A non-zero discount shows the formatted discount
                                                        // price as a label in oldPrice. A zero discount
                                                        // leaves it as an empty string.
                                                        getHelper()
                                                            .format(apiItem.discountPriceFor(client.countryCode))
                                                            .toDiscountLabel()
                                                    } else {
                                                        ""
                                                    },
                                                onWishlistClick = { onOptionClicked(item) },
                                                onAddClick = { onOptionAddRequested(item) },
                                            )
                                        },
                                )
                            } else {
                                entry
                            }

                        else -> entry
                    }
                }.toMutableList()
        return cartGroups
    }

    private fun getHelper() = helper

    /**
     * Subtracts a positive basket total from the repository total and floors the result at zero.
     * For example, 50 − 20 gives 30, 50 − 60 gives 0, and a null or non-positive basket total
     * leaves 50.
     */
    private fun getRemainingAmount(): Double {
        val cartTotal = cartRepository.getTotal()
        val basketTotal = basketTotalState.value?.takeIf { it > 0.0 } ?: 0.0
        return (cartTotal - basketTotal).let { if (it < 0.0) 0.0 else it }
    }

    /**
     * runBlocking blocks the calling thread until updateItem returns. The update is silent and is
     * tagged with the cart screen and this class name.
     */
    fun addToBasket(
        productId: String,
        quantity: Int,
    ) {
        runBlocking {
            cartRepository.updateItem(
                client,
                productId,
                null,
                null,
                quantity,
                updateSilently = true,
                screenInfo = getCartScreen(),
                screen = FashionCartViewModel::class.java.simpleName,
            )
        }
    }

    /**
     * currentlyWishlisted selects removal when true and addition when false. The local mark
     * changes only after a Success whose status is not explicitly false. All outcomes are posted
     * because collection runs on IO.
     */
    fun toggleWishlist(
        objectId: String,
        currentlyWishlisted: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val sessionId: String = loginRepository.session?.sessionId ?: ""
            val request =
                WishlistRequest(
                    objectId = objectId,
                    countryCode = client.countryCode,
                    systemInfo = app.getSystemInfo(),
                )
            val flow =
                if (!currentlyWishlisted) {
                    wishlistRepository.addToWishlist(app, sessionId, request)
                } else {
                    wishlistRepository.removeFromWishlist(app, sessionId, request)
                }
            flow.collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val response = result.data ?: return@collect
                        // A response status of false reports a translated generic error and leaves
                        // the local wishlist state untouched.
                        if (response.status?.isSuccess == false) {
                            _errorMessage.postValue(app.getTranslation("generic_exception_error_key"))
                        } else if (currentlyWishlisted) {
                            wishlistRepository.unmarkWishlisted(objectId.normalize())
                        } else {
                            wishlistRepository.markWishlisted(objectId.normalize())
                        }
                    }

                    is Resource.Error -> result.message?.let { _errorMessage.postValue(it) }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    /**
     * The cast throws for any item that is not a FashionProductItem. The only callers are the
     * callbacks set in mapCartGroups, where items are already that type.
     */
    private fun onOptionAddRequested(option: FashionItem) {
        val product = option as FashionProductItem
        submitItem(product.toBasicFashionItem(), true)
    }

    /**
     * Passes the current flag, so toggleWishlist flips it: a wishlisted product is removed and any
     * other product is added.
     */
    private fun onOptionClicked(option: FashionItem) {
        val product = option as FashionProductItem
        toggleWishlist(product.objectId, wishlistRepository.isWishlisted(product.objectId))
    }

    /**
     * Rebuilds the summary from the current capped subtotal, publishes it with the caller's flag
     * and shows checkout.
     */
    fun updateOrderSummary(pair: Pair<OrderType, Boolean>) {
        orderSummary = buildOrderSummary(pair.first)
        _orderSummaryState.value = Pair(orderSummary, pair.second)
        _checkoutVisible.value = true
    }

    /**
     * Blocks the calling thread until the repository has refreshed the basket.
     */
    fun loadCart() {
        runBlocking {
            cartRepository.refreshBasket()
        }
    }

    fun getItemCount(): Int = cartRepository.getItemCount()

    /**
     * Writes LiveData with value, so it must run on the main thread. The recently viewed group is
     * added last, and only when sections exist.
     */
    fun updateCartItems() {
        cartItems =
            cartRepository.getItems()
                .toCartItems(client.currencyCode, cartLimit, app)
                .toMutableList()
        if (cartGroups.isNotEmpty()) {
            cartItems.add(CartListItem.Group(cartGroups))
        }
        _basketItems.value = refreshCartItems()
    }

    fun getCartScreen(): ScreenInfo = cartScreen

    fun clearDialogVisible() {
        _dialogVisible.value = null
    }

    fun updateRemainingAmount() {
        _totalPrice.value = getRemainingAmount()
    }

    fun clearOrderType() {
        _orderTypeState.value = null
    }

    /**
     * The items to remove are fetched while blocking. The cart for this client is then cleared,
     * each fetched entry is removed, and a default sync follows. A null result skips the removals
     * but still clears and syncs.
     */
    fun removeItem(
        productID: String,
        uniqueId: String,
    ) {
        val removed: List<CartProductModel>?

        runBlocking {
            removed = cartRepository.fetchRemovedItems(productID, uniqueId)
        }
        cartRepository.clearCartFor(client)

        removed?.forEach { item ->
            cartRepository.removeCartEntry(item, client)
        }

        syncBasket()
    }

    fun getClient(): Client = client

    fun getStoreId(): Long? = storeId

    fun clearCheckoutVisible() {
        _checkoutVisible.value = null
    }

    fun loadCartEntries() {
        runBlocking {
            cartRepository.fetchCartEntries()
        }
    }

    fun clearOrderSummary() {
        _orderSummaryState.value = null
    }

    fun clearScheduleDialog() {
        _scheduleDialog.value = null
    }

    fun clearSheetVisible() {
        _sheetVisible.value = null
    }

    /**
     * True only when both the shared campaign list and the payment methods are non-empty.
     */
    fun hasActiveCampaigns(): Boolean =
        !CartRepository.campaigns.value.isNullOrEmpty() &&
            !CartRepository.paymentMethods.isNullOrEmpty()

    fun clearErrorMessage() {
        _errorMessage.value = null
    }

    /**
     * All flags are nullable and count as set only when they equal true.
     */
    fun syncBasket(
        clearItems: Boolean? = false,
        voucher: String? = null,
        screenInfo: ScreenInfo? = null,
        updateQuantities: Boolean? = false,
        removePending: Boolean? = false,
    ) {
        // Any earlier call is cancelled first, so only the latest sync updates status.
        basketJob?.cancel()
        basketStatus.value = UiResource.Loading
        // When an order object id or a basket id already exists, both statuses are set to Error
        // with an empty message and the remaining amount is refreshed. No request is sent in that
        // case.
        if (app.currentOrder?.objectId != null || app.basketId != null) {
            basketStatus.value = UiResource.Error("")
            cartStatus.value = UiResource.Error("")
            updateRemainingAmount()
            return
        }
        viewModelScope.launch {
            // The basket is refreshed before the request is built, so the request reflects the
            // repository's latest items.
            cartRepository.refreshBasket()
            val request =
                cartRepository.buildRequest(
                    client = client,
                    addressId = app.selectedAddressId,
                    voucher = voucher,
                    screenInfo = screenInfo,
                    clearItems = clearItems,
                )
            basketJob =
                cartRepository.enqueueSync(
                    request = request,
                    screen = FashionCartViewModel::class.java.simpleName,
                ) { result ->
                    if (result is BasketResult.SuccessResult) {
                        // && binds tighter than ||, so this exits when clearItems is true, or when
                        // both quantity and campaign count are zero or less. For example, quantity
                        // 0 with 1 campaign continues. On this path basketStatus stays at Loading.
                        if (clearItems == true || cartRepository.getTotalQuantity() <= 0 && cartRepository.getCampaignCount() <= 0) {
                            cancelPendingSync()
                            return@enqueueSync
                        }
                        val payload = result.data?.payload
                        // The payload is applied to the repository before details are read or
                        // totals are computed.
                        if (payload != null) cartRepository.applyPayload(payload)
                        val data = payload?.details

                        if (updateQuantities == true) {
                            val productIDs = mutableListOf<String>()
                            val productQuantity = mutableListOf<Pair<String?, Int>>()

                            data?.products?.forEach { product ->
                                product.objectId?.let { productIDs.add(it) }
                                var optionQuantities = 0
                                // The options are converted to a List<CustomOption> by serializing
                                // them to JSON and parsing them back, once per product.
                                val customOptionsList =
                                    Gson().fromJson<List<CustomOption>>(
                                        Gson().toJson(data.customOptions),
                                        object : TypeToken<List<CustomOption>>() {}.type,
                                    )

                                customOptionsList?.forEach { option ->
                                    if (option.parentId == product.objectId) {
                                        // Adds up the quantities of options whose parentId matches
                                        // this product.
                                        optionQuantities += option.quantity.toInt()
                                    }
                                }
                                val quantity = product.quantity ?: 0
                                // Stores the product's own quantity without its options. For
                                // example, a quantity of 5 with options of 1 and 2 gives 3. A
                                // missing quantity counts as 0, and a product without an id adds a
                                // pair with a null id.
                                productQuantity.add(Pair(product.objectId, quantity - optionQuantities))
                            }

                            if (data != null) {
                                // The quantity update runs in a separate coroutine. removePending
                                // selects the local update, and otherwise the remote update is
                                // used.
                                viewModelScope.launch {
                                    if (removePending == true) {
                                        cartRepository.updateQuantities(productQuantity, data)
                                    } else {
                                        cartRepository.updateQuantitiesRemote(
                                            getApplication(),
                                            client.countryCode,
                                            productQuantity,
                                            data,
                                        )
                                    }
                                }
                            }
                            // Marked Success without waiting for the quantity coroutine to finish.
                            cartStatus.value = UiResource.Success(result)
                        }

                        val campaignsOfWorking = payload?.campaigns
                        _campaign.value = campaignsOfWorking?.firstOrNull { it.isEligible == true && it.discount != null }
                        // The total uses the server total when one is present, otherwise the
                        // remaining amount. The basket success is published after the campaign and
                        // total are set.
                        _totalPrice.value = getPaidAmount()
                        basketStatus.value = UiResource.Success(result)
                    } else if (result is BasketResult.ErrorResult) {
                        basketStatus.value = UiResource.Error("")
                    } else if (result is BasketResult.FailureResult) {
                        // A failure without a code publishes null instead of a Failure.
                        basketStatus.value =
                            result.code?.let { UiResource.Failure(result.message ?: "", it) }
                    } else {
                        basketStatus.value = UiResource.Error("")
                    }
                }
        }
    }

    val hasPendingChanges: Boolean
        get() = cartRepository.getItems().any { it.pending == true }

    /**
     * An item counts as unavailable when availability is anything but 1 or stock is not confirmed
     * as true, which includes null.
     */
    val hasUnavailableItems: Boolean
        get() = cartRepository.getItems().any { it.availability != 1 || it.stockConfirmed != true }

    fun getPaidAmount(): Double {
        // Falls back to getRemainingAmount when the repository has no server total.
        return cartRepository.getServerTotal() ?: getRemainingAmount()
    }

    /**
     * False when the basket list is null or holds no product rows.
     */
    fun hasProductItems(): Boolean = _basketItems.value?.any { it is CartListItem.Product } == true

    /**
     * Each branch comes before the instant service check, so any one of them decides alone.
     */
    fun canProceedToCheckout(): Boolean {
        val isScheduled = app.isScheduledOrder == true
        return when {
            isScheduled -> true

            client.clientStatus?.operationalStatus?.isOrdersClosed == true -> false

            // A basket without product rows, or a store at FULL workload (1.0 or more), blocks
            // checkout.
            !hasProductItems() || getFullnessLevel().level == CartFragmentViewModel.FullnessLevel.FULL -> false

            client.clientStatus?.operationalStatus?.instantService?.available != true -> false

            // With instant service available, checkout is only allowed while the store is open
            else -> client.clientStatus?.operationalStatus?.closed != true
        }
    }

    /**
     * True when the repository's total quantity is zero or less.
     */
    val isCartEmpty: Boolean get() = cartRepository.getTotalQuantity() <= 0

    val hasPendingSync: Boolean get() = cartRepository.hasPendingSync

    val totalQuantity: Int get() = cartRepository.getTotalQuantity()

    /**
     * Takes effect only at the next getArgsShop call, in switchOrderType or switchToScheduled.
     */
    fun setStoreId(storeId: Long?) {
        this.storeId = storeId
    }

    fun setOrderPending(pending: Boolean) {
        orderPending = pending
    }

    val isOrderPending: Boolean get() = orderPending

    val isScheduled: Boolean get() = scheduled

    /**
     * Shows the sheet and tracks the switch with the current quantity and paid amount. It then
     * clears the pending flag and reloads the client with the stored store id; the repository is
     * not rebuilt.
     */
    fun switchOrderType(orderType: OrderType) {
        _sheetVisible.value = true
        Analytics.trackOrderTypeSwitch(
            app,
            client,
            orderType,
            cartRepository.getTotalQuantity(),
            getPaidAmount(),
        )
        orderPending = false
        client = app.getArgsShop(true, storeId)
        // With a pending order that is not being edited, the chosen type is published with false.
        // Otherwise the schedule dialog is requested.
        if (app.pendingOrder != null && !app.isOrderEditing) {
            _orderTypeState.value = Pair(orderType, false)
        } else {
            _scheduleDialog.value = true
        }
    }

    /**
     * Reloads the client, then publishes the add-item scheduled type when a scheduled order
     * already exists, or the plain scheduled type otherwise. The flag is true in both cases.
     */
    fun switchToScheduled() {
        scheduled = false

        client = app.getArgsShop(true, storeId)
        val type = if (app.isScheduledOrder) OrderType.TYPE_ADD_ITEM_SCHEDULED else OrderType.TYPE_SCHEDULED
        _orderTypeState.value = Pair(type, true)
    }
}
