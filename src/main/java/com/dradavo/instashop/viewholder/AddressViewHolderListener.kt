/*
 * Callback through which a row reports a tap on its address.
 */
package com.dradavo.instashop.viewholder

interface AddressViewHolderListener {
    fun onAddressClick()
}
