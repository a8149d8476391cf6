/*
 * Row view-type ids shared by getItemViewType and onCreateViewHolder. Each value must stay
 * distinct.
 */
package com.dradavo.instashop.subCategories.view

internal const val ITEM_VIEW_TYPE_BANNER = 0
internal const val ITEM_VIEW_TYPE_IMPULSE_PRODUCTS = 1
internal const val ITEM_VIEW_TYPE_PRODUCT = 2
internal const val ITEM_VIEW_TYPE_MULTI_SEARCH = 3
internal const val ITEM_VIEW_TYPE_LOADING = 4
