/*
 * Models each row of the cart checkout list as one subtype of a sealed base, so code using these
 * items can branch on the row kind exhaustively. Every subtype passes its own fields up to the
 * base, which exposes them under shared names: an action flag, the checkout item and its
 * selectable options.
 */
package com.dradavo.instashop.cart.adapter

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.cart.data.CheckoutItem
import com.dradavo.instashop.cart.data.CheckoutItemModel

/**
 * The constructor is private, so only the nested subtypes can extend this base. With the defaults,
 * an item allows actions and has no options.
 */
sealed class DataItem private constructor(val allowActions: Boolean = true, val checkoutItem: CheckoutItem, val checkoutItemModelList: List<SingleSelectionModel> = emptyList()) {

    /**
     * Only the item is passed, so a header always reports allowActions as true and an empty option
     * list.
     */
    data class HeaderTypeItem(val item: CheckoutItem) : DataItem(checkoutItem = item)
    /**
     * allowEdit becomes allowActions, and the CheckoutItemModel list fills a SingleSelectionModel
     * slot, so CheckoutItemModel must be a subtype of SingleSelectionModel.
     */
    data class AddressTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class PaymentTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class OptionsTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class VehicleTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class DeliveryTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class FrequencyTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class DetailsTypeItem protected constructor(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class PrescriptionTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class DiscountTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
    data class CommentsTypeItem(val allowEdit: Boolean, val item: CheckoutItem, val itemModelList: List<CheckoutItemModel>) : DataItem(allowEdit, item, itemModelList)
}
