package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Listener interface for handling additional product item interactions.
 */
interface AdditionalProductViewHolderListener {
    /**
     * Called when the row's edit button is tapped.
     */
    fun onEditClick(product: CategoryDataProduct)
    /**
     * Called when the row's remove button is tapped.
     */
    fun onRemoveClick(product: CategoryDataProduct)
    /**
     * Called on a row tap, and only for products with custom options.
     */
    fun onCustomizeClick(product: CategoryDataProduct)
}
