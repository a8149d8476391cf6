/*
 * Callbacks a substitute row fires on tap and image request, carrying the product and its adapter
 * position.
 */
package com.dradavo.instashop.substitution.view

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface SubstitutesProdViewHolderListener {
    fun onProductClick(product: CategoryDataProduct, position: Int)
    fun openProductImage(product: CategoryDataProduct, position: Int)
}
