/*
 * Loads alternatives for one product as a page of list items for the shared product screen. The
 * owner calls setProductId before fetching. fetchCategories then asks CategoriesRepository for
 * alternatives of that product, using the inherited client, pageIndex and pageSize. It reshapes
 * the result through mapToDataItems into banner, impulse and product rows, and passes fetched
 * product arrays to the application's onHistoryLoaded.
 */
package com.dradavo.instashop.alternativeProducts.viewModel

import android.app.Application
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.models.pojo_models.CategoryDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.subCategories.view.DataItem

class AlternativeProductsViewModel(application: Application) : AbstractProductsViewModel(application) {

    private val repository = CategoriesRepository(application)

    /**
     * Stays null until setProductId is called, and a null id makes every fetch fail at once
     * without a network call.
     */
    private var productId: String? = null

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    /**
     * A Failure is rewrapped with an "Error: " prefix and a Success is mapped to rows. Any other
     * resource state is dropped without calling back.
     */
    override fun fetchCategories(callback: (CategoriesRepository.NetworkResource<List<DataItem>>) -> Unit) {
        productId?.let {
            repository.getAlternativeProducts(
                clientID = client.objectId,
                orderLineItemId = null,
                productIdToFetchSubs = productId,
                productIdsToFetch = null,
                page = pageIndex,
                limit = pageSize,
                traceSource = "AlternativeProductsFragment",
                skipDisabledProductsToFetch = false,
                fetchCustomOptions = 2
            ) { categoryDataResult ->
                when (categoryDataResult) {
                    is CategoriesRepository.NetworkResource.Failure -> callback.invoke(
                            CategoriesRepository.NetworkResource.Failure("Error: " + categoryDataResult.message + "}")
                        )
                    is CategoriesRepository.NetworkResource.Success -> callback.invoke(
                            CategoriesRepository.NetworkResource.Success(mapToDataItems(categoryDataResult.data))
                        )
                    else -> {}
                }
            }
        } ?: callback.invoke(CategoriesRepository.NetworkResource.Failure("Error: No productID provided"))
    }

    // Banners first, then impulse products, then the products; null when there are no products.
    private fun mapToDataItems(result: CategoryDataResult?) =
        result?.run {
            // An empty or missing product list makes the whole result null, so banners and impulse
            // products are never shown on their own.
            products?.takeIf { products -> products.size > 0 }?.let { products ->
                //POJO -> JsonArray
                products.toJsonArray()?.let { (app as BaseApplication).onHistoryLoaded(it) }
                mutableListOf<DataItem>().apply {
                    // Banners and impulse products each become a single row holding their whole
                    // list, while products get one row each. For example, 2 banners, 3 impulse
                    // products and 5 products give 7 rows.
                    banners?.takeIf { banners -> banners.size > 0 }
                        ?.run { add(DataItem.BannerItem(this)) }
                    impulseProducts?.takeIf { impulseProducts -> impulseProducts.size > 0 }
                        ?.run {
                            //POJO -> JsonArray
                            this.toJsonArray()
                                ?.let { (app as BaseApplication).onHistoryLoaded(it) }
                            add(DataItem.ImpulseProductsItem(this))
                        }
                    addAll(products.map { product -> DataItem.ProductItem(product) })
                }
            }
        }
}
