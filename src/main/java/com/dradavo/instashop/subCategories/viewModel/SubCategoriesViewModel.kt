package com.dradavo.instashop.subCategories.viewModel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Subcategory
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.subCategories.view.ProductsFragment
import org.json.JSONArray
import org.json.JSONObject

class SubCategoriesViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication = getApplication<BaseApplication>()
    private val categoriesRepository = CategoriesRepository(application)
    /**
     * Initialised before the init block runs, so loadSubcategories always sees the resolved id.
     */
    val categoryId = resolveCategoryId()
    /**
     * Must be assigned before showCategoryMessage is called, or reading it throws.
     */
    lateinit var client: Client
    val apiStatus: LiveData<APIStatus> get() = apiStatusLiveData
    val subCategories: LiveData<List<SubCategory>> get() = subCategoriesLiveData
    /**
     * Keyed by tab position, where position 0 is the all-items tab and n maps to subcategory n-1.
     */
    val fragmentDataMap: MutableMap<Int, ProductsFragment.FragmentData> = mutableMapOf()

    /**
     * These backing fields are declared after categoryId is resolved but before init, so init can
     * write to them safely.
     */
    private val subCategoriesLiveData = MutableLiveData<List<SubCategory>>()
    private val apiStatusLiveData = MutableLiveData<APIStatus>()

    data class SubCategory(val categoryID: String, val categoryTitle: String, val localizedTitle: String?)

    init {
        apiStatusLiveData.value = APIStatus.LOADING
        trackCategoryViewed()
        loadSubcategories()
    }

    private fun resolveCategoryId(): String {
        val categoryData = getApplication<BaseApplication>().selectedCategory ?: return ""
        // Banner entries carry the category id under a separate key
        return if (categoryData.containsKey("isBanner") && categoryData["isBanner"] == false) {
            baseApplication.selectedCategory["catObjectId"] as String
        } else {
            categoryData["objectId"] as String
        }
    }

    fun getTitle(): String {
        val baseApplication = getApplication<BaseApplication>()
        // A localized title replaces "title" only when it is non-empty; a missing language key
        // throws and keeps the plain title.
        val categoryData = baseApplication.selectedCategory as? HashMap<String, Any?>
        var title = categoryData?.get("title") as? String ?: ""
        val localizedTitles = categoryData?.get("localizedTitle") as? JSONObject
        if (localizedTitles != null) {
            try {
                val localizedTitle = localizedTitles.getString(baseApplication.displayLanguage)
                if (localizedTitle.isNotEmpty()) {
                    title = localizedTitle
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return title
    }

    private fun loadSubcategories() {
        apiStatusLiveData.value = APIStatus.LOADING
        // Both outcomes set LOADED; on failure the subcategory list keeps its previous value,
        // which is null on first load.
        categoriesRepository.getCategorySubcategories(categoryId, "getCategorySubcategories") { response ->
            when (response) {
                is CategoriesRepository.NetworkResource.Success -> {
                    apiStatusLiveData.value = APIStatus.LOADED
                    // A null result yields an empty list, not null.
                    subCategoriesLiveData.value = convertSubcategories(response.data?.result)
                }
                is CategoriesRepository.NetworkResource.Failure -> {
                    apiStatusLiveData.value = APIStatus.LOADED
                }
            }
        }
    }

    private fun trackCategoryViewed() {
        try {
            val adjustCategoryViewed = AdjustEvent("rc25hp")
            // Any throw here, such as a missing title, skips the event silently so tracking never
            // blocks loading.
            adjustCategoryViewed.addPartnerParameter("title", baseApplication.selectedCategory["title"] as String)
            adjustCategoryViewed.addPartnerParameter("fb_content_type", "category")
            val currency = LoginRepository(baseApplication).loadGenericData()?.currencyCode
            adjustCategoryViewed.addPartnerParameter("fb_currency", currency)
            Adjust.trackEvent(adjustCategoryViewed)
        } catch (e: Exception) {
        }
    }

    private fun convertSubcategories(subcategories: List<Subcategory>?): List<SubCategory> {
        val list = mutableListOf<SubCategory>()
        subcategories?.forEach { subcategory ->
            val id = subcategory.objectId ?: ""
            val title = subcategory.title ?: ""
            var localizedTitle: String? = null
            val localizedTitles = subcategory.localizedTitle
            if (localizedTitles != null) {
                try {
                    // Stays null when the language is absent or blank, letting callers fall back
                    // to the plain title.
                    val title = localizedTitles.get(baseApplication.displayLanguage).asString
                    if (title.isNotEmpty()) {
                        localizedTitle = title
                    }
                } catch (e: Exception) {

                }
            }
            list.add(SubCategory(id, title, localizedTitle))
        }
        return list
    }

    fun showCategoryMessage() {
        val catMessage = (getApplication<BaseApplication>().selectedCategory as? HashMap<String, Any?>)?.get("catMessage") as? JSONObject
        // Shown only to clients whose objectId appears in "clients"; without that array nothing is
        // sent.
        if (catMessage != null && catMessage.has("localizedMsg") && catMessage.has("clients")) {
            val clients = catMessage["clients"] as? JSONArray
            var clientFound = false
            if (clients != null) {
                for (i in 0 until clients.length()) {
                    val objectId = clients[i].toString()
                    if (objectId == client.objectId) {
                        clientFound = true
                        break
                    }
                }
            }
            if (clientFound) {
                var message = ""
                if (catMessage.has("localizedMsg")) {
                    val localized = catMessage["localizedMsg"] as? JSONObject
                    if (localized != null) {
                        // English is the fallback; the display language, when present as a string,
                        // overrides it.
                        if (localized.has("en")) {
                            val en = localized["en"] as? String
                            if (en != null) {
                                message = en
                            }
                        }
                        if (localized.has(getApplication<BaseApplication>().displayLanguage)) {
                            val l = localized[getApplication<BaseApplication>().displayLanguage] as? String
                            if (l != null) {
                                message = l
                            }
                        }
                    }
                }
                // Duration is given in seconds and sent in milliseconds, e.g. 5 becomes 5000; the
                // default is 3 seconds.
                var duration = 3000
                if (catMessage.has("duration")) {
                    val d = catMessage["duration"] as? Int
                    if (d != null) {
                        duration = d * 1000
                    }
                }
                val intent = Intent()
                intent.action = "ShowCatMessage2"
                intent.putExtra("action", 2)
                intent.putExtra("message", message)
                intent.putExtra("duration", duration)
                getApplication<BaseApplication>().sendBroadcast(intent)
            }
        }
    }

    fun getTitleAt(position: Int): String? {
        return if (position == 0)
            baseApplication.translate("Products_all_items")
        else {
            val subCats = subCategoriesLiveData.value
            // Position 0 is the all-items tab, so position 3 reads subcategory index 2; returns
            // null before data loads or past the end.
            if (subCats != null && position - 1 < subCats.size) {
                val subCat = subCats[position - 1]
                subCat.localizedTitle ?: subCat.categoryTitle
            } else
                null
        }
    }

    fun putFragmentData(position: Int, data: ProductsFragment.FragmentData) {
        fragmentDataMap[position] = data
    }

}
