/*
 * Drives a shop search screen by keeping the current query, a list of recent queries stored as
 * JSON in shared preferences, and two LiveData streams: display rows and a request status. search
 * and searchByTag cancel any request in flight. A blank query shows the recent searches; otherwise
 * the repository is asked for results, using the delivery location or the selected location as
 * coordinates. The callbacks flatten the response sections into header, category and shop rows and
 * then set the status. Recents are loaded in init, and addToRecentSearches saves whatever query
 * the last search or searchByTag call set.
 */
package com.dradavo.instashop.shopSearch.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.SearchClientsResultItem
import com.dradavo.instashop.models.pojo_models.ShopSearchCategory
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.AdjustEventObject
import retrofit2.Call
import timber.log.Timber

class ShopSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication = application as BaseApplication
    private val repository = SuperStoreAndMarketPlaceRepository(baseApplication)

    /**
     * Set only by search and searchByTag, so addToRecentSearches records the last typed text or
     * tag, even an empty one.
     */
    var query = ""
        private set
    /**
     * Keeps the last request from either search path so the next search can cancel it before
     * starting another.
     */
    private var currentCall: Call<GenericDataResultInitial<List<SearchClientsResultItem>>>? = null

    /**
     * Newest first with no duplicates; the whole list is written back to preferences on each
     * addToRecentSearches.
     */
    private var recentQueries: MutableList<String> = mutableListOf()

    private var searchResults = MutableLiveData<List<DataItem>>()
    private var status = MutableLiveData<APIStatus>()

    val searchResultsLiveData: LiveData<List<DataItem>> get() = searchResults
    val statusLiveData: LiveData<APIStatus> get() = status

    /**
     * Recents must be loaded before showRecentSearches runs, or the empty prompt would appear even
     * when saved queries exist.
     */
    init {
        Timber.tag("hello").d("ShopSearchViewModel initialized")
        // load recents if there are any
        loadSearchQueries()?.let { recentQueries.addAll(it) }
        showRecentSearches()
    }

    /**
     * Example: recents [a, b] with query b becomes [a] after remove, then [b, a] after the insert.
     * The list has no size cap.
     */
    fun addToRecentSearches() {
        recentQueries.remove(query)     // remove old entry to not have duplicates
        recentQueries.add(0, query)     // add at top
        saveSearchQueries(recentQueries)
    }

    /**
     * Status is set to Loaded first and replaced by EmptyRecentSearches when nothing is saved. In
     * that case searchResults keeps its previous value, so observers must go by status.
     */
    private fun showRecentSearches() {
        status.setValue(APIStatus.Loaded)
        val list = mutableListOf<DataItem>()
        list.add(DataItem.SectionHeaderItem(baseApplication.translate("clientSearch_recent_header")))
        list.addAll(recentQueries.map { DataItem.SearchQuery(it) })

        // The header is always added, so a size of 1 means no recent queries exist.
        if (list.size == 1) {   // header only
            status.setValue(
                APIStatus.EmptyRecentSearches(
                    baseApplication.translate("clientSearch_recent_header"),
                    baseApplication.translate("clientSearch_recent_empty_prompt")
                )
            )
            return
        }

        searchResults.setValue(list)
    }

    /**
     * A List<String> serialises to a JSON array string; apply writes it asynchronously.
     */
    private fun saveSearchQueries(queries: List<String>) {
        val json = Gson().toJson(queries)

        if (json != null) {
            val sharedPreferences = baseApplication.getSharedPreferences(
                "MY_GLOBAL_SETTINGS",
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            editor.putString("com.dradavo.instashop.searchQueriesJSONString", json)
            editor.apply()
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse, which leaves recents
     * empty in init.
     */
    private fun loadSearchQueries(): List<String>? {
        val sharedPreferences = baseApplication.getSharedPreferences(
            "MY_GLOBAL_SETTINGS",
            Context.MODE_PRIVATE
        )
        val json =
            sharedPreferences.getString("com.dradavo.instashop.searchQueriesJSONString", null)

        return if (json != null) searchQueriesFromJSONString(json)
        else null
    }

    /**
     * The query is trimmed only for the blank check; the untrimmed text is what the repository
     * receives.
     */
    fun search(query: String, instashopSuperStoreAreaID: String?) {
        if (query != this.query) {
            this.query = query
        }
        // Cancelling before branching means even a blank query drops a pending request.
        currentCall?.cancel()
        if (this.query.trim().isNotEmpty())
            // A single area ID is wrapped in a one-element list; null stays null.
            searchClients(instashopSuperStoreAreaID?.let { listOf(instashopSuperStoreAreaID) })
        else showRecentSearches()
    }

    /**
     * The tag replaces query, so a later addToRecentSearches records the tag as a recent search.
     */
    fun searchByTag(instashopSuperStoreTag: String, instashopSuperStoreAreaID: String?) {
        if (instashopSuperStoreTag != this.query) {
            this.query = instashopSuperStoreTag
        }
        currentCall?.cancel()
        getClientsBasedOnTag(instashopSuperStoreTag, instashopSuperStoreAreaID?.let { listOf(instashopSuperStoreAreaID) })
    }

    private fun getClientsBasedOnTag(
        instashopSuperStoreTag: String,
        instashopSuperStoreAreaID: List<String>?
    ) {
        status.setValue(APIStatus.Loading)
        // Coordinates come from the delivery details first. If either is missing, both fall back
        // to selectedLocation, and if that is also absent, 0.0, 0.0 is sent.
        var currentLatitude =
            baseApplication.currentDeliveryDetails?.location?.latitude
        var currentLongitude =
            baseApplication.currentDeliveryDetails?.location?.longitude

        if (currentLatitude == null || currentLongitude == null) {
            val currentLocation = baseApplication.selectedLocation
            if (currentLocation != null) {
                currentLatitude = currentLocation.latitude
                currentLongitude = currentLocation.longitude
            }
        }

        // The returned Call is stored for cancellation. Only Success and Failure results are
        // handled; any other result leaves status at Loading.
        currentCall = repository.getClientsBasedOnTag(
            instashopSuperStoreTag,
            instashopSuperStoreAreaID,
            currentLatitude ?: 0.0,
            currentLongitude ?: 0.0,
            "ShopSearchViewModel"
        ) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                searchResults.setValue(mapResults(result.data))
                // Covers both a null mapping (null data) and sections that produced no rows.
                if (searchResults.value.isNullOrEmpty()) {
                    status.setValue(APIStatus.NoResultsAvailable)
                } else status.setValue(
                    APIStatus.Loaded
                )

                Timber.tag("hello")
                    .d("Created ${searchResults.value?.size} data items.")
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                status.setValue(APIStatus.LoadingFailed(result.message))
                Timber.tag("hello").d("Something bad happened: ${result.message}")
            }
        }
    }

    /**
     * Same flow as the tag path, but it sends the current query and also fires a tracking event on
     * success.
     */
    private fun searchClients(instashopSuperStoreAreaID: List<String>?) {
        status.setValue(APIStatus.Loading)
        var currentLatitude =
            baseApplication.currentDeliveryDetails?.location?.latitude
        var currentLongitude =
            baseApplication.currentDeliveryDetails?.location?.longitude

        if (currentLatitude == null || currentLongitude == null) {
            val currentLocation = baseApplication.selectedLocation
            if (currentLocation != null) {
                currentLatitude = currentLocation.latitude
                currentLongitude = currentLocation.longitude
            }
        }

        currentCall = repository.searchClients(
            query,
            instashopSuperStoreAreaID,
            currentLatitude ?: 0.0,
            currentLongitude ?: 0.0,
            "ShopSearchViewModel"
        ) { result ->
            if (result is CategoriesRepository.NetworkResource.Success) {
                // The mapped rows are reused so the tracking event sees exactly what is displayed.
                val mappedResults = mapResults(result.data)
                searchResults.setValue(mappedResults)
                // Fire Adjust shop search event
                val shopsItems = extractShops(mappedResults)
                // The event receives only shop clients, or null when the mapping yielded no rows.
                sendAdjustEvent(shopsItems, query)
                if (searchResults.value.isNullOrEmpty()) {
                    status.setValue(APIStatus.NoResultsAvailable)
                } else status.setValue(
                    APIStatus.Loaded
                )

                Timber.tag("hello").d("Created ${searchResults.value?.size} data items.")
            } else if (result is CategoriesRepository.NetworkResource.Failure) {
                status.setValue(APIStatus.LoadingFailed(result.message))
                Timber.tag("hello").d("Something bad happened: ${result.message}")
            }
        }
    }

    /**
     * Example: [header, category, shop A] gives [A]. Rows with no shops among them give an empty
     * list, not null.
     */
    private fun extractShops(searchResults: List<DataItem>?): List<Client>? {
        if (searchResults.isNullOrEmpty()) {
            return null
        }
        val shops = mutableListOf<Client>()

        for (searchResult in searchResults) {
            if (searchResult is DataItem.ShopItem) {
                shops.add(searchResult.shop)
            }
        }
        return shops
    }

    private fun sendAdjustEvent(shopsItems: List<Client>?, query: String) {
        //Adjust event sending for user search events

        AdjustEventObject.trackSearchEvent(getApplication(), shopsItems, query)
    }

    // Transform API response into UI data by mapping via type
    private fun mapResults(data: List<SearchClientsResultItem>?): List<DataItem>? {  // list of sections
        // Null data maps to null, which the callers turn into NoResultsAvailable.
        data ?: return null
        // Sections that build to null are dropped and empty ones add nothing; the rest are
        // flattened in API order.
        return data.mapNotNull { section ->

            buildSectionItems(section)
        }.flatten()
    }

    // Helper function to build a section from API data
    private fun buildSectionItems(section: SearchClientsResultItem): List<DataItem>? {
        // Sections missing a type, translation key or results array are skipped by returning null.
        val sectionType = section.type ?: return null
        val translationKey = section.translationKey
        val jsonArray = section.results

        val sectionItemList = mutableListOf<DataItem>()


        // The flag is read from the raw key before its null check and is passed to every shop row
        // in this section.
        val shouldOpenMultiSearch: Boolean = translationKey == "clientsWithProducts_translation"
        translationKey ?: return null
        jsonArray ?: return null

        val sectionTitle = baseApplication.translate(translationKey)

        val sectionHeaderItem = DataItem.SectionHeaderItem(sectionTitle)
        val sectionDataItems = parseSection(sectionType, jsonArray, shouldOpenMultiSearch)

        // The header is added only when at least one item parsed, so empty or unparseable sections
        // leave no orphan header.
        if (!sectionDataItems.isNullOrEmpty()) {
            sectionItemList.add(sectionHeaderItem)
            sectionItemList.addAll(sectionDataItems)
        }

        return sectionItemList
    }

    private fun parseSection(
        sectionType: String,
        jsonArray: JsonArray?,
        shouldOpenMultiSearch: Boolean
    ): List<DataItem>? {
        // The array is re-serialised to a string so Gson can parse it into the typed list for its
        // section type; unknown types yield null.
        if (jsonArray != null) {
            val jsonString = jsonArray.toString()
            return when (sectionType) {
                "categories" -> {
                    categoryItemsFromJSONString(jsonString)
                }
                "clients" -> {
                    shopItemsFromJSONString(jsonString, shouldOpenMultiSearch)
                }
                else -> null
            }
        }
        return null
    }

    private fun searchQueriesFromJSONString(jsonString: String): List<String>? {
        val typeToken = object : TypeToken<List<String>>() {}.type

        return try {
            // Any parse error returns null instead of throwing, so corrupt stored recents are
            // ignored.
            Gson().fromJson(jsonString, typeToken)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A JSON null or any parse error returns null, which removes the whole section.
     */
    private fun categoryItemsFromJSONString(jsonString: String): List<DataItem.CategoryItem>? {
        val typeToken = object : TypeToken<List<ShopSearchCategory>>() {}.type

        try {
            val categories: List<ShopSearchCategory> =
                Gson().fromJson(jsonString, typeToken)
                    ?: return null

            return categories.map { category ->
                DataItem.CategoryItem(category)
            }
        } catch (e: Exception) {
            return null
        }
    }

    private fun shopItemsFromJSONString(
        jsonString: String,
        shouldOpenMultiSearch: Boolean
    ): List<DataItem.ShopItem>? {
        // Each parsed client becomes a ShopItem carrying the section's multi-search flag; failures
        // return null as for categories.
        val typeToken = object : TypeToken<List<Client>>() {}.type

        try {
            val clients: List<Client> =
                Gson().fromJson(jsonString, typeToken)
                    ?: return null

            return clients.map { client ->
                DataItem.ShopItem(client, shouldOpenMultiSearch)
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The row kinds shown in one list: SearchQuery rows come only from recents, while category and
     * shop rows come from API sections, each under its header.
     */
    sealed class DataItem {
        data class SectionHeaderItem(val sectionTitle: String) : DataItem()
        data class SearchQuery(val searchQuery: String) : DataItem()
        data class CategoryItem(val category: ShopSearchCategory) : DataItem()
        data class ShopItem(val shop: Client, val shouldOpenMultiSearch: Boolean) : DataItem()
    }

    /**
     * Loading is set before each request; EmptyRecentSearches carries the translated header and
     * prompt for the empty recents view.
     */
    sealed class APIStatus {
        object Loading : APIStatus()
        object Loaded : APIStatus()
        class LoadingFailed(val errorMessage: String?) : APIStatus()
        object NoResultsAvailable : APIStatus()
        class EmptyRecentSearches(val errorTitle: String?, val errorMessage: String?) : APIStatus()
    }
}
