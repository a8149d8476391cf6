/*
 * Backs the order history screen: it loads the user's orders page by page from OrdersRepository,
 * turns them into a DataItem list published through itemsLiveData, and reacts to taps by deleting,
 * cancelling or toggling orders on the server. Each outcome is sent to the screen as a one-shot
 * LiveData event, which the screen resets through the matching clear method so it fires only once.
 * The paging state pageIndex, isLoading, hasMoreItems and items is shared by the first-page load,
 * loading further pages and checkForNewItems. For a scheduled order, setSelectedOrderHistoryItem
 * must run first; dispatchSelectedOrder or reloadScheduledOrders then start a chain of
 * asynchronous calls (client, delivery details, editing state, products) that ends by refilling
 * the cart with the old order's products.
 */
package com.dradavo.instashop.order.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.extensions.OrderHistoryItemHelpers
import com.dradavo.instashop.extensions.collectAllIds
import com.dradavo.instashop.extensions.saveCategoryProducts
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.OrderHistoryItemResult
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.models.pojo_models.Scheduling
import com.dradavo.instashop.order.data.OrderHistoryItemUtils
import com.dradavo.instashop.order.view.DataItem
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.OrdersRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves one order type for its whole life, because orderType is fixed at construction and picks
 * the request filter, the empty-state resources and which action a tap starts.
 */
class OrderHistoryFragmentViewModel(application: Application, val orderType: OrderType) : AndroidViewModel(application) {
    /**
     * Zero-based page to request next; it goes up by one after each successful page and goes back
     * to 0 on reset.
     */
    private var pageIndex = 0
    /**
     * Is true only while a paged request is in flight, so that loadMoreIfNeeded does not send a
     * second request for the same page.
     */
    private var isLoading = false
    /**
     * Each successful page sets this to true, and it is set to false only when the page was full;
     * loadMoreIfNeeded asks for another page only while it is false.
     */
    private var hasMoreItems = false
    /**
     * Must be set through setSelectedOrderHistoryItem before dispatchSelectedOrder,
     * updateOrderItem or reloadScheduledOrders run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedOrderHistoryItem: OrderHistoryItem
    private lateinit var selectedClient: Client
    /**
     * Product ids collected from the order being edited, set in prepareOrderForEditing just before
     * they are sent to fetchProductsForProductIds.
     */
    private lateinit var uniqueProductIDs: List<String>
    val app: BaseApplication = application as BaseApplication
    private val loginRepository: LoginRepository = LoginRepository(app)
    private val ordersRepository: OrdersRepository = OrdersRepository(app)
    private val categoriesRepository: CategoriesRepository = CategoriesRepository(application)
    private val deliveryDetailsRepository: DeliveryDetailsRepository = DeliveryDetailsRepository(app)
    private val cartRepository: CartRepositoryV2 = CartRepositoryV2(app)
    private val superStoreAndMarketPlaceRepository: SuperStoreAndMarketPlaceRepository = SuperStoreAndMarketPlaceRepository(application)
    /**
     * Page size comes from the stored config; if loadConfig returns null, the !! throws and the
     * ViewModel cannot be created.
     */
    private val itemsPerPage: Int = loginRepository.loadConfig()!!.getOrderHistoryPageSize()
    /**
     * Holds the order items of the first page only (it is replaced whenever pageIndex becomes 1),
     * and checkForNewItems compares against it; it never contains LoadMoreItem.
     */
    private var items: MutableList<DataItem> = mutableListOf()
    /**
     * Set to 1 by dispatchSelectedOrder and to 0 by reloadScheduledOrders; fetchDeliveryDetails
     * reads it to decide whether the found client goes to clientsLiveData or to
     * selectedClientLiveData.
     */
    var loadMode = 1
        private set

    /**
     * Each of these nullable streams carries a one-shot event: the screen handles the value and
     * then calls the matching clear method to set it back to null.
     */
    private val _instantOrderLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _loaderMessageLiveData = MutableLiveData<String?>()
    private val _loadingLiveData = MutableLiveData<Boolean?>()
    private val _deletedOrderLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _clientsLiveData = MutableLiveData<Client?>()
    private val _selectedOrderItemLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _instantOrderItemLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _loaderVisibleLiveData = MutableLiveData<Boolean?>()
    private val _errorTitleLiveData = MutableLiveData<String?>()
    private val _errorMessageLiveData = MutableLiveData<String?>()
    private val _updatedOrderLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _cancelledOrderLiveData = MutableLiveData<OrderHistoryItem?>()
    private val _toastMessageLiveData = MutableLiveData<String?>()
    private val _selectedClientLiveData = MutableLiveData<Client?>()
    private val _itemsLiveData = MutableLiveData<MutableList<DataItem>>()
    private val _dataItemLiveData = MutableLiveData<DataItem?>()
    private val _emptyStateLiveData = MutableLiveData<Boolean?>()

    /**
     * The list starts empty so the null-safe appends in loadOrderHistoryItems have a list to
     * extend, and then the first page is requested at once.
     */
    init {
        _itemsLiveData.value = mutableListOf()
        loadOrderHistoryItems()
    }

    val dataItemLiveData: LiveData<DataItem?> get() = _dataItemLiveData

    val itemsLiveData: LiveData<MutableList<DataItem>> get() = _itemsLiveData

    val isCleaningOrderType: Boolean
        get() = orderType == OrderType.TYPE_CLEANING

    /**
     * Scheduled and cleaning orders each have their own empty-state icon, and every other type
     * falls back to the instant-order icon.
     */
    val emptyIconResId: Int
        get() = when (orderType) {
            OrderType.TYPE_SCHEDULED -> R.drawable.ic_scheduled_order_history
            OrderType.TYPE_CLEANING -> R.drawable.ic_new_cleaning_logo
            else -> R.drawable.ic_empty_instant_order_history
        }

    /**
     * Scheduled and cleaning orders share one title key but have different message keys below.
     */
    val emptyTitleKey: String
        get() = when (orderType) {
            OrderType.TYPE_SCHEDULED,
            OrderType.TYPE_CLEANING -> "Empty_scheduled_order_list_error_title"

            else -> "Order_history_error_title"
        }

    val emptyMessageKey: String
        get() = when (orderType) {
            OrderType.TYPE_SCHEDULED -> "Empty_scheduled_order_list_error_message"
            OrderType.TYPE_CLEANING -> "Cleaning_empty_placeholder2"
            else -> "Order_history_error_message"
        }

    val instantOrderLiveData: LiveData<OrderHistoryItem?>
        get() = _instantOrderLiveData
    val toastMessageLiveData: LiveData<String?>
        get() = _toastMessageLiveData
    val cancelledOrderLiveData: LiveData<OrderHistoryItem?>
        get() = _cancelledOrderLiveData
    val deletedOrderLiveData: LiveData<OrderHistoryItem?>
        get() = _deletedOrderLiveData
    val emptyStateLiveData: LiveData<Boolean?>
        get() = _emptyStateLiveData
    val loaderVisibleLiveData: LiveData<Boolean?>
        get() = _loaderVisibleLiveData
    val selectedClientLiveData: LiveData<Client?>
        get() = _selectedClientLiveData
    val clientsLiveData: LiveData<Client?>
        get() = _clientsLiveData
    val selectedOrderItemLiveData: LiveData<OrderHistoryItem?>
        get() = _selectedOrderItemLiveData
    val instantOrderItemLiveData: LiveData<OrderHistoryItem?>
        get() = _instantOrderItemLiveData
    val errorTitleLiveData: LiveData<String?>
        get() = _errorTitleLiveData
    val errorMessageLiveData: LiveData<String?>
        get() = _errorMessageLiveData
    val loadingLiveData: LiveData<Boolean?>
        get() = _loadingLiveData
    val loaderMessageLiveData: LiveData<String?>
        get() = _loaderMessageLiveData
    val updatedOrderLiveData: LiveData<OrderHistoryItem?>
        get() = _updatedOrderLiveData

    /**
     * The checks run in a fixed order. Cleaning orders always go to deleteScheduledOrder, even
     * when closed. For other types a closed order only gets its deleted flag set on the server. An
     * open instant order is handed to the screen, and an open order of any other type is deleted
     * as a scheduled order.
     */
    fun onOrderItemSelected(orderHistoryItem: OrderHistoryItem) {
        val orderHistoryUtils = OrderHistoryItemUtils(app, orderType, orderHistoryItem)
        if (orderType == OrderType.TYPE_CLEANING) {
            deleteScheduledOrder(orderHistoryItem)
            return
        }
        if (orderHistoryUtils.isClosed()) {
            deleteOrderItem(orderHistoryItem)
            return
        }
        if (orderType == OrderType.TYPE_INSTANT) {
            _instantOrderItemLiveData.value = orderHistoryItem
        } else {
            deleteScheduledOrder(orderHistoryItem)
        }
    }

    /**
     * Example: with 20 rows in the adapter and 19 visible, 19 >= 20 - 1 holds, so a page is
     * requested if no request is running and hasMoreItems is false.
     */
    fun loadMoreIfNeeded(visibleItemCount: Int, totalItemCount: Int) {
        if (visibleItemCount >= totalItemCount - 1 && !isLoading && !hasMoreItems) {
            loadOrderHistoryItems()
        }
    }

    /**
     * For scheduled orders this starts the client, delivery details and cart rebuild chain in mode
     * 1. For instant orders it only republishes the selected item, and other types do nothing.
     */
    fun dispatchSelectedOrder() {
        when (orderType) {
            OrderType.TYPE_SCHEDULED -> {
                loadMode = 1
                fetchClientOfThisOrder()
            }

            OrderType.TYPE_INSTANT -> _instantOrderLiveData.value = selectedOrderHistoryItem
            else -> Unit
        }
    }

    /**
     * With reset, paging starts again from page 0 and the displayed list is emptied before the
     * request is sent.
     */
    fun loadOrderHistoryItems(reset: Boolean = false) {
        if (reset) {
            pageIndex = 0
            _itemsLiveData.value = mutableListOf()
        }
        if (pageIndex == 0) {
            // The full loading indicator is shown only for the first page; later pages rely on the
            // LoadMoreItem row.
            _loadingLiveData.value = true
        }
        // When login is needed, no request is sent, so isLoading stays false and the screen gets
        // the empty state.
        if (app.shouldShowLogin()) {
            _emptyStateLiveData.value = true
            _loaderVisibleLiveData.value = true
            return
        }
        isLoading = true
        // A type without a value is sent as an empty string; the boolean tells the repository
        // whether cleaning orders are wanted.
        val orderTypeValue = orderType.value ?: ""
        ordersRepository.getOrderHistory(orderTypeValue, orderType == OrderType.TYPE_CLEANING, pageIndex, itemsPerPage, javaClass.simpleName) { response ->
            isLoading = false
            when (response) {
                is CategoriesRepository.NetworkResource.Success -> {
                    // The page index moves forward before the checks below, so pageIndex == 1
                    // means this response was the first page.
                    pageIndex++
                    val currentItems = removeLoadMoreItem(_itemsLiveData.value)
                    hasMoreItems = true
                    // Returns null for a missing or empty result, and that case goes to the
                    // empty-state branches below.
                    val newItems = buildDataItemsOf(response.data)
                    if (newItems != null) {
                        if (pageIndex == 1) {
                            items.clear()
                            items.addAll(newItems)
                        }
                        currentItems?.addAll(newItems)
                        // Example: with a page size of 20, a response of 20 orders appends a
                        // LoadMoreItem and sets hasMoreItems to false so more can be loaded, while
                        // a response of 7 leaves it true and paging stops.
                        if (countOrderItems(newItems) >= itemsPerPage) {
                            hasMoreItems = false
                            currentItems?.add(DataItem.LoadMoreItem)
                        }
                        _itemsLiveData.value = currentItems
                    } else if (currentItems == null || currentItems.isEmpty()) {
                        _emptyStateLiveData.value = true
                    } else {
                        _itemsLiveData.value = currentItems
                    }
                    _loaderVisibleLiveData.value = true
                }
                else -> {
                    // Any response that is not Success, including failures, shows the empty state,
                    // even if rows were already loaded.
                    _emptyStateLiveData.value = true
                    _loaderVisibleLiveData.value = true
                }
            }
        }
    }

    /**
     * An order without an objectId cannot be cancelled, so the method returns before any loader is
     * shown.
     */
    fun cancelOrder(orderHistoryItem: OrderHistoryItem) {
        val objectId = orderHistoryItem.objectId ?: return
        _loaderMessageLiveData.value = app.translate("Order_status_canceling")
        ordersRepository.cancelOrder(objectId, "order", javaClass.simpleName) { response ->
            when (response) {
                is CategoriesRepository.NetworkResource.Success -> {
                    // When the server reports success but sends no data, only the loader event
                    // fires.
                    response.data?.let {
                        val item = orderHistoryItem
                        // The item is changed locally instead of being reloaded: its status
                        // becomes "UserCanceled", it can no longer accept items, and it is sent
                        // both as an update and as a cancellation.
                        if (it.canceled == true) {
                            item.status = "UserCanceled"
                            item.canAddItems = false
                            _updatedOrderLiveData.value = item
                            _cancelledOrderLiveData.value = item
                        } else {
                            _toastMessageLiveData.value = it.errorMsg
                        }
                    }
                    _loaderVisibleLiveData.value = true
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    _toastMessageLiveData.value = response.message
                    _loaderVisibleLiveData.value = true
                }
                else -> Unit
            }
        }
    }

    /**
     * Sends the opposite of the order's current disabled flag; the local item flips only after the
     * server accepts the change.
     */
    fun disableOrEnableScheduling(orderHistoryItem: OrderHistoryItem) {
        _loaderMessageLiveData.value = app.translate("loader_loading")
        // The old value is captured before the request so that the callback flips from the state
        // that was sent, not from a value changed in the meantime.
        val disabled = orderHistoryItem.disabled
        val parameters = SubmitOrderParameters()
        parameters.disabled = !disabled
        parameters.objectId = orderHistoryItem.objectId
        parameters.systemInfo = app.buildSystemInfo()
        // The custom options are serialized and read back as a Gson JsonArray to match the
        // parameter type. If that throws IllegalStateException, the request goes out without
        // custom options.
        val customOptions = orderHistoryItem.customOptions
        if (customOptions != null) {
            try {
                val gson = Gson()
                parameters.customOptions =
                    gson.fromJson(gson.toJson(customOptions), JsonArray::class.java)
            } catch (e: IllegalStateException) {
            }
        }
        cartRepository.submitOrEditShoppingList(true, parameters, javaClass.simpleName) { response ->
            if (response is CartRepositoryV2.NetworkResource.Success) {
                _loaderVisibleLiveData.value = true
                orderHistoryItem.disabled = !disabled
                _updatedOrderLiveData.value = orderHistoryItem
            } else {
                _loaderVisibleLiveData.value = true
            }
        }
    }

    /**
     * Polls page 0 again and compares it with the cached first page: any order whose status
     * changed is sent as an update, and a different set of orders reloads the whole list.
     */
    fun checkForNewItems() {
        // When no first page is cached, there is nothing to compare, so no request is made.
        if (items.isEmpty()) {
            return
        }
        ordersRepository.getOrderHistory(
            orderType.value ?: "",
            orderType == OrderType.TYPE_CLEANING,
            0,
            itemsPerPage,
            javaClass.simpleName
        ) { response ->
            if (response is CategoriesRepository.NetworkResource.Success) {
                val result = response.data
                if (result != null) {
                    val newItems = buildDataItemsOf(result)
                    if (newItems != null) {
                        val mergedItems = mutableListOf<DataItem>()
                        val currentIds = mutableListOf<String>()
                        val incomingIds = mutableListOf<String>()
                        mergedItems.addAll(items)
                        for (item in items) {
                            // These casts and the !! on objectId expect every cached and incoming
                            // entry to be an OrderItem with an id, which buildDataItemsOf and the
                            // page-1 caching provide.
                            val orderItem = item as DataItem.OrderItem
                            currentIds.add(orderItem.orderHistoryItem.objectId!!)
                            for (newItem in newItems) {
                                val candidate = (newItem as DataItem.OrderItem)
                                // The incoming ids are added once per cached item, so the list
                                // holds duplicates; containsAll ignores how often an id occurs.
                                incomingIds.add(candidate.orderHistoryItem.objectId!!)
                                // An update is sent only for an order whose id matches a cached
                                // one and whose status text differs.
                                if (orderItem.orderHistoryItem.objectId.equals(candidate.orderHistoryItem.objectId) &&
                                    !orderItem.orderHistoryItem.status.equals(candidate.orderHistoryItem.status)
                                ) {
                                    _updatedOrderLiveData.value = candidate.orderHistoryItem
                                }
                            }
                        }
                        // The two id lists are compared both ways, so a new order or one that
                        // disappeared triggers a full reset. Example: cached {a, b} against
                        // incoming {b, c} fails both checks and reloads.
                        if (!currentIds.containsAll(incomingIds) || !incomingIds.containsAll(currentIds)) {
                            loadOrderHistoryItems(true)
                            return@getOrderHistory
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes by sending the order back through the shopping-list submit call with the status
     * "Deleted", together with its id, system info and custom options.
     */
    private fun deleteScheduledOrder(orderHistoryItem: OrderHistoryItem) {
        _loaderMessageLiveData.value = app.translate("Deleting")
        val parameters = SubmitOrderParameters()
        parameters.status = "Deleted"
        parameters.objectId = orderHistoryItem.objectId
        parameters.systemInfo = app.buildSystemInfo()
        val customOptions = orderHistoryItem.customOptions
        if (customOptions != null) {
            try {
                val gson = Gson()
                // The same serialize-and-parse conversion as in disableOrEnableScheduling; if it
                // throws IllegalStateException, the delete is sent without custom options.
                parameters.customOptions =
                    gson.fromJson(gson.toJson(customOptions), JsonArray::class.java)
            } catch (e: IllegalStateException) {
            }
        }
        cartRepository.submitOrEditShoppingList(true, parameters, javaClass.simpleName) { response ->
            when (response) {
                is CartRepositoryV2.NetworkResource.Success -> {
                    _loaderVisibleLiveData.value = true
                    _deletedOrderLiveData.value = orderHistoryItem
                }
                is CartRepositoryV2.NetworkResource.Failure -> {
                    _errorMessageLiveData.value = response.message
                    _loaderVisibleLiveData.value = true
                }
                else -> Unit
            }
        }
    }

    /**
     * Closed orders are not resubmitted. Only their deleted field is set to true on the server,
     * and an order without an id is skipped with no feedback.
     */
    private fun deleteOrderItem(orderHistoryItem: OrderHistoryItem) {
        val objectId = orderHistoryItem.objectId ?: return
        _loaderMessageLiveData.value = app.translate("Deleting")
        ordersRepository.updateOrderDeletedField(objectId, true) { response ->
            when (response) {
                is CategoriesRepository.NetworkResource.Success -> {
                    _loaderVisibleLiveData.value = true
                    _deletedOrderLiveData.value = orderHistoryItem
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    _errorMessageLiveData.value = response.message
                    _loaderVisibleLiveData.value = true
                }
                else -> Unit
            }
        }
    }

    fun clearInstantOrder() {
        _instantOrderLiveData.value = null
    }

    /**
     * A null isClosed leaves the list as it is but still sends it again. False swaps the matching
     * row's order for the given object, and true removes the row from both the displayed list and
     * the first-page cache.
     */
    fun updateOrderItemList(orderHistoryItem: OrderHistoryItem, isClosed: Boolean?) {
        val currentItems = (_itemsLiveData.value as? MutableList<DataItem>)
        var matchingItem: DataItem? = null
        currentItems?.let {
            matchingItem = it.firstOrNull { item ->
                item is DataItem.OrderItem && orderHistoryItem.objectId == item.orderHistoryItem.objectId
            }
        }

        matchingItem?.let {
            // The !! holds, because a matching item can only have been found when currentItems was
            // not null.
            val index = currentItems!!.indexOf(it)
            isClosed?.let { close ->
                if (it is DataItem.OrderItem) {
                    // The order is replaced inside the existing row object, so the list keeps its
                    // size and order and the row's index stays valid for the removal below.
                    it.orderHistoryItem = orderHistoryItem
                }
                if (close) {
                    currentItems.removeAt(index)
                    val matchingAllItem = items.firstOrNull { allItem ->
                        (allItem as DataItem.OrderItem).orderHistoryItem.objectId == orderHistoryItem.objectId
                    }
                    matchingAllItem?.let { allItem ->
                        items.remove(allItem)
                    }
                }
            }
        }
        _itemsLiveData.value = currentItems
        // Removing the last row switches the screen to its empty state.
        if (currentItems == null || currentItems.isEmpty()) {
            _emptyStateLiveData.value = true
        }
    }

    /**
     * Wraps each order in an OrderItem, and returns null instead of an empty list so that callers
     * can treat "no orders" as a single case.
     */
    private fun buildDataItemsOf(result: OrderHistoryItemResult?): List<DataItem>? {
        val orderItems = result?.result
        if (orderItems == null || orderItems.isEmpty()) {
            return null
        }
        val dataItems = mutableListOf<DataItem>()
        dataItems.addAll(orderItems.map { DataItem.OrderItem(it) })
        return dataItems
    }

    /**
     * Counts only real order rows and ignores LoadMoreItem, so the full-page check in
     * loadOrderHistoryItems compares orders with the page size.
     */
    private fun countOrderItems(items: List<DataItem>?): Int {
        var count = 0
        items?.forEach {
            if (it is DataItem.OrderItem) {
                count++
            }
        }
        return count
    }

    /**
     * Works on a new mutable copy, so the list held by itemsLiveData is not changed until the copy
     * is sent. Only a LoadMoreItem in the last position is removed.
     */
    private fun removeLoadMoreItem(items: List<DataItem>?): MutableList<DataItem>? {
        val mutableItems = items?.toMutableList()
        if (mutableItems != null && mutableItems.isNotEmpty() && mutableItems[mutableItems.size - 1] is DataItem.LoadMoreItem) {
            mutableItems.removeAt(mutableItems.size - 1)
        }
        return mutableItems
    }

    /**
     * Counts how often an id occurs in the list. Example: the id "p1" in [p1, p2, p1] gives 2,
     * which is how many times addProductsToCart adds that product.
     */
    private fun countMatches(id: String?, ids: List<String>): Int {
        var count = 0
        for (i in ids.indices) {
            if (ids[i] == id) {
                count++
            }
        }
        return count
    }

    fun clearToast() {
        _toastMessageLiveData.value = null
    }

    fun clearCancelledOrder() {
        _cancelledOrderLiveData.value = null
    }

    fun clearDeletedOrder() {
        _deletedOrderLiveData.value = null
    }

    fun clearEmptyState() {
        _emptyStateLiveData.value = null
    }

    fun clearLoaderVisible() {
        _loaderVisibleLiveData.value = null
    }

    fun clearSelectedClient() {
        _selectedClientLiveData.value = null
    }

    fun clearClients() {
        _clientsLiveData.value = null
    }

    fun clearSelectedOrderItem() {
        _selectedOrderItemLiveData.value = null
    }

    fun clearInstantOrderItem() {
        _instantOrderItemLiveData.value = null
    }

    fun clearErrorTitle() {
        _errorTitleLiveData.value = null
    }

    fun clearErrorMessage() {
        _errorMessageLiveData.value = null
    }

    fun clearLoading() {
        _loadingLiveData.value = null
    }

    fun clearLoaderMessage() {
        _loaderMessageLiveData.value = null
    }

    fun clearUpdatedOrder() {
        _updatedOrderLiveData.value = null
    }

    fun setSelectedOrderHistoryItem(orderHistoryItem: OrderHistoryItem) {
        this.selectedOrderHistoryItem = orderHistoryItem
    }

    /**
     * Fills in the order's delivery details from the app's store when the order has an id for
     * them, before the selection is sent.
     */
    fun prepareItemForDisplay(orderHistoryItem: OrderHistoryItem) {
        val deliveryDetailsId = orderHistoryItem.deliveryDetailsId
        if (deliveryDetailsId != null) {
            orderHistoryItem.deliveryDetails = app.findDeliveryDetails(deliveryDetailsId)
        }
        emitOrderSelection(orderHistoryItem)
    }

    /**
     * Makes the order's client the app's current client, stamped with the current time, before the
     * screen receives the selected order.
     */
    private fun emitOrderSelection(orderHistoryItem: OrderHistoryItem) {
        val location = Location()
        location.latitude = orderHistoryItem.deliveryDetailsLocation?.latitude
        location.longitude = orderHistoryItem.deliveryDetailsLocation?.longitude
        val placeIds = mutableListOf<String>()
        val clientId = orderHistoryItem.client?.objectId
        if (clientId != null) {
            placeIds.add(clientId)
        }
        val currentTimeMillis = System.currentTimeMillis()
        app.setCurrentClient(orderHistoryItem.client, currentTimeMillis)
        _loaderVisibleLiveData.value = true
        _selectedOrderItemLiveData.value = orderHistoryItem
    }

    /**
     * Reloads the selected order and copies only its rating, status and disabled flag into the
     * existing object, so references the screen holds see the new values; the same object is then
     * sent as an update.
     */
    fun updateOrderItem() {
        val objectId = selectedOrderHistoryItem.objectId
        if (objectId != null) {
            ordersRepository.getSpecificOrderById(
                objectId,
                OrderHistoryFragmentViewModel::class.java.name
            ) { response ->
                if (response is CategoriesRepository.NetworkResource.Success) {
                    val orderHistoryItem = response.data
                    if (orderHistoryItem != null) {
                        selectedOrderHistoryItem.userRating = orderHistoryItem.userRating
                        selectedOrderHistoryItem.status = orderHistoryItem.status
                        selectedOrderHistoryItem.disabled = orderHistoryItem.disabled
                        _updatedOrderLiveData.value = selectedOrderHistoryItem
                    }
                }
            }
        }
    }

    /**
     * Clears this client's cart first, then looks the client up near the order's delivery
     * location. If the order has no delivery location, nothing after the cart clearing happens.
     */
    private fun fetchClientOfThisOrder() {
        _loaderMessageLiveData.value = app.translate("loader_loading")
        // The !! expects the selected order to carry a client, and a missing one throws here.
        CartRepository.clearCart(selectedOrderHistoryItem.client!!.objectId)
        val location = Location()
        val detailsLocation = selectedOrderHistoryItem.deliveryDetailsLocation
        if (detailsLocation != null) {
            location.longitude = detailsLocation.longitude
            location.latitude = detailsLocation.latitude
            val clientIds = mutableListOf<String>()
            clientIds.add(selectedOrderHistoryItem.client!!.objectId)
            superStoreAndMarketPlaceRepository.getFastClients(null, null, null, "javaClass", 1000, 0, listOf(
                selectedOrderHistoryItem.client!!.objectId
            ), location) { response ->
                if (response is CategoriesRepository.NetworkResource.Success) {
                    val fastClientResults = response.data
                    val clients = fastClientResults?.result?.clients
                    // A successful lookup that finds no client ends the chain without an error
                    // event.
                    if (clients != null && clients.size > 0) {
                        fetchDeliveryDetails(clients)
                    }
                } else if (response is CategoriesRepository.NetworkResource.Failure) {
                    _loaderVisibleLiveData.value = true
                    _errorMessageLiveData.value = app.translate("error")
                }
            }
        }
    }

    /**
     * Loads the order's delivery details by id. It uses only the first result and the first
     * client, and any failure or empty result shows the generic error.
     */
    private fun fetchDeliveryDetails(clients: List<Client>) {
        OrderHistoryItemHelpers.addCustomOptionDifference(selectedOrderHistoryItem)
        // The app is marked as editing a scheduled order before the request, so this flag is set
        // even if the lookup fails.
        app.setEditingScheduledOrder(true)
        deliveryDetailsRepository.getDeliveryDetails(javaClass.simpleName, FetchDDHelper(
            selectedOrderHistoryItem.deliveryDetailsId,
            null,
            null,
            null,
            null,
            null,
            app.buildSystemInfo(), "A"
        )) { response ->
            var handled = false
            if (response is CategoriesRepository.NetworkResource.Success) {
                val deliveryDetailsDataResult = response.data
                val deliveryDetails = deliveryDetailsDataResult?.result?.deliveryDetails
                if (deliveryDetails != null && deliveryDetails.isNotEmpty()) {
                    app.pendingDeliveryDetails = deliveryDetails[0]
                    // Stored in a field because addProductsToCart later checks each product's
                    // availability against this client.
                    selectedClient = clients[0]
                    if (loadMode == 1) {
                        _clientsLiveData.value = selectedClient
                    } else {
                        _selectedClientLiveData.value = selectedClient
                    }
                    // The client event is sent before prepareOrderForEditing starts the product
                    // request, so the screen sees the client first.
                    prepareOrderForEditing(clients[0])
                    handled = true
                }
            }
            if (!handled) {
                _loaderVisibleLiveData.value = true
                _errorMessageLiveData.value = app.translate("error")
            }
        }
    }

    fun reloadScheduledOrders() {
        loadMode = 0
        fetchClientOfThisOrder()
    }

    /**
     * Copies the order's id, the order itself and its payment method into the app's editing state,
     * turns the stored delivery date into display labels, and then fetches the order's products
     * for the chosen client.
     */
    private fun prepareOrderForEditing(selectedClient: Client) {
        app.setEditedOrderId(selectedOrderHistoryItem.objectId)
        app.setEditedOrder(selectedOrderHistoryItem)
        app.setPaymentMethod(selectedOrderHistoryItem.payment)
        val deliveryDate = selectedOrderHistoryItem.scheduling.deliveryDate
        // The delivery date is expected as three space-separated tokens. The middle token is
        // looked up in app.historyMap so the string can be read with the "dd MM yyyy" pattern, and
        // the first and third tokens are used unchanged.
        val formattedDate = deliveryDate.split(" ").toTypedArray()
        val parsedDate =
            formattedDate[0] + " " + app.historyMap[formattedDate[1]] + " " + formattedDate[2]
        var date: Date? = null
        try {
            date = SimpleDateFormat("dd MM yyyy").parse(parsedDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var dateText: String
        // The parsed date is formatted in the display language as "dd MMM yyyy"; if that fails,
        // chosenDate becomes an empty string.
        try {
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.forLanguageTag(app.displayLanguage))
            dateText = sdf.format(date!!.time)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            dateText = ""
        }
        // The day label uses the long weekday and month names of the display language and is
        // stored apart from chosenDate.
        app.chosenDayLabel = SimpleDateFormat(
            "EEEE, d MMMM",
            Locale.forLanguageTag(app.displayLanguage)
        ).format(date!!.time)
        app.chosenDate = dateText
        // scheduling receives the scheduling as JSON. It is built from app.chosenDayLabel and
        // app.chosenDate as they are at this point, not from the values set just above.
        app.scheduling = schedulingToJson(selectedOrderHistoryItem.scheduling)
        _loaderVisibleLiveData.value = true
        val objectId1 = selectedClient.objectId
        // Products are fetched only when the client has an id, and if it has none the chain stops
        // after the loader event.
        if (objectId1 != null) {
            uniqueProductIDs = selectedOrderHistoryItem.collectAllIds()
            fetchProductsForProductIds(objectId1, uniqueProductIDs)
        }
    }

    /**
     * Builds the scheduling JSON field by field. Each put has its own try, so a failing field is
     * left out and the rest is still written.
     */
    private fun schedulingToJson(scheduling: Scheduling): JSONObject {
        val schedulingJson = JSONObject()
        try {
            schedulingJson.put("schedulingType", scheduling.schedulingType.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val deliveryHoursJson = JSONObject()
        try {
            deliveryHoursJson.put("from", scheduling.deliveryHours.from)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            deliveryHoursJson.put("to", scheduling.deliveryHours.to)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            schedulingJson.put("deliveryHours", deliveryHoursJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // The delivery date and formatted date are read from the app's fields, not from the
            // Scheduling object passed in.
            schedulingJson.put("deliveryDate", app.chosenDayLabel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            schedulingJson.put("formattedDate", app.chosenDate)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return schedulingJson
    }

    /**
     * Asks for up to 1000 products with the given ids at the client; successful results are saved
     * to the app's category data and then added to the cart. Failures are ignored.
     */
    private fun fetchProductsForProductIds(placeId: String, ids: List<String>) {
        val orderId = selectedOrderHistoryItem.objectId
        categoriesRepository.getAlternativeProducts(placeId, orderId, null, ids, 0, 1000, "saveProductForEditing", true, 2) { response ->
            if (response is CategoriesRepository.NetworkResource.Success) {
                val products = response.data?.products
                if (products != null) {
                    products.saveCategoryProducts(app)
                    addProductsToCart(products)
                }
            }
        }
    }

    /**
     * Rebuilds the cart from the old order. Products with custom options are matched to the
     * order's custom option entries and validated again, and each product that is available and
     * active at the client is added as many times as the order had it.
     */
    private fun addProductsToCart(products: List<CategoryDataProduct>?) {
        OrderHistoryItemHelpers.addCustomOptionDifference(selectedOrderHistoryItem)
        val customOptionIds = ArrayList<ArrayList<String?>?>()
        val inputTexts = ArrayList<ArrayList<String?>?>()
        val groupIds = ArrayList<ArrayList<String?>?>()
        val productIds = ArrayList<String>()
        val additionalPrices = ArrayList<Double>()
        val productQuantities = ArrayList<Int>()
        val orderCustomOptions = selectedOrderHistoryItem.customOptions
        val allProductIds = ArrayList<String>()
        // Every product id of the order, repeats included, so that countMatches can tell how often
        // a standard product should be added.
        for (i in 0 until selectedOrderHistoryItem.items.size) {
            allProductIds.add(selectedOrderHistoryItem.items[i].productId)
        }
        if (products != null && products.isNotEmpty()) {
            val standardProducts = ArrayList<CategoryDataProduct>()
            val customProducts = ArrayList<CategoryDataProduct>()
            // Maps each custom product's objectId to its index in customProducts. Example:
            // products [A plain, B custom, C custom] give {B: 0, C: 1}.
            val myMap = HashMap<String?, Int>()
            for (i in products.indices) {
                if (products[i].hasCustomOptions!!) {
                    myMap[products[i].objectId] = myMap.size
                    customProducts.add(products[i])
                } else {
                    standardProducts.add(products[i])
                }
            }
            val gson = Gson()
            if (orderCustomOptions != null) {
                // Each custom option entry adds exactly one element to every parallel list (group
                // ids, input texts, option ids, extra prices), so index i in those lists always
                // belongs to entry i.
                for (i in orderCustomOptions.indices) {
                    val objectId: String = orderCustomOptions[i].productId
                    productIds.add(objectId)
                    productQuantities.add(orderCustomOptions[i].quantity)
                    try {
                        if (orderCustomOptions[i].groups == null) {
                            groupIds.add(null)
                            inputTexts.add(null)
                            customOptionIds.add(null)
                            additionalPrices.add(0.0)
                        } else {
                            val optionIds = ArrayList<String?>()
                            val optionGroupIds = ArrayList<String?>()
                            var extraPrice = 0.0
                            var texts: ArrayList<String?>? = null
                            for (group in orderCustomOptions[i].groups.indices) {
                                for (option in orderCustomOptions[i].groups[group].options.indices) {
                                    optionIds.add(orderCustomOptions[i].groups[group].options[option].productOptionId)
                                    optionGroupIds.add(orderCustomOptions[i].groups[group].groupId)
                                    // The extra price is the sum over all chosen options. Example:
                                    // options priced 1.5 and 2 give an extra price of 3.5.
                                    extraPrice += orderCustomOptions[i].groups[group].options[option].price.toDouble()
                                    try {
                                        // The text list is created only when the first option is
                                        // seen, so an entry whose groups hold no options gets null
                                        // input texts.
                                        if (texts == null) {
                                            texts = ArrayList()
                                        }
                                        texts.add(orderCustomOptions[i].groups[group].options[option].inputText)
                                    } catch (e: Exception) {
                                        texts!!.add(null)
                                    }
                                }
                            }
                            inputTexts.add(texts)
                            groupIds.add(optionGroupIds)
                            customOptionIds.add(optionIds)
                            additionalPrices.add(extraPrice)
                        }
                    } catch (e2: Exception) {
                        groupIds.add(null)
                        inputTexts.add(null)
                        customOptionIds.add(null)
                        additionalPrices.add(0.0)
                    }
                    // The !! expects the entry's product to be among the returned custom products;
                    // if it is not, the lookup throws out of this method.
                    val intValue = myMap[objectId]!!
                    // The product is cloned through a Gson round trip, so that each custom option
                    // entry gets its own copy with its own options.
                    val json = gson.toJson(customProducts[intValue])
                    var fromJson: CategoryDataProduct =
                        gson.fromJson(json, CategoryDataProduct::class.java)
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("productOptionId", fromJson.objectId)
                    jsonObject.addProperty("productExtraPrice", additionalPrices[i])
                    jsonObject.addProperty("productQuantity", orderCustomOptions[i].quantity)
                    jsonObject.add(
                        "options",
                        gson.fromJson(gson.toJson(orderCustomOptions[i]), JsonObject::class.java)
                    )
                    fromJson.thisProductOptions = jsonObject
                    try {
                        // Entries with chosen option ids are validated against the product.
                        // Entries without any are kept only when hasNoCustomOptions returns true
                        // for the product, and then the product's own custom options are used.
                        if (customOptionIds.size > 0 && customOptionIds[i] != null && !customOptionIds[i].isNullOrEmpty()) {
                            val validatedProduct: CategoryDataProduct = app.validateCustomOptions(
                                fromJson,
                                customOptionIds[i],
                                false,
                                inputTexts[i],
                                groupIds[i]
                            )
                            try {
                                // The validated product's quantity becomes its customProductId; if
                                // that read fails, the id is left as it was.
                                validatedProduct.customProductId = validatedProduct.mCustomOptions!!.quantity.toLong()
                            } catch (e: Exception) {
                            }
                            fromJson = validatedProduct
                        } else if (OrderHistoryItemHelpers.hasNoCustomOptions(fromJson)) {
                            val productCustomOptions = ProductCustomOptions()
                            productCustomOptions.result = fromJson.customOptions
                            fromJson.mCustomOptions = productCustomOptions
                        } else {
                            // Products with neither selected nor default options are not re-added
                            continue
                        }
                    } catch (e: Exception) {
                    }
                    standardProducts.add(fromJson)
                }
            }
            if (standardProducts.isNotEmpty()) {
                for (product in standardProducts) {
                    val productCopy: CategoryDataProduct =
                        gson.fromJson(gson.toJson(product), CategoryDataProduct::class.java)
                    val productObject = productCopy.productObject
                    if (productObject != null) {
                        try {
                            // Only products that are available and active at the selected client are added
                            if (productObject.getAsJsonObject("clients").getAsJsonObject(
                                    selectedClient.objectId
                                ).get("status").asInt == 1 && productObject.getAsJsonObject(
                                    "clients"
                                ).getAsJsonObject(selectedClient.objectId).get("active").asBoolean
                            ) {
                                // Products without custom options are added once for each time
                                // their id appears among the order's items.
                                if (productCopy.thisProductOptions == null) {
                                    var i = 0
                                    while (i < countMatches(productCopy.objectId, allProductIds)) {
                                        CartRepository.modifyCart(
                                            productCopy,
                                            ModifyCartEvent.Action.ADD,
                                            true,
                                            false,
                                            selectedClient.objectId
                                        )
                                        i++
                                    }
                                } else {
                                    // Products with custom options are added as many times as the
                                    // stored productQuantity. Example: a quantity of 3 gives three
                                    // ADD calls, and 0 or less adds nothing.
                                    val quantity =
                                        productCopy.thisProductOptions!!.get("productQuantity").asInt
                                    if (quantity > 0) {
                                        var i = 0
                                        do {
                                            i++
                                            productCopy.customProductId =
                                                productCopy.mCustomOptions!!.quantity.toLong()
                                            CartRepository.modifyCart(
                                                productCopy,
                                                ModifyCartEvent.Action.ADD,
                                                true,
                                                false,
                                                selectedClient.objectId
                                            )
                                        } while (i < quantity)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
    }

    companion object
}
