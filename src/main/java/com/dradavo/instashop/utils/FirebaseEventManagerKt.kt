/*
 * Maps screen names to broader analytics categories, with several screens sharing one label. The
 * JvmName annotation makes Java callers reach the function as
 * FirebaseEventManagerKt.mapScreenToCategory.
 */
@file:JvmName("FirebaseEventManagerKt")

package com.dradavo.instashop.utils

fun mapScreenToCategory(screenName: String): String {
    // Matching is exact and case-sensitive, so "basket" maps to "cart" while "Basket" or any
    // unlisted name falls through to "other".
    return when (screenName) {
        "call_client", "contact_us" -> "help_center"
        "clients_search", "multi_search_product_results", "product_search" -> "search"
        "banner_products" -> "campaign_details"
        "checkout" -> "checkout"
        "order_completion" -> "order_confirmation"
        "favorite_products" -> "favorites"
        "barcode_scanner", "client_categories", "client_categories_with_products", "product_details", "products_list" -> "shop_details"
        "order_details" -> "order_details"
        "basket" -> "cart"
        "clients_list", "clients_with_search_results" -> "shop_list"
        "my_account_settings", "credit_cards_list", "delivery_details_list", "personal_details" -> "user_account"
        "cleaning_pricing", "setup_cleaning_service" -> "cleaning"
        "invite_friends_contacts_list", "discounts_list", "discounts_overview", "invite_friends_intro", "discounts_intro" -> "discounts"
        "my_account", "market_place", "order_history", "super_store", "map_with_near_by_shops" -> "home"
        "active_orders_list" -> "active_orders"
        "edit_delivery_details" -> "addresses"
        "push_permission", "location_access", "splash_screen", "no_internet" -> "splash"
        "login_number_input", "login_confirmation_code" -> "login"
        "setup_scheduled_order" -> "scheduled"
        else -> "other"
    }
}
