/*
 * Callbacks a cart row sends to its owner: taps and long presses on the product and the plus and
 * minus buttons, and the end of those long presses.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface CartProductViewHolderListener {
    fun onProductClick(product: CategoryDataProduct)
    fun onMinusClick(product: CategoryDataProduct)
    fun onProductLongClick(product: CategoryDataProduct)
    fun onPlusClick(product: CategoryDataProduct)
    fun onMinusLongClick(product: CategoryDataProduct)
    fun onPlusRelease()
    fun onPlusLongClick(product: CategoryDataProduct)
    fun onMinusRelease()
}
