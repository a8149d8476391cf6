/*
 * Checkout item that also carries an optional OrderSummaryModel and OrderType; defaults are itemId
 * 0, unselected and enabled.
 */
package com.dradavo.instashop.cart.data

class CheckoutDeliveryItemModel (
    override var title: String? =null,
    override val subtitle: String? =null,
    override val itemId: Int?=0,
    override var isSelected: Boolean =false,
    override val isEnabled: Boolean =true,
    val orderSummary:OrderSummaryModel? =null,
    val orderType:OrderType? =null
): CheckoutItemModel()
