/*
 * Callbacks a substitute row uses to report a tap or long press on its product.
 */
package com.dradavo.instashop.substitution.view

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface PartialSubstitutionProductViewHolderListener {
    fun onItemClick(product: CategoryDataProduct)
    fun onItemLongClick(product: CategoryDataProduct)
}
