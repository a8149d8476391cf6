/*
 * Lists the checkout sections, each with a title string, a drawable icon and an optional action.
 * CheckoutHelper tags a section's header and its rows with the same constant, and the row builders
 * take their icon from it.
 */
package com.dradavo.instashop.cart.data

import androidx.annotation.DrawableRes
import com.dradavo.instashop.R

enum class CheckoutItem(
    val title: String,
    @DrawableRes val icon: Int,
    val hasAction: Boolean = false,
    val actionTitle: String? = null
) {

    /**
     * Only the address section declares an action, and it comes with its own action title.
     */
    ITEM_TYPE_ADDRESS("checkout_item_address", R.drawable.ic_into, true, "delivery_details_add_address"),
    ITEM_TYPE_PAYMENT("checkout_item_payment", R.drawable.ic_payment),
    ITEM_TYPE_OPTIONS("checkout_item_options", R.drawable.ic_options),
    ITEM_TYPE_DELIVERY("checkout_item_delivery", R.drawable.ic_delivery),
    ITEM_TYPE_VEHICLE("checkout_item_vehicle", R.drawable.ic_vehicle),
    ITEM_TYPE_FREQUENCY("checkout_item_frequency", R.drawable.ic_frequency),
    ITEM_TYPE_DETAILS("checkout_item_details", R.drawable.ic_details),
    ITEM_TYPE_PRESCRIPTION("checkout_item_prescriptions", R.drawable.ic_prescription),
    ITEM_TYPE_DISCOUNT("checkout_item_discount", -1),
    ITEM_TYPE_COMMENTS("comments", -1),
}
