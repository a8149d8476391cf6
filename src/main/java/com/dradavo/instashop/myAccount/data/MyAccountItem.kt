/*
 * Defines the fixed set of rows on the account screen, each with a title string, an optional
 * subtitle string and an icon resource. The fragment compares a clicked entry against these
 * constants to choose which screen to open.
 */
package com.dradavo.instashop.myAccount.data

import androidx.annotation.DrawableRes
import com.dradavo.instashop.R

enum class MyAccountItem(val title: String, val subtitle: String? = null, @DrawableRes val icon: Int) {
    /**
     * The header and the footer pass -1 in place of a drawable resource, so they carry no real
     * icon.
     */
    ITEM_TYPE_HEADER("user_account_valid_name", null, -1),
    ITEM_TYPE_PERSONAL_DETAILS("user_account_personal_details_title", "user_account_personal_details_subtitle", R.drawable.ic_profile),
    ITEM_TYPE_DELIVERY_ADDRESSES("user_account_delivery_addresses_title", "user_account_delivery_addresses_subtitle", R.drawable.ic_location),
    ITEM_TYPE_PAYMENT_DETAILS("user_account_payment_title", "user_account_payment_subtitle", R.drawable.ic_cards),
    ITEM_TYPE_MY_INSTAPOINTS("discounts_view_title", "discounts_view_subtitle", R.drawable.ic_discounts_tab_bar),
    ITEM_TYPE_SETTINGS("account_settings", "user_account_settings_subtitle", R.drawable.ic_settings),
    ITEM_TYPE_AREA51("AREA 51", "admin_panel", R.drawable.ic_settings),


    /**
     * The footer is the last constant, and the fragment gives it no branch in its item-click
     * handler.
     */
    ITEM_TYPE_FOOTER("logout", "my_account_login", -1);

}
