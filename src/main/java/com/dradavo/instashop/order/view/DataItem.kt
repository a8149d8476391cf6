package com.dradavo.instashop.order.view

import com.dradavo.instashop.models.pojo_models.OrderHistoryItem

/**
 * Rows of the order history list: one per order, and a trailing loading row while a page loads.
 */
sealed class DataItem {
    data class OrderItem(var orderHistoryItem: OrderHistoryItem) : DataItem() {
        val item: OrderHistoryItem get() = orderHistoryItem
    }

    object LoadMoreItem : DataItem()
}
