/*
 * Loads search results for the stored query one page at a time and turns them into list rows.
 * fetchCategories sends the client, page size, page index and query (an empty string when none is
 * set) to the search repository. It then maps each outcome to a NetworkResource for the caller:
 * both failure kinds become a plain Failure, and a success is converted by buildDataItems. Call
 * setSearchQuery before a fetch so that fetch uses the new query.
 */
package com.dradavo.instashop.multiSearch.viewModel

import android.app.Application
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.extensions.saveCategoryProducts
import com.dradavo.instashop.models.pojo_models.SearchDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SearchProductsRepository
import com.dradavo.instashop.subCategories.view.DataItem

class MultiSearchViewModel(application: Application) : AbstractProductsViewModel(application) {
    private val searchRepository: SearchProductsRepository
    private var searchQuery:String? = null

    init {
       searchRepository = SearchProductsRepository(application)

        app.setCurrentClient(app.selectedClient, creationTime)
    }

    override fun fetchCategories(callback: (CategoriesRepository.NetworkResource<List<DataItem>>) -> Unit) {
        searchRepository.getProductsFromSearch(client, null, pageSize, this.pageIndex, searchQuery?:"",
            ) { networkResource ->

            when (networkResource) {
                is CategoriesRepository.NetworkResource.Failure -> {
                    // Handle failure case
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${networkResource.message}}"))
                }

                is CategoriesRepository.NetworkResource.FailureWithCode -> {
                    // The status code is dropped here, so callers cannot tell this case apart from
                    // a plain Failure.
                    callback(CategoriesRepository.NetworkResource.Failure("Error: ${networkResource.message}}"))
                }

                is CategoriesRepository.NetworkResource.Success -> {
                       // This can be null when the response holds no search products, and the
                       // caller still receives a Success carrying that null.
                       var dataItemsToPass = buildDataItems(networkResource.data)
                        // Handle success case
                        callback(CategoriesRepository.NetworkResource.Success(dataItemsToPass))

                }

            }
        }
    }


    /**
     * Returns null unless there is at least one search product, even if banners or impulse
     * products arrived. Rows are ordered as one banner row, then one impulse row, then one row per
     * product. For example, banners present, 2 impulse products and 3 products give 1 + 1 + 3 = 5
     * rows.
     */
    private fun buildDataItems(result: SearchDataResult?): List<DataItem>? {
        val searchProducts = result?.searchProducts
        if (searchProducts != null && searchProducts.size > 0) {
            // Products are saved through the application before any rows are built, so this side
            // effect happens on every non-empty page.
            searchProducts.saveCategoryProducts(getApplication<Application>() as BaseApplication)
            val dataItems: MutableList<DataItem> = ArrayList()
            val banners = result?.banners
            if (banners != null && banners.size > 0) dataItems.add(DataItem.BannerItem(banners))
            val impulseProducts = result?.impulseProducts
            if (impulseProducts != null && impulseProducts.size > 0) {
                // The history callback runs only when the conversion yields an array, but the
                // impulse row is added either way.
                val productsJsonArray = impulseProducts.toJsonArray()
                if (productsJsonArray != null) {
                    (getApplication<Application>() as BaseApplication).onHistoryLoaded(productsJsonArray)
                }
                dataItems.add(DataItem.ImpulseProductsItem(impulseProducts))
            }
            dataItems.addAll(searchProducts.map { item -> DataItem.ProductItem(item) })
            return dataItems
        }
        return null
    }

    /**
     * The query is only stored, and nothing is fetched here; a null query is sent as an empty
     * string by fetchCategories.
     */
    fun setSearchQuery(searchString:String?) {
    searchQuery = searchString
    }

}
