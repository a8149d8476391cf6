/*
 * Fixes each delivery choice's order type, title string and drawable id; ITEM_INSTANT maps to
 * TYPE_INSTANT and ITEM_SCHEDULED to TYPE_SCHEDULED.
 */
package com.dradavo.instashop.cart.data

import com.dradavo.instashop.R

enum class DeliveryItem(val type: OrderType, val title: String, val icon: Int, selected : Boolean = false){
    ITEM_INSTANT(type = OrderType.TYPE_INSTANT, "checkout_order_now", R.drawable.ic_instashop_recurring_checked),
    ITEM_SCHEDULED(type = OrderType.TYPE_SCHEDULED, "checkout_schedule_order", R.drawable.ic_warning)
}
