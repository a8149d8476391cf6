/*
 * Lists the order kinds as parcelable constants. Each has a numeric type, an optional value
 * string, a buttonText key and an optional actionsList, which no constant here sets. An ActionType
 * extension builds an OrderHistoryInstantItemModel from the action's own values.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class OrderType(
    val type: Int,
    val value: String? = null,
    val buttonText: String,
    val actionsList: List<ActionType>? = null
): Parcelable {
    TYPE_INSTANT(
        type = 0,
        value = "instant",
        buttonText = "checkout_confirm_order"
    ),
    TYPE_SCHEDULED(
        type = 1,
        value = "scheduled",
        buttonText = "checkout_confirm_order"
    ),
    TYPE_EDIT_SCHEDULED(
        type = 2,
        buttonText = "checkout_confirm_order",
    ),
    TYPE_ADD_ITEM_SCHEDULED(
        type = 3,
        buttonText = "checkout_confirm_order",
    ),
    TYPE_TAKE_AWAY(
        type = 4,
        buttonText = "checkout_confirm_order",
    ),
    TYPE_REQUIRE_PRESCRIPTION(
        type = 5,
        buttonText = "checkout_confirm_order",
    ),
    /**
     * TYPE_CLEANING shares the value scheduled with TYPE_SCHEDULED, so value alone does not tell
     * them apart.
     */
    TYPE_CLEANING(
        type = 6,
        value = "scheduled",
        buttonText = "checkout_confirm_order",
    ),
    TYPE_SCHEDULED_REQUIRE_PRESCRIPTION(
        type = 7,
        buttonText = "checkout_confirm_order",
    )
}

/**
 * isClickable becomes the item's isEnabled, and the receiver itself becomes its type.
 */
fun ActionType.createInstantItemWithDefaults(
    title: String? = this.title,
    icon: Int? = this.icon,
    isClickable: Boolean = true,
    isSelected: Boolean = this.isSelected
): OrderHistoryInstantItemModel = OrderHistoryInstantItemModel(
    title = title,
    icon = icon,
    isEnabled = isClickable,
    isSelected = isSelected,
    type = this
)
