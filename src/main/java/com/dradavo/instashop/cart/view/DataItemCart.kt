package com.dradavo.instashop.cart.view

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Rows of the cart list: one header, then one row per product.
 */
sealed class DataItemCart {
    data class HeaderItem(val title: String) : DataItemCart()
    data class ProductItem(val product: CategoryDataProduct) : DataItemCart()
}
