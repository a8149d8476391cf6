/*
 * Checkout item with no extra fields; unlike the others shown, both title and subtitle are mutable
 * here.
 */
package com.dradavo.instashop.cart.data

class CheckoutCommentsItemModel (
    override var title: String? =null,
    override var subtitle: String? =null,
    override val itemId: Int?=0,
    override var isSelected: Boolean =false,
    override val isEnabled: Boolean =true
): CheckoutItemModel()
