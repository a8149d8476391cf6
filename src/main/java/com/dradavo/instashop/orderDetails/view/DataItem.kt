package com.dradavo.instashop.orderDetails.view

import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CustomOption

/**
 * The rows of the order details list: the order summary, its products (active or removed, with the
 * custom option they were ordered with) and section headers.
 */
sealed class DataItem {
    data class OrderItem(
        val orderHistoryItem: OrderHistoryItem
    ) : DataItem()

    data class ProductItem(
        val uniqueId: String,
        val product: CategoryDataProduct,
        val customOption: CustomOption?,
        val isRemoved: Boolean
    ) : DataItem()

    data class SectionHeaderItem(
        val title: String
    ) : DataItem()
}
