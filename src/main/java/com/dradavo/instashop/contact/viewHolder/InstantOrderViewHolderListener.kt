/*
 * Callback through which an order row reports which order was tapped.
 */
package com.dradavo.instashop.contact.viewHolder

import com.dradavo.instashop.models.pojo_models.OrderHistoryItem

interface InstantOrderViewHolderListener {
    fun onOrderClick(instantOrder: OrderHistoryItem)
}
