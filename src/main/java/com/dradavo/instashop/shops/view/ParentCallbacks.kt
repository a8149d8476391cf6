/*
 * Callbacks a host provides to the marketplace fragment. The shown code uses
 * initToolbarMarketPlace to set up the toolbar and hideMarketPlace when a broadcast arrives.
 */
package com.dradavo.instashop.shops.view

interface ParentCallbacks {
    fun updateState(visible: Boolean, enabled: Boolean)
    fun refresh()
    fun selectBusinessType(businessTypeId: String?, businessTypeName: String?, superStoreDisabled: Boolean)
    fun openStore(storeId: String?, storeName: String?)

    fun setToolbarVisible(shown: Boolean)
    fun initToolbarMarketPlace(superStoreDisabled: Boolean, title: String? = null)

    fun hideMarketPlace()
}
