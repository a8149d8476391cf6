/*
 * Wraps one DiscountItem in one of five row kinds, so DiscountItemsAdapter can pick a layout by
 * subtype while reading the shared item the same way for all of them.
 */
package com.dradavo.instashop.instapoints.adapter

import com.dradavo.instashop.instapoints.data.DiscountItem

sealed class DataItem(open val item: DiscountItem) {
    data class HeaderTypeItem(override val item: DiscountItem): DataItem(item)
    data class DetailsTypeItem(override val item: DiscountItem): DataItem(item)
    data class DiscountTypeItem(override val item: DiscountItem): DataItem(item)
    data class InfoTypeItem(override val item: DiscountItem): DataItem(item)
    data class InviteFriendsTypeItem(override val item: DiscountItem): DataItem(item)
}
