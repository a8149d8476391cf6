/*
 * Runs the product search of the current shop and turns each answer into list rows for the base
 * products view model. fetchCategories sends searchInput with the paging values it inherits to
 * SearchProductsRepository, then maps the answer to a result for the caller's callback. When the
 * first page comes back empty, it also sets the two LiveData fields before calling back.
 * setSearchInput must run before a fetch, or the query goes out empty.
 */
package com.dradavo.instashop.products.ui.searchNew.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.extensions.saveCategoryProducts
import com.dradavo.instashop.models.pojo_models.SearchDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SearchProductsRepository
import com.dradavo.instashop.subCategories.view.DataItem

/**
 * Product search of the current shop: each refresh pages through the results for searchInput.
 * An empty result publishes the server's "did you mean" text and the shops that sell the query.
 */
class ProductSearchListFragmentViewModel(
    application: Application,
    private val flowerOrder: FlowerOrderModel?
) : AbstractProductsViewModel(application) {

    /**
     * One repository per view model; every fetch goes through it.
     */
    private val searchRepository = SearchProductsRepository(application)

    /**
     * Only setSearchInput writes this; outside code can read it but not assign it.
     */
    var searchInput: String? = null
        private set

    /**
     * Set only on an empty first page, and it carries the server's suggestion, not the text the
     * user typed.
     */
    private val _searchInputLiveData = MutableLiveData<String?>()
    val searchInputLiveData: LiveData<String?>? get() = _searchInputLiveData

    private val _suggestedShops = MutableLiveData<List<String>?>()
    val suggestedShops: LiveData<List<String>?> get() = _suggestedShops

    init {
        app.setCurrentClient(app.selectedClient, creationTime)
    }

    fun setSearchInput(searchText: String) {
        searchInput = searchText
    }

    override fun fetchCategories(callback: (CategoriesRepository.NetworkResource<List<DataItem>>) -> Unit) {
        // A null searchInput is sent as an empty query, not skipped.
        searchRepository.getProductsFromSearch(client, flowerOrder, pageSize, pageIndex, searchInput ?: "") {
            when (it) {
                is CategoriesRepository.NetworkResource.Failure -> callback(CategoriesRepository.NetworkResource.Failure("Error: ${it.message}"))
                is CategoriesRepository.NetworkResource.Success -> {
                    val products = it.data?.searchProducts
                    // Only page 0 counts: an empty later page just means the results ran out, so
                    // it leaves the suggestion and the shops alone.
                    if (products.isNullOrEmpty() && pageIndex == 0) {
                        // A missing suggestion is published as "", so observers still get a value
                        // telling them the search found nothing.
                        _searchInputLiveData.value = it.data?.didYouMean ?: ""
                        // An empty or missing shop list is not posted, so the last non-empty list
                        // stays in _suggestedShops.
                        it.data?.shopsForQuery?.takeIf { shops -> shops.isNotEmpty() }?.let { shops -> _suggestedShops.value = shops }
                    }
                    // An empty search still reports Success, with null rows from buildDataItems.
                    callback(CategoriesRepository.NetworkResource.Success(buildDataItems(it.data)))
                }
                else -> callback(CategoriesRepository.NetworkResource.Failure("Error"))
            }
        }
    }

    /** Rows in the order banner, impulse products, then one row per product; null when nothing was found. */
    private fun buildDataItems(result: SearchDataResult?): List<DataItem>? {
        // Example: 2 banners, no impulse products and 3 products give 4 rows, one BannerItem
        // holding both banners and then 3 ProductItem rows.
        val products = result?.searchProducts
        if (products.isNullOrEmpty()) return null
        // The products go to saveCategoryProducts before any row is built, and only when the page
        // is not empty.
        products.saveCategoryProducts(app)
        val dataItems = mutableListOf<DataItem>()
        result.banners?.takeIf { it.isNotEmpty() }?.let { dataItems.add(DataItem.BannerItem(it)) }
        result.impulseProducts?.takeIf { it.isNotEmpty() }?.let { dataItems.add(DataItem.ImpulseProductsItem(it)) }
        dataItems.addAll(products.map { DataItem.ProductItem(it) })
        return dataItems
    }
}
