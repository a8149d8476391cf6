/*
 * Feeds the abstract products screen one page of banner products at a time, turning the repository
 * result into list items.
 */
package com.dradavo.instashop.bannerProducts.viewModel

import android.app.Application
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.bannerProducts.repository.BannerProductsRepository
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.subCategories.view.DataItem

/**
 * Pages through the products of the banner clicked last, for the current client.
 */
class BannerProductsViewModel(application: Application) : AbstractProductsViewModel(application) {

    private val repository = BannerProductsRepository(application)

    override fun fetchCategories(callback: (CategoriesRepository.NetworkResource<List<DataItem>>) -> Unit) {
        // Only Success and Failure reach the callback, and any other resource state is dropped; a
        // failure's message gets an "Error: " prefix.
        repository.getBannerProducts(client.objectId, pageSize, pageIndex) { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Success -> callback(CategoriesRepository.NetworkResource.Success(mapToDataItems(result.data)))
                is CategoriesRepository.NetworkResource.Failure -> callback(CategoriesRepository.NetworkResource.Failure("Error: " + result.message))
                else -> {}
            }
        }
    }

    // Banners first, then the products; null when there are no products.
    private fun mapToDataItems(result: CategoryDataResult?): List<DataItem>? {
        // No products, or an empty product list, gives null even when banners came back, so
        // banners never show on their own.
        val products = result?.products?.takeIf { it.isNotEmpty() } ?: return null
        // When the products convert to a JSON array, that array goes to the application's
        // onHistoryLoaded before the list is built.
        products.toJsonArray()?.let { (app as BaseApplication).onHistoryLoaded(it) }
        return mutableListOf<DataItem>().apply {
            // All banners share one leading item: two banners and three products give four items,
            // one BannerItem followed by three ProductItems.
            result.banners?.takeIf { it.isNotEmpty() }?.let { add(DataItem.BannerItem(it)) }
            addAll(products.map { DataItem.ProductItem(it) })
        }
    }
}
