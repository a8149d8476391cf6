/*
 * Declares the callback through which a search history row sends its text to start a search.
 */
package com.dradavo.instashop.products.ui

interface OnSearchClickedListener {
    fun onSearchClicked(query: String)
}
