/*
 * Loads a shop's open-category screen as one flat list of DataItems: shop banners and impulse
 * products first, then each category header followed by its products. Loading runs as a chain of
 * repository callbacks: shop data, then the first page of categories, then a further page. Each
 * step appends to the list held in data and reports progress through status and loadingMore. The
 * items property derives each row's tabIndex from that list, and syncSelectedIndex and
 * findPositionOf use it to map scroll positions to category tabs and back. Every LiveData write
 * uses setValue, which LiveData allows only on the main thread.
 */
package com.dradavo.instashop.openCategory.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ShopDataResult
import com.dradavo.instashop.openCategory.view.DataItem
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.utils.Utility
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

class OpenCategoryViewModel(application: Application, shopKey: Long?) :
  AndroidViewModel(application) {

  //region Main LIVEDATA
  private val pageSize = (getApplication() as BaseApplication).pageSize
  private val tag = "OpenCategoryViewModel"
  private val data = MutableLiveData<List<DataItem>>()
  private val status = MutableLiveData<APIStatus>()
  private val categoryTitles = MutableLiveData<List<String>>()
  private var selectedIndex = MutableLiveData<Int>()
  private val loadingMore = MutableLiveData<Boolean?>()
  //endregion

  //region Variables
  private val repository = CategoriesRepository(getApplication())
  private val impulseProductIds = mutableListOf<String>()
  private val subcategoryIds = mutableListOf<String>()
  val client: Client
  //endregion

  init {
    status.setValue(APIStatus.LOADING_FAILED)
    // client must be assigned before reset(), because loadShopData passes it to the repository.
    client = (getApplication() as BaseApplication).getClientById(true, shopKey)
    reset()
  }

  //region Reset
  private fun reset() {
    status.setValue(APIStatus.LOADING)
    data.setValue(listOf())
    // -1 matches the tabIndex that withCategoryIndices gives rows before the first category.
    selectedIndex.setValue(-1)
    loadShopData()
  }
  //endregion

  //region Data Mapping
  private fun buildCategoryItems(list: List<Category>?): List<DataItem>? =
    if (!list.isNullOrEmpty()) mutableListOf<DataItem>().apply {
      // An empty or null list yields null so mergeItems adds nothing; otherwise categories A (2
      // products) and B (1) give A, p, p, B, p.
      list.forEach { category ->
        add(DataItem.CategoryItem(category))
        category.products?.forEach { product ->
          add(DataItem.ProductItem(product))
        }
      }
    }
    else null

  private fun buildShopItems(result: ShopDataResult?): List<DataItem> = mutableListOf<DataItem>().apply {
    val banners = result?.banners
    if (banners != null && banners.size > 0) {
      add(DataItem.BannerCarouselItem(banners))
    }
    val impulseProducts = result?.impulseProducts
    if (impulseProducts != null && impulseProducts.size > 0) {
      // The impulse products are also handed to the application as a JSONArray; if conversion
      // fails, only that hand-off is skipped and the row is still added.
      toJsonArray(impulseProducts)?.let { jsonArray ->
        (getApplication() as BaseApplication).onHistoryLoaded(jsonArray)
      }
      add(DataItem.ImpulseProductsItem(impulseProducts))
    }
  }

  private fun withCategoryIndices(list: List<DataItem>?): MutableList<DataItem> = mutableListOf<DataItem>().apply {
    // Starting at -1 gives banner and impulse rows index -1, and each header is incremented before
    // assignment so it shares its index with its products, e.g. Banner, CatA, p, CatB → -1, 0, 0,
    // 1. The index is written onto the DataItem objects themselves, so data.value carries it once
    // items has been observed.
    var index = -1
    list?.forEach { item ->
      if (item is DataItem.CategoryItem) {
        index++
      }
      item.tabIndex = index
      add(item)
    }
  }

  /**
   * Each read of this getter creates a new mapped LiveData, so observers should keep one instance.
   */
  val items: LiveData<List<DataItem>>
    get() = data.map { list ->
      withCategoryIndices(list)
    }

  val loadingMoreLive: LiveData<Boolean?>
    get() = loadingMore

  val selectedIndexLive: LiveData<Int>
    get() = selectedIndex

  val statusLive: LiveData<APIStatus>
    get() = status

  val categoryTitlesLive: LiveData<List<String>>
    get() = categoryTitles

  //region Category titles
  private fun buildCategoryNames(list: List<DataItem>?): MutableList<String> =
    mutableListOf<String>().apply {
      // Titles come one per CategoryItem in list order, so title i belongs to tab i; the
      // display-language entry is used when present, otherwise the plain title.
      val displayLanguage = (getApplication() as BaseApplication).displayLanguage
      list?.forEach { item ->
        if (item is DataItem.CategoryItem) {
          val category = item.category
          val localizedTitle = category.localizedTitle
          if (localizedTitle != null && localizedTitle.has(displayLanguage)) {
            add(localizedTitle[displayLanguage].asString)
          } else {
            add(category.title)
          }
        }
      }
    }
  //endregion
  //endregion

  //region Utility Methods
  private fun toJsonArray(o: Any?): JSONArray? {
    return try {
      // Round-trips through a Gson JSON string; input that does not serialize to a JSON array
      // yields null.
      JSONArray(Gson().toJson(o))
    } catch (e: JSONException) {
      null
    }
  }

  private fun mergeItems(list: List<DataItem>?, list1: List<Category>?): List<DataItem> = mutableListOf<DataItem>().apply {
    if (list != null) addAll(list)
    buildCategoryItems(list1)?.let { addAll(it) }
  }

  private fun loadMoreCategories(items: List<DataItem>?, categories: List<Category>?) {
    // loadingMore is true while the request runs and false once any result arrives.
    loadingMore.setValue(true)
    repository.getMoreOpenCategoryData(client, 0, categories, pageSize, tag) { result ->
      loadingMore.setValue(false)
      when (result) {
        is CategoriesRepository.NetworkResource.Success -> {
          Timber.tag("hello").d("Finished getting more open category data")
          // The new page is appended to the current list, falling back to items only when data has
          // no value. Only data changes here; categoryTitles keeps the titles from the first page.
          data.setValue(mergeItems(data.value ?: items, result.data))
        }
        is CategoriesRepository.NetworkResource.Failure -> {
          Timber.tag("hello").d("Failed to get more open category data: ${result.message}")
        }
        else -> Unit
      }
    }
  }

  private fun loadCategories(items: List<DataItem>?) {
    repository.getOpenCategoryData(client, pageSize, 0, tag, null) { result ->
      when (result) {
        is CategoriesRepository.NetworkResource.Success -> {
          status.setValue(APIStatus.LOADED)
          // The shop rows go first and the first page of categories follows; that same page is
          // then passed on to request more.
          data.setValue(mergeItems(items, result.data))
          categoryTitles.setValue(buildCategoryNames(data.value))
          loadMoreCategories(items, result.data)
        }
        is CategoriesRepository.NetworkResource.Failure -> {
          // A failure whose message is exactly "Canceled" leaves status unchanged.
          if (result.message != "Canceled") {
            status.setValue(APIStatus.LOADING_FAILED)
          }
        }
        else -> Unit
      }
    }
  }

  private fun loadShopData() {
    repository.getShopData(client, tag) { result ->
      when (result) {
        is CategoriesRepository.NetworkResource.Success -> {
          loadCategories(buildShopItems(result.data))
        }
        is CategoriesRepository.NetworkResource.Failure -> {
          if (result.message != "Canceled") {
            // A shop-data failure still loads categories, just without banner or impulse rows.
            loadCategories(null)
          }
        }
        else -> Unit
      }
    }
  }
  //endregion

  fun trackSubcategory(categoryID: String) {
    // Each subcategory is logged at most once per ViewModel.
    if (!subcategoryIds.contains(categoryID)) {
      (getApplication() as BaseApplication).logEvent("subcatConv", "", "", categoryID)
      subcategoryIds.add(categoryID)
    }
  }

  fun trackImpulseProduct(productID: String) {
    if (!impulseProductIds.contains(productID)) {
      (getApplication() as BaseApplication).logEvent("impulseCategory", "", "", productID)
      impulseProductIds.add(productID)
    }
  }

  fun syncSelectedIndex(recyclerView: RecyclerView) {
    // Probes the point 35dp in from the left at the list's top edge to find the topmost visible
    // row. That row's adapter position indexes data.value, so the adapter must show that same
    // list. selectedIndex is set only when it changes, so its observers are not triggered again
    // for the same tab.
    recyclerView.findChildViewUnder(Utility.dpToPx(getApplication(), 35f), 0f)?.let { view ->
      recyclerView.findContainingItemView(view)?.let { itemView ->
        recyclerView.findContainingViewHolder(itemView)?.let { holder ->
          val position = holder.adapterPosition
          data.value?.getOrNull(position)?.tabIndex?.let { index ->
            if (index != selectedIndex.value) {
              selectedIndex.setValue(index)
            }
          }
        }
      }
    }
  }

  // Returns the position of the first item that belongs to the given tab
  fun findPositionOf(position: Int): Int? {
    // Linear scan; with rows -1, 0, 0, 1, tab 1 gives position 3. Returns null with no data or no
    // match.
    return data.value?.let { list ->
      for (i in list.indices) {
        if (list[i].tabIndex == position) return i
      }
      null
    }
  }

  override fun onCleared() {
    // Cancels any pending shop and category requests when the ViewModel is destroyed.
    repository.cancelShopDataRequest()
    repository.cancelOpenCategoriesRequest()
    super.onCleared()
  }

  fun clearLoadingMore() {
    // null is a third state, distinct from true and false, that observers can read as "nothing to
    // show".
    loadingMore.setValue(null)
  }

}
