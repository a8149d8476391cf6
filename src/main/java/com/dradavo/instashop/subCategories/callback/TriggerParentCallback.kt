/*
 * Lets a child report to its parent, either as a plain trigger or as a tapped product with its
 * details and client key.
 */
package com.dradavo.instashop.subCategories.callback

interface TriggerParentCallback {
    fun notifyParentTriggered()
    fun onProductClicked(
        productName: String?,
        productID: String?,
        categoryID: String?,
        imageUrl: String?,
        productPrice: String?,
        hasSub: Boolean,
        productKey: String?,
        clientKey: Long
    )
}
