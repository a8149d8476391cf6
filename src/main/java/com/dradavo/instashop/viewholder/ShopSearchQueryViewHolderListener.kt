/*
 * Callback that a query row uses to report the tapped query text.
 */
package com.dradavo.instashop.viewholder

interface ShopSearchQueryViewHolderListener {
    fun onQueryClick(query: String)
}
