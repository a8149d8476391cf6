/*
 * Callbacks a cart product row uses to report clicks and long presses and to get a product's
 * price.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface CartProductWithCustomOptionsViewHolderListener {
  fun onProductClick(product: CategoryDataProduct)

  fun getPrice(product: CategoryDataProduct): Double

  fun onProductLongClick(product: CategoryDataProduct)
}
