/*
 * Receives the cart header's remove-all tap as one onClear call.
 */
package com.dradavo.instashop.viewholder

interface CartHeaderViewHolderListener {
    fun onClear()
}
