/*
 * Declares a listener that reports a selected order item product.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

interface OrderItemProductViewHolderListener {

    fun onProductSelected(product: CategoryDataProduct) {}
}
