/*
 * Backs a screen that lists shop search results, optionally topped by details of a selected
 * product. The screen first calls the setters, then loadInitialData, which either fetches
 * sectioned results once through fetchShops or loads pages through searchPage, with
 * handlePageResponse adding each page to dataItems. When a product is selected, its description is
 * loaded first and its header items go at the front of dataItems before paging starts. page,
 * isLoading, hasMore and dataItems hold the paging state shared by searchPage, handlePageResponse,
 * loadNextPageIfNeeded and resetSearch. Results reach the UI through three LiveData streams:
 * items, view state and share-link events.
 */
package com.dradavo.instashop.shopSearch.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.models.requests.Coordinates
import com.dradavo.instashop.models.requests.EventData
import com.dradavo.instashop.models.requests.ShopSearchRequest
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.ShopSearchProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.EventRepository
import com.dradavo.instashop.repositories.NetworkResource
import com.dradavo.instashop.repositories.ProductDescriptionRepository
import com.dradavo.instashop.repositories.SearchRepository
import com.dradavo.instashop.repositories.ShareLinkRepository
import com.dradavo.instashop.utils.ApiResult
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.utils.UiResource
import com.dradavo.instashop.models.kotlin_models.EventEntity
import kotlinx.coroutines.launch
import com.dradavo.instashop.logging.LogManager
import com.dradavo.instashop.shopSearch.data.ShopSearchItem
import com.dradavo.instashop.models.kotlin_models.GetProductDescriptionResponse
import com.dradavo.instashop.models.pojo_models.SearchResponse
import com.dradavo.instashop.models.pojo_models.SearchResult
import com.dradavo.instashop.models.pojo_models.SearchResultSection
import com.dradavo.instashop.shopSearch.data.SectionInfo
import java.util.concurrent.TimeUnit

/**
 * Every repository is built from the Application, which must be a BaseApplication; the cast at
 * construction fails otherwise.
 */
class ShopSearchSectionListViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication: BaseApplication = application as BaseApplication
    private val productDescriptionRepository: ProductDescriptionRepository = ProductDescriptionRepository(baseApplication)
    private val searchRepository: SearchRepository = SearchRepository(baseApplication)
    private val eventRepository: EventRepository = EventRepository.getInstance(baseApplication)
    private val shareLinkRepository: ShareLinkRepository = ShareLinkRepository(baseApplication)

    /**
     * Number of pages requested so far; 0 means none. searchPage increments it before each
     * request, so the first request carries page 1.
     */
    private var page = 0
    /**
     * True from the moment searchPage sends a request until handlePageResponse receives its
     * result; it blocks overlapping page loads.
     */
    private var isLoading: Boolean = false
    /**
     * Set only from a page response and cleared by resetSearch; it starts false, so scrolling
     * alone never starts paging.
     */
    private var hasMore: Boolean = false
    /**
     * Filled by loadProductDescription; the header, details and text-info builders read it, and
     * while it is null they produce minimal items.
     */
    private var productDescription: GetProductDescriptionResponse? = null
    /**
     * Request parameters set through the setters below and passed unchanged into the search
     * requests.
     */
    private var keyword: String? = null
    private var sourceId: String? = null
    private var searchId: String? = null
    private var selectedProduct: ShopSearchProduct? = null
    private var filter: String? = null
    private var sectionType: String? = null
    private var searchSessionId: String? = null
    private var searchText: String? = null
    private var clientId: String? = null
    private var regionCode: String? = null
    /**
     * Running list for the paged path: optional product header items, then every page's items,
     * then one FooterItem while more pages remain.
     */
    private var dataItems: MutableList<ShopSearchItem>? = ArrayList()
    /**
     * Sent with every request and also used as the analytics query text.
     */
    private var deliveryLocation: String = ""
    private var onlyPreviouslyBought: Boolean? = false

    /**
     * All three streams are updated with postValue, so repository callbacks may run on any thread.
     */
    private val dataItemsLiveData = MutableLiveData<List<ShopSearchItem>>()
    private val viewStateLiveData = MutableLiveData<ViewState>()
    private val eventLiveData = MutableLiveData<UiResource<*>>()

    /**
     * Loading, Empty and Content carry no data; Error carries the message from the failed
     * response, which may be null.
     */
    sealed class ViewState {
        object Loading : ViewState()
        object Empty : ViewState()
        object Content : ViewState()
        class Error(val errorMessage: String?) : ViewState()
    }

    /**
     * Parses a JSON array of clients into shop items, each flagged with shouldShow; a parse error
     * or a JSON null gives null instead of throwing.
     */
    private fun shopItemsFromJSONString(jsonString: String, shouldShow: Boolean): List<ShopSearchItem>? {
        val typeToken = object : TypeToken<List<Client>>() {}.type
        return try {
            val clients = Gson().fromJson<List<Client>>(jsonString, typeToken)
            clients?.map { ShopSearchItem.ShopItem(it, shouldShow) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parses a JSON array of products and stamps each product with the section's business type
     * before wrapping it, so the parsed objects are changed in place. Failures give null.
     */
    private fun productItemsFromJSONString(jsonString: String, productBusinessType: String?): List<ShopSearchItem>? {
        val typeToken = object : TypeToken<List<ShopSearchProduct>>() {}.type
        return try {
            Gson().fromJson<List<ShopSearchProduct>>(jsonString, typeToken)?.mapNotNull {
                it.productBusinessType = productBusinessType
                ShopSearchItem.ProductItem(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns a new list without any FooterItem; null input gives null and an empty list gives an
     * empty copy.
     */
    private fun removeFooterItems(data: List<ShopSearchItem>?): MutableList<ShopSearchItem>? {
        // Create a defensive copy of the current list
        val mutableData = data?.toMutableList()

        if (mutableData != null && mutableData.isNotEmpty()) {
            // Separate the data items from the footer item
            for (item in data.orEmpty()) {
                if (item is ShopSearchItem.FooterItem) {
                    mutableData.remove(item)
                }
            }
        }
        return mutableData
    }

    /**
     * One-shot sectioned search. Results go straight to dataItemsLiveData and are not added to
     * dataItems; page and hasMore are left unchanged.
     */
    private fun fetchShops(onlyPreviouslyBought: Boolean?) {
        viewStateLiveData.postValue(ViewState.Loading)

        // Prefer the delivery location, fall back to the current location when either coordinate is missing
        var latitude = baseApplication.getDeliveryDetails()?.getLocation()?.getLatitude()
        var longitude = baseApplication.getDeliveryDetails()?.getLocation()?.getLongitude()
        // Falls back only when a delivery coordinate is missing; if neither source has a location,
        // 0.0 is sent for both.
        if (latitude == null || longitude == null) {
            baseApplication.getCurrentLocation()?.let { location ->
                latitude = location.getLatitude()
                longitude = location.getLongitude()
            }
        }

        searchRepository.getShopSearchSections(
            deliveryLocation,
            sourceId,
            searchText,
            clientId,
            regionCode,
            keyword = keyword,
            onlyPreviouslyBought = onlyPreviouslyBought,
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0,
            tag = ShopSearchViewModel::class.java.simpleName
        ) { result ->
            when (result) {
                is NetworkResource.ProductLoadResult.Success -> {
                    viewStateLiveData.postValue(ViewState.Content)
                    // Kept so later analytics calls, recorded events and getSearchId refer to this
                    // search.
                    searchId = result.getData()?.getResult()?.getSearchId()

                    val resultValue = result.getData()?.getResult()

                    val updatedItems = buildSections(resultValue)

                    dataItemsLiveData.postValue(updatedItems)

                    // Only product and shop items are counted; headers and see-all items are not.
                    // With 3 products and 4 shops the result count is 7. A null item list gives
                    // null.
                    val productCount = updatedItems?.count { it is ShopSearchItem.ProductItem }
                    val shopCount = updatedItems?.count { it is ShopSearchItem.ShopItem }

                    val totalResultCount: Int? = if (shopCount != null) {
                        productCount?.plus(shopCount)
                    } else {
                        null
                    }

                    Analytics.logSearchResults(
                        baseApplication,
                        searchId = searchId,
                        resultCount = totalResultCount,
                        query = deliveryLocation,
                        screen = "homescreen"
                    )

                    trackShopSearch(extractClients(updatedItems), deliveryLocation)

                    // Content was already posted above; a null or empty section list now replaces
                    // it with Empty.
                    if (!updatedItems.isNullOrEmpty()) {
                        viewStateLiveData.postValue(ViewState.Content)
                    } else {
                        viewStateLiveData.postValue(ViewState.Empty)
                    }

                    LogManager.tag("hello").debug("Created ${dataItemsLiveData.value?.size} data items.")
                }
                is NetworkResource.ProductLoadResult.Error -> {
                    viewStateLiveData.postValue(ViewState.Error(result.getMessage()))
                    LogManager.tag("hello").debug("Something bad happened: ${result.getMessage()}")
                }
                is NetworkResource.ProductLoadResult.Loading -> {
                    viewStateLiveData.postValue(ViewState.Error(result.getMessage()))
                    LogManager.tag("hello").debug("Something bad happened: ${result.getMessage()}")
                }
            }
        }
    }

    /**
     * Handles both the first page and later pages from searchPage. Clearing isLoading first lets
     * loadNextPageIfNeeded fire again, whether the request succeeded or failed.
     */
    private fun handlePageResponse(it: NetworkResource.ProductLoadResult<SearchResponse>) {
        isLoading = false
        when (it) {
            is NetworkResource.ProductLoadResult.Success -> {
                val resultValue = it.getData()?.getResult()
                val updatedItems = buildMoreSections(resultValue)

                // A missing result counts as no further pages.
                hasMore = it.getData()?.getResult()?.hasMorePages() ?: false

                // Remove the footer item temporarily
                dataItems = removeFooterItems(dataItems)

                val productCount = dataItems?.count { it is ShopSearchItem.ProductItem }
                val shopCount = dataItems?.count { it is ShopSearchItem.ShopItem }

                val totalResultCount: Int? = if (shopCount != null) {
                    productCount?.plus(shopCount)
                } else {
                    null
                }

                Analytics.logSearchResults(
                    baseApplication,
                    searchId = searchId,
                    resultCount = totalResultCount,
                    query = deliveryLocation,
                    screen = "homescreen:see_all"
                )

                trackShopSearch(extractClients(updatedItems), deliveryLocation)

                // If the sections are missing, nothing is appended and the footer stays off even
                // when hasMore is true.
                if (updatedItems != null) {
                    appendItems(dataItems, updatedItems)

                    // At most one footer is present, and only while the server reports more pages.
                    if (hasMore) dataItems?.add(ShopSearchItem.FooterItem)
                }

                // The mutable backing list itself is posted, so later appends change the same
                // object the UI received.
                dataItemsLiveData.postValue(dataItems)

                if (!dataItems.isNullOrEmpty()) {
                    viewStateLiveData.postValue(ViewState.Content)
                } else {
                    viewStateLiveData.postValue(ViewState.Empty)
                }
            }
            is NetworkResource.ProductLoadResult.Error -> {
                // If items are already shown, a failed page only drops the footer and the loaded
                // content stays; the Error state appears only when nothing is displayed.
                if (!dataItemsLiveData.value.isNullOrEmpty()) {
                    dataItemsLiveData.postValue(removeFooterItems(dataItemsLiveData.value))
                } else {
                    viewStateLiveData.postValue(ViewState.Error(it.getMessage()))
                }
            }
            is NetworkResource.ProductLoadResult.Loading -> {
                if (!dataItemsLiveData.value.isNullOrEmpty()) {
                    dataItemsLiveData.postValue(removeFooterItems(dataItemsLiveData.value))
                } else {
                    viewStateLiveData.postValue(ViewState.Error(it.getMessage()))
                }
            }
        }
    }

    /**
     * Appends in order; nothing is added when the target list is null.
     */
    private fun appendItems(oldDataItems: MutableList<ShopSearchItem>?, newDataItems: List<ShopSearchItem>) {
        // Append the new items to the existing ones
        newDataItems.forEach { item ->
            oldDataItems?.add(item)
        }
    }

    /**
     * Returns null for a null or empty list, and an empty list when there are no shop items.
     */
    private fun extractClients(dataItems: List<ShopSearchItem>?): List<Client>? {
        if (dataItems.isNullOrEmpty()) return null

        return dataItems.mapNotNull {
            when (it) {
                is ShopSearchItem.ShopItem -> {
                    it.client
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * Appends to dataItems without clearing it: details (only when there is an image), the product
     * header, the first text block in collapsed form, and a shops section header. Called before
     * the first page, so these items lead the list.
     */
    private fun buildHeaderItems() {
        getProductDetails()?.let {
            dataItems?.add(it)
        }

        getProductHeader().let {
            dataItems?.add(it)
        }

        getTextInfoItems(false).forEach {
            dataItems?.add(it)
        }

        dataItems?.add(ShopSearchItem.SectionHeaderItem("ShopsSectionHeaderItem"))
    }

    /**
     * Flattens every section's items into one list; sections that buildSection rejects with null
     * are dropped.
     */
    private fun buildSections(result: SearchResult?): List<ShopSearchItem>? {
        val updatedItems = result?.getSections()?.mapNotNull {
            buildSection(it)
        }?.flatten()
        return updatedItems
    }

    /**
     * Returns null when type, title or items are missing. When parsing yields nothing it returns
     * an empty list, so the section gets no header or see-all item either.
     */
    private fun buildSection(resultItem: SearchResultSection): List<ShopSearchItem>? {
        val type = resultItem.getType() ?: return null
        val title = resultItem.getTitle() ?: return null
        val jsonArray = resultItem.getItems() ?: return null

        val allItems = mutableListOf<ShopSearchItem>()

        // Only this title marks a business-type section; the flag becomes shouldShow for shop
        // items and has no effect on product sections.
        val isBusinessTypeSection = title == "clientsWithProducts_translation"
        val translatedTitle = resultItem.getTranslatedTitle()
        val translation = baseApplication.getTransForThisKey(title)
        // The count is shown only when it is above 1: a total of 5 gives "5", while 1 or null
        // gives null.
        val totalElements = if (resultItem.getTotalElements() != null && resultItem.getTotalElements()!! > 1) resultItem.getTotalElements().toString() else null
        // Any remaining count above zero marks the section as having more to see.
        val hasMore = resultItem.getRemainingCount() > 0
        val translatedSubtitle = resultItem.getTranslatedSubtitle()

        val sectionItem = SectionInfo(type, translatedTitle, translation, totalElements, hasMore, translatedSubtitle)

        val headerItem = ShopSearchItem.ClientHeaderItem(sectionItem)
        val seeAllItem = ShopSearchItem.SeeAllItem(sectionItem)

        val items = parseItemsByType(type, jsonArray, isBusinessTypeSection, resultItem.getProductBusinessType())

        // The header and see-all item wrap the section's items only when there are items to show.
        if (!items.isNullOrEmpty()) {
            // Add header to the allItems list
            allItems.add(headerItem)

            // Add items to the allItems list
            allItems.addAll(items)

            // Add a seeAllItem to the allItems list
            allItems.add(seeAllItem)
        }

        return allItems
    }

    /**
     * Same flattening as buildSections, but used for paged results, which carry no per-section
     * headers.
     */
    private fun buildMoreSections(result: SearchResult?): List<ShopSearchItem>? {
        val updatedItems = result?.getSections()?.mapNotNull {
            buildMoreSection(it)
        }?.flatten()
        return updatedItems
    }

    /**
     * Only the type is required here; missing items make parseItemsByType return null, which
     * yields an empty list.
     */
    private fun buildMoreSection(resultItem: SearchResultSection): List<ShopSearchItem>? {
        val type = resultItem.getType() ?: return null
        val jsonArray = resultItem.getItems()

        val allItems = mutableListOf<ShopSearchItem>()

        // Paged shop items are always built with shouldShow true.
        val items = parseItemsByType(type, jsonArray, true, resultItem.getProductBusinessType())

        if (!items.isNullOrEmpty()) {
            // Add items to the allItems list
            allItems.addAll(items)
        }

        return allItems
    }

    /**
     * The Gson JsonArray is turned back into text and parsed into typed items. Only "businessType"
     * and "clients" are recognised; any other type, or a missing array, gives null.
     */
    private fun parseItemsByType(type: String, jsonArray: JsonArray?, shouldShow: Boolean, productBusinessType: String?): List<ShopSearchItem>? {
        val jsonString = jsonArray?.toString() ?: return null
        return when (type) {
            "businessType" -> productItemsFromJSONString(jsonString, productBusinessType)
            "clients" -> shopItemsFromJSONString(jsonString, shouldShow)
            else -> null
        }
    }

    /**
     * Rebuilds the product header block with text blocks expanded or collapsed and posts the
     * result. The existing non-header items keep their order, and dataItems itself is not changed.
     */
    private fun buildItemList(isExpanded: Boolean) {
        val updatedDataItems: MutableList<ShopSearchItem> = mutableListOf()

        // Add the product details data item
        getProductDetails()?.let {
            updatedDataItems.add(it)
        }

        // Add the product header
        val productHeaderDataItem = getProductHeader()
        updatedDataItems.add(productHeaderDataItem)

        // Add the text info data items
        val textInfoDataItems = getTextInfoItems(isExpanded)
        updatedDataItems.addAll(textInfoDataItems)

        // Add all other items from dataItems, excluding previous Product and TextInfo items
        dataItems?.let {
            // Old details, header and text-info items are skipped because fresh ones were just
            // added at the top; section headers, results and the footer are kept.
            for (dataItem in it) {
                if (dataItem !is ShopSearchItem.ProductDetailsItem &&
                    dataItem !is ShopSearchItem.ProductHeaderItem &&
                    dataItem !is ShopSearchItem.TextInfoItem) {
                    updatedDataItems.add(dataItem)
                }
            }
        }

        dataItemsLiveData.postValue(updatedDataItems)
    }

    /**
     * Missing title or packaging become empty strings; the notes stay null when no description has
     * been loaded.
     */
    private fun getProductHeader(): ShopSearchItem.ProductHeaderItem {
        val title = selectedProduct?.title ?: ""
        val packaging = selectedProduct?.packagingString ?: ""
        val footerNote = productDescription?.notes
        return ShopSearchItem.ProductHeaderItem(title, packaging, footerNote)
    }

    /**
     * Returns null only when there is neither a thumbnail nor any description image; otherwise
     * missing fields fall back to empty strings or an empty gallery.
     */
    private fun getProductDetails(): ShopSearchItem.ProductDetailsItem? {
        if (selectedProduct?.thumbnail.isNullOrEmpty() && productDescription?.images.isNullOrEmpty()) return null
        val objectId = selectedProduct?.objectId ?: ""
        val title = selectedProduct?.title ?: ""
        val thumbnail = selectedProduct?.thumbnail ?: ""
        val gallery = productDescription?.images ?: emptyList()
        return ShopSearchItem.ProductDetailsItem(objectId, title, thumbnail, gallery, false)
    }

    /**
     * Expanded, it makes one item per description text; collapsed, only the first. Ids follow the
     * text index, so rebuilding gives the same ids.
     */
    private fun getTextInfoItems(isExpanded: Boolean): List<ShopSearchItem.TextInfoItem> {
        val textInfoItems = mutableListOf<ShopSearchItem.TextInfoItem>()

        if (isExpanded) {
            productDescription?.texts?.forEachIndexed { index, textInfo ->
                val id = "textInfoDataItem_$index"
                val title = textInfo.header
                val subtitle = textInfo.body
                // Only the last text is flagged: with 3 texts, indices 0 and 1 get false and index
                // 2 gets true.
                textInfoItems.add(ShopSearchItem.TextInfoItem(id, title, subtitle, false, index == productDescription?.texts?.size?.minus(1)))
            }
        } else {
            // The collapsed form sets the fourth argument to true and never marks an item as last.
            productDescription?.texts?.firstOrNull()?.let { textInfo ->
                val id = "textInfoDataItem_0"
                val title = textInfo.header
                val subtitle = textInfo.body
                textInfoItems.add(ShopSearchItem.TextInfoItem(id, title, subtitle, true, false))
            }
        }

        return textInfoItems
    }

    fun getSelectedProduct(): ShopSearchProduct? = selectedProduct

    fun getEventLiveData(): LiveData<UiResource<*>> = eventLiveData

    fun getViewStateLiveData(): LiveData<ViewState> = viewStateLiveData

    fun collapseProductInfo() = buildItemList(isExpanded = false)

    fun expandProductInfo() = buildItemList(isExpanded = true)

    /**
     * Called by the screen as it scrolls to start the next page request.
     */
    fun loadNextPageIfNeeded(lastVisibleItemPosition: Int, totalItemCount: Int) {
        // With 20 items, reaching position 19 meets the position test; the load still waits for
        // any running request to finish and for the server to have reported more pages.
        val shouldLoadNextPage = lastVisibleItemPosition >= (totalItemCount - 1) && !isLoading && hasMore
        if (shouldLoadNextPage) {
            searchPage(onlyPreviouslyBought)
        }
    }

    /**
     * Load initial data based on the selected product
     */
    fun loadInitialData() {
        // The checks run in order: an empty search text always takes the description path, even
        // when a keyword is set.
        when {
            // Without a search text, the product description is loaded first
            searchText.isNullOrEmpty() -> loadProductDescription()
            // Without a keyword, the shop sections are fetched
            keyword.isNullOrEmpty() -> fetchShops(onlyPreviouslyBought)
            // If the product has an ID, its description is loaded first
            !selectedProduct?.objectId.isNullOrEmpty() -> loadProductDescription()
            // Otherwise we search for pages
            else -> searchPage(onlyPreviouslyBought)
        }
    }

    /**
     * Loads the description for the selected product, builds header items and then starts paging.
     * Without an objectId it goes straight to paging.
     */
    private fun loadProductDescription() {
        // If there is no objectId then there is no productDescription so we proceed to load the data items
        if (selectedProduct?.objectId.isNullOrEmpty()) {
            searchPage(onlyPreviouslyBought)
            return
        }

        viewStateLiveData.postValue(ViewState.Loading)

        productDescriptionRepository.getProductDescription(
            selectedProduct?.objectId,
            ShopSearchSectionListViewModel::class.java.simpleName
        ) { networkResource ->
            when (networkResource) {
                is NetworkResource.ProductLoadResult.Success -> {
                    // We need to defer proceeding to load the data items only after we load all of the view data to avoid conflicting updates
                    productDescription = networkResource.getData()
                    // Content is posted first, then the header items are placed in dataItems, and
                    // only then does page 1 start, so the first page lands after the header.
                    viewStateLiveData.postValue(ViewState.Content)
                    buildHeaderItems()
                    searchPage(onlyPreviouslyBought)
                }
                is NetworkResource.ProductLoadResult.Error -> {
                    viewStateLiveData.postValue(ViewState.Error(networkResource.getMessage()))
                    // A failed description still goes on to paging, so results appear without a
                    // product header; page 1 then posts Loading over this Error.
                    searchPage(onlyPreviouslyBought)
                    LogManager.tag("hello").debug("getProductDescription Failure: ${networkResource.getMessage()}")
                }
                else -> {}
            }
        }
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setClientId(clientId: String?) {
        this.clientId = clientId
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    fun setOnlyPreviouslyBought(onlyPreviouslyBought: Boolean?) {
        this.onlyPreviouslyBought = onlyPreviouslyBought
    }

    fun setSearchSessionId(searchSessionId: String?) {
        this.searchSessionId = searchSessionId
    }

    fun setFilter(filter: String?) {
        this.filter = filter
    }

    fun setSearchId(searchId: String?) {
        this.searchId = searchId
    }

    fun setDeliveryLocation(deliveryLocation: String) {
        this.deliveryLocation = deliveryLocation
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    fun setSectionType(sectionType: String?) {
        this.sectionType = sectionType
    }

    fun setSelectedProduct(selectedProduct: ShopSearchProduct?) {
        this.selectedProduct = selectedProduct
    }

    fun setRegionCode(regionCode: String?) {
        this.regionCode = regionCode
    }

    /**
     * Reports Loading, then one of Success with the link, Error or Failure, all through
     * eventLiveData.
     */
    fun fetchShareLink(productID: String?) {
        eventLiveData.postValue(UiResource.Loading)

        shareLinkRepository.getShareLink(productID) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val shareLinkResult = result.data?.getResult()
                    // A missing result, a success flag that is not true, or a missing link all
                    // lead to the same error message.
                    if (shareLinkResult != null && shareLinkResult.getSuccess() == true) {
                        val link = shareLinkResult.getLinkData()?.getLink()
                        if (link != null) {
                            eventLiveData.postValue(UiResource.Success(link))
                        } else {
                            eventLiveData.postValue(UiResource.Error("Share product link is not available for this product"))
                        }
                    } else {
                        eventLiveData.postValue(UiResource.Error("Share product link is not available for this product"))
                    }
                }
                is ApiResult.Error -> {
                    eventLiveData.postValue(UiResource.Error(result.message ?: ""))
                }
                is ApiResult.Failure -> {
                    // A missing status code is reported as -1.
                    eventLiveData.postValue(UiResource.Failure(result.message ?: "", result.code ?: -1))
                }
                else -> {}
            }
        }
    }

    /**
     * Requests the next page. Callers pass onlyPreviouslyBought directly, so this value can differ
     * from the stored field.
     */
    fun searchPage(onlyPreviouslyBought: Boolean?) {
        page++
        isLoading = true
        // Only the first page shows the loading state and clears the displayed list; later pages
        // rely on the footer item.
        if (page == 1) {
            viewStateLiveData.postValue(ViewState.Loading)
            dataItemsLiveData.postValue(emptyList())
        }

        // Prefer the delivery location, fall back to the current location when either coordinate is missing
        var latitude = baseApplication.getDeliveryDetails()?.getLocation()?.getLatitude()
        var longitude = baseApplication.getDeliveryDetails()?.getLocation()?.getLongitude()
        if (latitude == null || longitude == null) {
            baseApplication.getCurrentLocation()?.let { location ->
                latitude = location.getLatitude()
                longitude = location.getLongitude()
            }
        }

        // Recently bought ids travel in every page request alongside the location and system info.
        val recentlyBoughtIds = baseApplication.getRecentlyBoughtIds()

        val coordinates = Coordinates(latitude ?: 0.0, longitude ?: 0.0)

        val request = ShopSearchRequest(
            keyword,
            sectionType,
            searchSessionId,
            deliveryLocation,
            filter,
            page,
            coordinates,
            recentlyBoughtIds,
            baseApplication.getSystemInfo(),
            sourceId,
            searchText,
            clientId,
            regionCode,
            onlyPreviouslyBought
        )

        // The response is always handled by handlePageResponse, which clears isLoading.
        searchRepository.getShopSearchPage(
            request,
            ShopSearchSectionListViewModel::class.java.simpleName
        ) { handlePageResponse(it) }
    }

    /**
     * Starts the search over with a new previously-bought filter, clearing the page counter,
     * hasMore and dataItems, header items included.
     */
    fun resetSearch(onlyPreviouslyBought: Boolean?) {
        this.onlyPreviouslyBought = onlyPreviouslyBought

        // Clear the current list of data items
        page = 0
        hasMore = false
        dataItems?.clear()

        // When a keyword is set and the product has an objectId, neither branch matches and no
        // request is sent.
        when {
            // If there is no keyword, the shop sections are fetched
            keyword.isNullOrEmpty() -> fetchShops(onlyPreviouslyBought)
            // If there is a keyword and the product has no ID, we search for pages
            selectedProduct?.objectId.isNullOrEmpty() -> searchPage(onlyPreviouslyBought)
        }
    }

    /**
     * Saves a search event in the local event store; objectId and clientId default to null.
     */
    fun recordSearchEvent(source: String?, searchId: String?, objectId: String? = null, clientId: String? = null, businessType: String?) {
        // Times are stored in whole seconds, so 5,999 ms becomes 5.
        val eventData = EventData(source, searchId, objectId, clientId, businessType, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        val eventDataString = Gson().toJson(eventData)

        val event = EventEntity(
            type = EventRepository.EventType.SEARCH.getKey(),
            createdAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            createdTimestamp = eventDataString
        )

        // The insert runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            eventRepository.insertEvent(event)
        }
    }

    fun getDataItemsLiveData(): LiveData<List<ShopSearchItem>> = dataItemsLiveData

    fun getFilter(): String? = filter

    fun getSearchId(): String? = searchId

    fun getDeliveryLocation(): String = deliveryLocation

    /**
     * Logs the clients that were found together with their impressions; clients may be null, and
     * callers pass deliveryLocation as the query.
     */
    private fun trackShopSearch(clients: List<Client>?, searchQuery: String?) {
        Analytics.logSearchedShops(getApplication<Application>(), clients, searchQuery)
        Analytics.logShopImpressions(getApplication<Application>(),
            clients,
            searchSessionId = searchSessionId,
            query = searchQuery)
    }
}
