/*
 * Receives a missing-product row's two button taps and its long press on the product.
 */
package com.dradavo.instashop.substitution.viewHolder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface MissingProductViewHolderListener {
    fun onSelectSubstitute()
    fun onAddExtraProducts()
    fun onProductLongPress(product: CategoryDataProduct)
}
