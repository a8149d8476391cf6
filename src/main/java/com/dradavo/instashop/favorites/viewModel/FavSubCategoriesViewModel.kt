/*
 * Loads a client's favorite products and their categories through CategoriesRepository, then
 * publishes a loading status and tab titles as LiveData while keeping per-tab list data in a map.
 * initialize must run first, because it sets clientKey and the lateinit client that the load
 * reads. A successful load replaces subCategories, rebuilds the titles with an all-items entry
 * first, and stores the product items under key 0 of fragmentDataMap. Other tab indexes are filled
 * from outside through putFragmentData.
 */
package com.dradavo.instashop.favorites.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.favorites.view.APIFavStatus
import com.dradavo.instashop.favorites.view.FavProductsFragment
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.subCategories.view.DataItem
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

class FavSubCategoriesViewModel(application: Application): AndroidViewModel(application) {

    private val baseApplication = getApplication<BaseApplication>()
    private val categoriesRepository = CategoriesRepository(application)

    /**
     * Assigned only after a successful load; entry i here matches title i + 1, because title 0 is
     * the all-items entry.
     */
    var subCategories: List<SubCategory> = emptyList()
        private set
    private val _categoryTitles = MutableLiveData<List<String>>()
    private val _favStatus = MutableLiveData<APIFavStatus>()
    /**
     * Keyed by tab index; the load writes only key 0, and callers can read or replace any key.
     */
    val fragmentDataMap = mutableMapOf<Int, FavProductsFragment.FragmentData>()

    lateinit var client: Client
    /**
     * Stays -1 until initialize stores the real key.
     */
    var clientKey: Long = -1L
        private set

    // map sub categories to a list of categories titles
    // return all items button + all sub categories localized title/title
    private fun buildTitleList(): List<String> {
        val list = mutableListOf<String>()
        val allItems = baseApplication.translate("Favorites_all_items")
        list.add(allItems)
        // Each title falls back from localizedTitle to categoryTitle to an empty string, so the
        // list always has subCategories.size + 1 entries; two categories give three titles.
        if (subCategories.isNotEmpty()) {
            subCategories.forEach { subCategory ->
                list.add(subCategory.localizedTitle ?: subCategory.categoryTitle ?: "")
            }
        }
        return list
    }

    private fun serializeToJsonArray(list: Any): JSONArray? {
        // Gson writes the list as JSON text, which org.json then parses; a parse failure returns
        // null, and that null is passed on unchanged.
        val json = Gson().toJson(list)
        return try {
            JSONArray(json)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Fetch all favorites categories and products with specific page & limit and set result in [fragmentDataMap]
     */
    private fun loadAllFavoritesWithCategories(filter: String?, page: Int, limit: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, which setting LiveData.value requires.
            _favStatus.value = APIFavStatus.LOADING
            categoriesRepository.getFavoritesData(client, filter, page, limit, "FavProductsActivity2ViewModel") {
                when (it) {
                    is CategoriesRepository.NetworkResource.Failure -> {
                        _favStatus.value = APIFavStatus.LOADING_FAILED
                    }
                    is CategoriesRepository.NetworkResource.Success -> {
                        val response = it.data
                        val allFavProducts = response?.result?.favorites
                        val subCategories = response?.result?.categories

                        // Null or empty favorites end the callback here, leaving subCategories,
                        // titles and fragmentDataMap as they were.
                        if (allFavProducts.isNullOrEmpty()) {
                            _favStatus.value = APIFavStatus.NO_PRODUCTS_AVAILABLE
                            return@getFavoritesData
                        }

                        baseApplication.onHistoryLoaded(serializeToJsonArray(allFavProducts))
                        val favProductsList = mutableListOf<CategoryDataProduct>()
                        val favProductsDataList = mutableListOf<DataItem>()
                        for (favProducts in allFavProducts) {
                            favProductsList.add(favProducts)
                            favProductsDataList.add(DataItem.ProductItem(favProducts))
                        }
                        // A full page suggests more items exist. With page size 20, 20 products
                        // give 21 items and didLoadAllItems false; 12 products give 12 items, no
                        // load-more entry, and didLoadAllItems true.
                        if (favProductsDataList.size == baseApplication.getPageSize())
                            favProductsDataList.add(DataItem.LoadMoreItem)

                        // The qualifier is needed because the local val subCategories shadows the
                        // property.
                        this@FavSubCategoriesViewModel.subCategories = mapToSubCategories(subCategories ?: emptyList())
                        // Must follow the assignment above, since buildTitleList reads
                        // subCategories.
                        _categoryTitles.value = buildTitleList()

                        fragmentDataMap[0] =
                            FavProductsFragment.FragmentData(
                                items = favProductsDataList,
                                didLoadAllItems = favProductsDataList.size < baseApplication.getPageSize()
                            )
                    }
                    else -> {}
                }
            }
        }
    }

    fun getFavStatus(): LiveData<APIFavStatus> {
        return _favStatus
    }

    fun getCategoryTitles(): LiveData<List<String>> {
        return _categoryTitles
    }

    /**
     * Renames the JVM method so it does not clash with the getter that the clientKey property
     * already generates.
     */
    @JvmName("clientKeyValue")
    fun getClientKey(): Long {
        return clientKey
    }

    fun initialize(clientKey: Long) {
        this.clientKey = clientKey
        this.client = baseApplication.getArgsShop(true, clientKey)
        Timber.tag("SubCategoriesViewModel").d("SubCategoriesViewModel is being initialized")
        // When login should be shown, no request is made and the status goes straight to
        // NO_PRODUCTS_AVAILABLE.
        if (baseApplication.shouldShowLogin()) {
            _favStatus.setValue(APIFavStatus.NO_PRODUCTS_AVAILABLE)
        } else {
            // The first load has no filter and starts at page 0 with one page size as its limit.
            loadAllFavoritesWithCategories(null, 0, baseApplication.getPageSize())
        }
    }

    private fun mapToSubCategories(categories: List<Category>): List<SubCategory> {
        val subCategories = mutableListOf<SubCategory>()
        categories.forEach { category ->
            val subCategory =
                SubCategory(
                    categoryID = category.objectId,
                    categoryTitle = category.title,
                    localizedTitle = category.title
                )
            // localizedTitle starts as the plain title and is replaced only when the JSON has a
            // key for the display language whose string is not empty; a missing key keeps the
            // title.
            category.localizedTitle?.let { json ->
                val key = baseApplication.getDisplayLanguage()
                if (json.has(key)) {
                    val value = json[key].asString
                    if (value.isNotEmpty()) {
                        subCategory.localizedTitle = value
                    }
                }
            }
            subCategories.add(subCategory)
        }
        return subCategories
    }

    data class SubCategory(
        val categoryID: String?,
        val categoryTitle: String?,
        var localizedTitle: String?
    )

    /**
     * Renamed for the same JVM getter clash as getClientKey.
     */
    @JvmName("fragmentDataMapValue")
    fun getFragmentDataMap(): MutableMap<Int, FavProductsFragment.FragmentData> {
        return fragmentDataMap
    }

    fun putFragmentData(index: Int, fragmentData: FavProductsFragment.FragmentData) {
        // Overwrites any entry already at this index, including the one the load stored at 0.
        fragmentDataMap[index] = fragmentData
    }
}
