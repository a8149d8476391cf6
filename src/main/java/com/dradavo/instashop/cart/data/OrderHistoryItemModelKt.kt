/*
 * Builds the ordered list of action entries offered for one past order, choosing the list by order
 * type. buildOrderItems is the entry point: it reaches the BaseApplication through the Activity
 * context, wraps it with the order type and order in an OrderHistoryItemUtils, and hands that
 * object to one builder. Each builder turns ActionType values into entries through
 * createInstantItemWithDefaults, asking the utils object for titles, icons and flags. Every
 * builder ends its list with the cancel/delete entry.
 */
@file:JvmName("OrderHistoryItemModelKt")

package com.dradavo.instashop.cart.data

import android.app.Activity
import android.content.Context

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.data.ActionType.*
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.order.data.OrderHistoryItemUtils

/**
 * Cleaning orders get just two entries: contact, then cancel/delete, with title and icon taken
 * from the utils object.
 */
fun buildCleaningItems(
    orderHistoryItemUtils: OrderHistoryItemUtils
): List<OrderHistoryItemModel> {
    val items = mutableListOf<OrderHistoryItemModel>()
    items.add(TYPE_CONTACT.createInstantItemWithDefaults(title = orderHistoryItemUtils.getActionTitle(TYPE_CONTACT)))
    items.add(
        TYPE_CANCEL_DELETE.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getCancelButtonText(),
            icon = orderHistoryItemUtils.getIconResId()
        )
    )
    return items
}

/**
 * Returns five to seven entries: five always, plus at most one of map or payment-decline and an
 * optional tip entry; for example, showDriverMap true and canGiveTip false gives six entries,
 * starting with show map.
 */
fun buildInstantItems(
    orderItem: OrderHistoryItem,
    orderHistoryItemUtils: OrderHistoryItemUtils
): List<OrderHistoryItemModel> {
    val items = mutableListOf<OrderHistoryItemModel>()

    // The map check comes first, so an order with both flags set gets only the map entry.
    if (orderItem.showDriverMap) {
        items.add(TYPE_SHOW_MAP.createInstantItemWithDefaults())
    } else if (orderItem.needActionForPaymentDecline) {
        items.add(TYPE_PAYMENT_DECLINED.createInstantItemWithDefaults())
    }

    // The order's own canAddItems flag, not a utils call, is passed as isSelected.
    items.add(
        TYPE_ADD_REMOVE_ITEM.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getActionTitle(TYPE_ADD_REMOVE_ITEM),
            isSelected = orderItem.canAddItems
        )
    )
    items.add(
        TYPE_REORDER.createInstantItemWithDefaults()
    )
    items.add(
        TYPE_REPORT_ISSUE.createInstantItemWithDefaults()
    )
    items.add(
        TYPE_CONTACT.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getActionTitle(TYPE_CONTACT)
        )
    )
    items.add(
        TYPE_RATE_ORDER.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getActionTitle(TYPE_RATE_ORDER),
            isSelected = orderHistoryItemUtils.isCompleted()
        )
    )
    if (orderHistoryItemUtils.canGiveTip()) {
        items.add(
            TYPE_GIVE_TIP.createInstantItemWithDefaults(
                title = orderHistoryItemUtils.getTipButtonTitle()
            )
        )
    }
    items.add(
        TYPE_CANCEL_DELETE.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getCancelButtonText(),
            icon = orderHistoryItemUtils.getIconResId()
        )
    )

    return items
}

/**
 * Builds the action list for an order of the given type.
 * The context must be an Activity whose application is a [BaseApplication].
 */
fun buildOrderItems(
    context: Context,
    orderType: OrderType,
    orderItem: OrderHistoryItem
) : List<OrderHistoryItemModel>{
    // Throws ClassCastException when the context is not an Activity or its application is not a
    // BaseApplication.
    val baseApplication = (context as Activity).application as BaseApplication
    val orderHistoryItemUtils = OrderHistoryItemUtils(baseApplication, orderType, orderItem)

    // Order types without a builder yield an empty list instead of failing.
    val actions = when(orderType){
        OrderType.TYPE_INSTANT -> buildInstantItems(orderItem, orderHistoryItemUtils)
        OrderType.TYPE_SCHEDULED -> buildScheduledItems(orderHistoryItemUtils)
        OrderType.TYPE_CLEANING -> buildCleaningItems(orderHistoryItemUtils)
        else -> emptyList()
    }

    return actions
}

/**
 * Scheduled orders always get five entries; add/remove and edit-scheduling both take isEnabled()
 * as isSelected, so one flag drives both.
 */
fun buildScheduledItems(
    orderHistoryItemUtils: OrderHistoryItemUtils
): List<OrderHistoryItemModel> {
    val items = mutableListOf<OrderHistoryItemModel>()
    items.add(
        TYPE_ADD_REMOVE_ITEM.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getActionTitle(TYPE_ADD_REMOVE_ITEM),
            isSelected = orderHistoryItemUtils.isEnabled()
        )
    )
    items.add(
        TYPE_EDIT_SCHEDULING.createInstantItemWithDefaults(
            isSelected = orderHistoryItemUtils.isEnabled()
        )
    )
    items.add(
        TYPE_DISABLE_TEMPORARILY.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getActionTitle(TYPE_DISABLE_TEMPORARILY),
            icon = orderHistoryItemUtils.getToggleIconResId(),
            isSelected = orderHistoryItemUtils.isRecurring()
        )
    )
    items.add(TYPE_CONTACT.createInstantItemWithDefaults(title = orderHistoryItemUtils.getActionTitle(TYPE_CONTACT)))
    items.add(
        TYPE_CANCEL_DELETE.createInstantItemWithDefaults(
            title = orderHistoryItemUtils.getCancelButtonText(),
            icon = orderHistoryItemUtils.getIconResId()
        )
    )
    return items
}
