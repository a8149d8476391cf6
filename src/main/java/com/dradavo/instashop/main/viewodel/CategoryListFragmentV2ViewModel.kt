/*
 * Holds the state of a category list screen and loads its shop data. loadClient must assign client
 * before prepareCategoryData. Without a client, prepareCategoryData posts a message string through
 * toastMessageEvent instead of loading. With one, it starts a coroutine that has the repository
 * fill shopData, which the screen observes. Tile sizes and column count come from the display
 * width until setRecyclerSize supplies the measured list width. Paging, the selected category and
 * the screen name are kept here for the screen to set and read back.
 */
package com.dradavo.instashop.main.viewodel

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.models.kotlin_models.helpers.RetrofitWrapperResponse
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Installation
import com.dradavo.instashop.models.pojo_models.ShopDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.Utility
import kotlinx.coroutines.launch

class CategoryListFragmentV2ViewModel(app: Application): AndroidViewModel(app) {
    private val categoriesRepository = CategoriesRepository(app)

    private val toastMessage = MutableLiveData<String>()
    val toastMessageEvent: LiveData<String> get() = toastMessage

    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateEvent: LiveData<Boolean> get() = loadingState

    var prefs = SharedPreferenceWrapper.getInstance(app)
        private set

    /**
     * The repository's LiveData, filled by loadShopDataToLiveData; loadCategories returns nothing
     * itself.
     */
    val shopData = categoriesRepository.observeShopData()

    private var pageSize = 0
    private var currentPage = 0

    lateinit var client: Client
    /**
     * Read once at construction; prepareCategoryData only checks its locationInfo.
     */
    private val installation = LoginRepository(app).loadInstallation()

    /**
     * A 1080 px wide display gives itemWidth 464 (1080 × 0.43 = 464.4, truncated). That makes
     * columnCount 1080 / 464 = 2 before the list is measured, so layoutType is 0.
     */
    private var screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val itemWidth = (screenWidth * 0.43).toInt() // used for single_screen_product_list_item
    val largeItemSize = Utility.dpToPx(getApplication(), 86f)
    val smallItemSize = Utility.dpToPx(getApplication(), 60f)

    /**
     * Remembers ids already logged, so addImpulseProductId logs each id at most once per ViewModel
     * instance.
     */
    private val productIds: MutableList<String> = ArrayList() // this is used for impulse client logs
    var extras: HashMap<String, Any>? = null
    var selectedCategory: HashMap<String, Any>? = null
        private set
    val selectedClient: Client get() = client
    var screenName: String? = null
        private set
    private var recyclerWidth = 0
    private var recyclerHeight = 0

    /** Tiles of itemWidth that fit the measured list (the whole display before it is measured), at least one. */
    val columnCount: Int get() = maxOf(1, (if (recyclerWidth > 0) recyclerWidth else screenWidth) / itemWidth)
    /** Square tiles: as high as they are wide. */
    val itemHeight: Int get() = itemWidth
    /**
     * Always 1.0 for a nonzero itemWidth, because itemHeight equals itemWidth.
     */
    val itemRatio: Double get() = itemHeight.toDouble() / itemWidth
    /** 1 for a single-column list, 0 for a grid. */
    val layoutType: Int get() = if (columnCount == 1) 1 else 0

    companion object

    fun requireClient() = client

    fun loadClient(clientKey: Long) {
        // Must run before requireClient, since reading the lateinit client
        // before assignment throws UninitializedPropertyAccessException.
        getApplication<BaseApplication>().getArgsShop(true, clientKey)?.let { client = it }
    }

    /**
     * viewModelScope cancels the load if the ViewModel is cleared first.
     */
    private fun loadCategories(source: String) {
        viewModelScope.launch { categoriesRepository.loadShopDataToLiveData(client, source) }
    }

    fun prepareCategoryData(source: String) {
        // The isInitialized check comes first, so a missing client leads to a message instead of
        // an UninitializedPropertyAccessException.
        if (!::client.isInitialized || requireClient() == null) {
            // Without a stored location the "DropThePin" message is posted. Otherwise a restart
            // event is logged and "SplashScreen" is posted.
            if (installation?.locationInfo == null) {
                toastMessage.postValue("DropThePin")
            } else {
                val bundle = Bundle().apply {
                    putString("content_type", "AppRestart")
                    putString("content", "CategoryListFragmentV2ViewModel.prepareLoadCategoryData")
                }

                KotlinUtils.logSelectContent(getApplication(), bundle)
                toastMessage.postValue("SplashScreen")
            }
            return
        }

        loadCategories(source)
    }

    fun addImpulseProductId(productID: String) {
        if (!productIds.contains(productID)) {
            getApplication<BaseApplication>().logEvent("impulseClient", "impulseClient", "impulseClient", productID)
            productIds.add(productID)
        }
    }

    fun getPageSize() = pageSize
    fun getCurrentPage() = currentPage

    /**
     * Stores the values only; no load is started here.
     */
    fun setPaging(currentPageSet: Int, pageSizeSet: Int) {
        currentPage = currentPageSet
        pageSize = pageSizeSet
    }

    fun selectCategory(category: HashMap<String, Any>) {
        selectedCategory = category
    }

    /**
     * After this, columnCount divides the measured width instead of the display width.
     */
    fun setRecyclerSize(width: Int, height: Int) {
        recyclerWidth = width
        recyclerHeight = height
    }

    fun setScreenName(name: String) {
        screenName = name
    }

    /**
     * postValue may be called from any thread. Several posts before the main thread runs deliver
     * only the last value.
     */
    fun postLoading(loading: Boolean) {
        loadingState.postValue(loading)
    }

    fun postMessage(name: String) {
        toastMessage.postValue(name)
    }
}
