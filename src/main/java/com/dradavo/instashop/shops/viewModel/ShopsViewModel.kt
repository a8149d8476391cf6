/*
 * Drives a paged shop list. startLoad resets the list, the page counter and the flag. getClients
 * then asks SuperStoreAndMarketPlaceRepository for one page at offset currentPage * pageSize and
 * merges the result into the shops LiveData. Each successful page drops any trailing LoadMoreItem,
 * adds the address header on the first page when asked, appends clients not already shown and
 * re-adds LoadMoreItem when the page came back full. loadMoreIfNeeded fetches the next page from
 * scroll positions, guarded by requestInFlight and canLoadMore. Loads are held back until
 * readyToLoad is true, either from setFilters or from reload releasing a pending load.
 */
package com.dradavo.instashop.shops.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.FastClientResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.AdjustEventObject

class ShopsViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication: BaseApplication = getApplication()
    /**
     * Read once from the stored config in init. It is both the request limit and the threshold for
     * deciding that a page was full.
     */
    private val pageSize: Int
    private val repository: SuperStoreAndMarketPlaceRepository

    /**
     * Holds the rendered rows: ClientItem cards, an optional AddressTypeItem header first and an
     * optional LoadMoreItem last. It is null until the first load starts and empty while a fresh
     * load is running.
     */
    private val shops = MutableLiveData<List<DataItem>?>()
    fun getShops(): LiveData<List<DataItem>?> = shops

    private val status = MutableLiveData<APIStatus>()
    fun getStatus(): LiveData<APIStatus> = status

    sealed class APIStatus {
        object Loading : APIStatus()
        class LoadingFailed(val errorMessage: String?) : APIStatus()
        object Loaded : APIStatus()
        object NoShopsAvailable : APIStatus()
    }

    /**
     * Counts pages received since the last reset. Only a Success callback advances it, so a failed
     * page is requested again at the same offset.
     */
    private var currentPage: Int = 0
    /**
     * Set when a request starts and cleared in its callback whatever the result, so
     * loadMoreIfNeeded never starts a second overlapping request.
     */
    private var requestInFlight = false
    /**
     * loadMoreIfNeeded fetches only while this is false. It is false after a reset and after a
     * full page, and true after a short or empty page.
     */
    private var canLoadMore: Boolean = false    // becomes true only when all items have been loaded

    private var shopListType: String? = null
    private var filterId: String? = null
    private var showAddressHeader: Boolean = false
    /**
     * While false, startLoad records loadPending instead of requesting. reload turns this on once
     * a load has been deferred.
     */
    private var readyToLoad: Boolean = false
    private var loadPending: Boolean = false
    private var adjustEventSent: Boolean = false

    fun setFilters(shopListType: String?, showAddressHeader: Boolean, filterId: String?, readyToLoad: Boolean) {
        this.shopListType = shopListType
        this.showAddressHeader = showAddressHeader
        this.filterId = filterId
        this.readyToLoad = readyToLoad
    }

    fun getLoading(): LiveData<Boolean> = loading
    private val loading = MutableLiveData<Boolean>()

    init {
        // The !! throws if no config is stored, so the view model cannot be created before a
        // config has been saved.
        val config = LoginRepository(baseApplication).loadConfig()!!
        pageSize = config.getFastSuperStoreClientsPerPage()
        repository = SuperStoreAndMarketPlaceRepository(application)
        loading.value = false
        status.value = APIStatus.Loading
    }

    private fun startLoad(businessTypes: List<String>?) {
        if (!readyToLoad) {
            loadPending = true
            return
        }
        System.currentTimeMillis()
        status.value = APIStatus.Loading
        // Emptying the list makes getClients treat the next response as the first page, so the
        // header is re-added and a failure is reported as LoadingFailed.
        shops.value = emptyList()
        currentPage = 0
        canLoadMore = false
        getClients(businessTypes)
    }

    private fun loadForCategory(businessTypeId: String?) {
        if (businessTypeId == null) startLoad(null) else startLoad(listOf(businessTypeId))
    }

    fun reload(businessTypeId: String?) {
        // A load deferred by startLoad is released here. reload only fetches when nothing is
        // shown, so an already populated list is kept as it is.
        if (loadPending) readyToLoad = true
        if (shops.value.isNullOrEmpty()) {
            loadForCategory(businessTypeId)
        }
    }

    fun reloadWithLoading(businessTypeId: String?) {
        // The repository callback resets this to false on any result.
        loading.value = true
        loadForCategory(businessTypeId)
    }


    // Returns a mutable copy of the list without a trailing LoadMore placeholder
    private fun removeLoadMore(items: List<DataItem>?): MutableList<DataItem>? {
        // Null input gives null and an empty list comes back unchanged. Only the last element is
        // checked.
        val mutable = items?.toMutableList()
        if (!mutable.isNullOrEmpty() && mutable[mutable.size - 1] is DataItem.LoadMoreItem) {
            mutable.removeAt(mutable.size - 1)
        }
        return mutable
    }

    // Logs shops-loaded analytics event
    private fun logShopsLoaded(currentList: List<DataItem>) {
        val props = AppboyProperties()
        props.addProperty("shopQuantityShown", currentList.size)
        try {
            // Any exception from adding the list type is ignored, so the event is still logged
            // without it.
            props.addProperty("shopListType", shopListType)
        } catch (e: Exception) {
        }
        Appboy.getInstance(baseApplication).logCustomEvent("app_shop_list_loaded", props)
    }

    // Sends Adjust event for vendor list view (only once)
    private fun sendAdjustEvent(clients: List<Client>?) {
        // adjustEventSent is only ever set to true, so one vendor list view is tracked per view
        // model, on the first non-empty page.
        if (!adjustEventSent && !clients.isNullOrEmpty()) {
            adjustEventSent = true
            AdjustEventObject.trackVendorListView(getApplication(), clients, filterId)
        }
    }

    // Converts a FastClientResult's clients into DataItem.ClientItem list (null when empty)
    private fun toClientItems(result: FastClientResult?): MutableList<DataItem>? {
        val clients = result?.clients
        if (clients.isNullOrEmpty()) return null
        return mutableListOf<DataItem>().apply {
            addAll(clients.map { DataItem.ClientItem(it) })
        }
    }

    // Appends only items not already present (de-duplicated by client objectId)
    private fun addUniqueItems(target: MutableList<DataItem>?, newItems: List<DataItem>) {
        // Example: target holds clients A and B and newItems holds B and C, so only C is appended.
        // A null target ignores every item.
        newItems.forEach { newItem ->
            if (!containsClient(target, newItem)) {
                target?.add(newItem)
            }
        }
    }

    // Counts how many of the given items are shop cards
    private fun countClientItems(items: List<DataItem>): Int {
        return items.count { it is DataItem.ClientItem }
    }

    /**
     * Linear scan comparing objectId. Only ClientItem pairs can match, so header and LoadMore rows
     * are never treated as duplicates.
     */
    private fun containsClient(items: List<DataItem>?, newItem: DataItem): Boolean {
        items?.forEach { existingItem ->
            if (existingItem is DataItem.ClientItem &&
                newItem is DataItem.ClientItem &&
                existingItem.client.objectId == newItem.client.objectId
            ) {
                return true
            }
        }
        return false
    }

    private fun getClients(businessTypes: List<String>?) {
        requestInFlight = true
        // Decided before the request from the current list, so the callback still knows whether
        // this response is the first page.
        val isFirstPage = shops.value.isNullOrEmpty()
        if (isFirstPage) status.value = APIStatus.Loading
        // selectedLocation is read on each request, so a changed location takes effect on the next
        // page or reload.
        val location =
            baseApplication.selectedLocation.run { Location(latitude, longitude) }
        // The offset is currentPage * pageSize. Example with pageSize 20: currentPage 0 asks for
        // items 0 to 19, and currentPage 2 starts at offset 40.
        repository.getFastClients(
            baseApplication.orderItemIds,
            businessTypes,
            null,
            "ShopsViewModel",
            pageSize,
            currentPage * pageSize,
            null,
            location
        ) {
            // Both flags are cleared for every result, including results the when below ignores.
            loading.value = false
            requestInFlight = false
            when (it) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val result = it.data
                    sendAdjustEvent(result?.result?.clients)
                    currentPage += 1
                    // The trailing LoadMoreItem is removed before merging, so new clients land
                    // after the existing ones rather than after the footer.
                    var mutableShops = removeLoadMore(shops.value)
                    // Mark as "can load more" by default; flipped to false below
                    // when the loaded page is full and a LoadMoreItem re-added.
                    canLoadMore = true
                    // The header is added once, at the top of the first page.
                    if (showAddressHeader && isFirstPage && mutableShops != null) {
                        mutableShops.add(
                            DataItem.AddressTypeItem(
                                baseApplication.getLocationInfo()
                            )
                        )
                    }

                    val newItems = toClientItems(result?.result)
                    if (newItems != null) {
                        // Append only items not already present in the current list
                        addUniqueItems(mutableShops, newItems)

                        // Log analytics for shops that were loaded
                        if (mutableShops != null && businessTypes != null) {
                            logShopsLoaded(mutableShops)
                        }

                        // Example with pageSize 20: a page of 20 clients may have more behind it,
                        // so the footer is shown and paging stays allowed. A page of 12 leaves
                        // canLoadMore true and stops paging. The count covers the returned items
                        // before de-duplication.
                        if (countClientItems(newItems) >= pageSize) {
                            canLoadMore = false
                            mutableShops?.add(DataItem.LoadMoreItem)
                        }
                    }

                    shops.value = mutableShops;

                    // With the header enabled, a list holding one row is only the header, so it is
                    // reported as having no shops. A null list also counts as empty.
                    if (mutableShops.isNullOrEmpty() ||
                        (mutableShops.size == 1 && showAddressHeader)
                    ) {
                        status.value = APIStatus.NoShopsAvailable
                    } else {
                        status.value = APIStatus.Loaded
                    }
                }

                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failed first page reports the error. A failed later page keeps the shown
                    // rows and drops the footer so no load-more row remains.
                    if (shops.value.isNullOrEmpty()) {
                        status.value = APIStatus.LoadingFailed(it.message)
                    } else {
                        shops.value = removeLoadMore(shops.value)
                    }
                }
                else -> {}
            }
        }
    }

    fun loadMoreIfNeeded(businessTypeId: String?, lastVisibleIndex: Int, totalItemCount: Int) {
        val businessTypes = if (businessTypeId == null) null else listOf(businessTypeId)
        // Fetch the next page once the end of the list is reached, nothing is in
        // flight and the last loaded page was full.
        if (lastVisibleIndex >= totalItemCount - 1 && !requestInFlight && !canLoadMore) {
            // Example: 21 rows with the footer last. lastVisibleIndex 20 equals totalItemCount - 1
            // = 20 and triggers the request.
            getClients(businessTypes)
        }
    }

}
