/*
 * Callback for the end-of-results button, receiving the tapped Button.
 */
package com.dradavo.instashop.viewholder

import android.widget.Button

interface MultiSearchViewHolderListener {
    fun onSuggestClick(view: Button)
}
