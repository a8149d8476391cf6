/*
 * Defines the callbacks a product row uses to report cart, favourite, image, refresh, age-check
 * and option events back to its host. It also lets the row ask the host for a product's count or
 * quantity.
 */
package com.dradavo.instashop.viewholder

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.orderDetails.view.DataItem
import com.dradavo.instashop.subCategories.AgeConfirmationListener

interface ProductViewHolderListener {

    /**
     * Add, remove, increment, info and click handlers have empty defaults; decrement, favourite,
     * image, refresh, age and options handlers must be implemented.
     */
    fun onProductAdded(product: CategoryDataProduct) {}
    fun onProductRemoved(product: CategoryDataProduct) {}

    fun onProductIncrement(product: CategoryDataProduct) {}
    fun onProductDecrement(product: CategoryDataProduct)

    // Product Details
    fun onProductFavoriteToggled(product: CategoryDataProduct, liked: Boolean)
    fun onProductInfoClick(product: CategoryDataProduct) {}
    fun onProductClick(product: CategoryDataProduct) {}
    fun onProductImageClick(
        product: CategoryDataProduct,
        imagePosition: Int,
        mainCurrentPosition: ImageView
    )

    /**
     * Both lookups return 0 unless the host overrides them, so a row shows an empty quantity by
     * default.
     */
    fun getProductCount(product: CategoryDataProduct): Int = 0
    fun getProductQuantity(productDataItem: DataItem.ProductItem): Int = 0

    /**
     * onRefresh has no default and must be implemented.
     */
    fun onRefresh()

    fun onDataItemClick(productDataItem: DataItem.ProductItem) {}

    // Age Confirmation
    fun requestAgeConfirmation(listener: AgeConfirmationListener)

    /**
     * The row passes its options text and drop-down button so the host can update them.
     * selectedOptions and displayError default to false when omitted.
     */
    fun onShowCustomOptions(
        product: CategoryDataProduct,
        productOptionsTextView: TextView,
        productOptionsDropDown: ImageButton,
        selectedOptions: Boolean = false,
        displayError: Boolean = false,
    )
}
