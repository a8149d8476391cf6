/*
 * Finds where a product already sits in a client's cart in CartRepository, matching by selected
 * custom-option keys when both sides have options and by objectId otherwise.
 */
package com.dradavo.instashop.extensions

import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

object JavaBridge {

    /** Returns the index of the matching product in the client's cart, or -1. */
    fun findCartProductIndex(product: CategoryDataProduct, clientID: String): Int {
        // The !! throws if the client has no cart entry, and the first match wins, so duplicates
        // report the lowest index.
        val list = CartRepository.productsByCart[clientID]!!
        list.forEachIndexed { index, cartProduct ->
            val cartOptions = cartProduct.mCustomOptions
            val newOptions = product.mCustomOptions
            if (cartOptions != null && newOptions != null) {
                val cartSelectedKeys = cartOptions.result.buildSelectionKeys()
                val newSelectedKeys = newOptions.result.buildSelectionKeys()
                if (cartSelectedKeys == newSelectedKeys) return index
            } else {
                if (cartProduct.objectId == product.objectId) return index
            }
        }
        return -1
    }
}
