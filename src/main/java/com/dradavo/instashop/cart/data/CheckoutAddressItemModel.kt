/*
 * Checkout item adding a nullable objectId; by default itemId is 0, unselected and enabled, and
 * title stays mutable.
 */
package com.dradavo.instashop.cart.data

class CheckoutAddressItemModel(
    override var title: String? =null,
    override val subtitle: String? =null,
    override val itemId: Int?=0,
    override var isSelected: Boolean =false,
    override val isEnabled: Boolean =true,
    val objectId:String? =null
): CheckoutItemModel()
