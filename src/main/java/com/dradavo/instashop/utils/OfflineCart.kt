/*
 * Holds the cart as a list of entries, each pairing a product with a quantity. Adding merges into
 * the first entry with the same objectId, and with equal option selection keys when adding,
 * otherwise it appends a new entry. Removing lowers the first entry with that objectId by one. The
 * whole object is turned into JSON and back with Gson.
 */
package com.dradavo.instashop.utils

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.extensions.buildSelectionKeys
import com.dradavo.instashop.models.kotlin_models.OfflineCartProduct
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

data class OfflineCart(
    // Track both products and their quantities
    @SerializedName("offlineCartProducts")
    @Expose
    val offlineCartProducts: MutableList<OfflineCartProduct> = mutableListOf()
) {
    // When isAdding, an existing item must also have the same custom option selection keys
    fun addProduct(product: CategoryDataProduct, quantity: Int, isAdding: Boolean = true) {
        // With isAdding false, only the objectId is matched, so the first such entry gets the
        // quantity whatever its options.
        val existingItem = findCartItem(product, includeSelectionKeys = isAdding)
        if (existingItem != null) {
            existingItem.quantity += quantity   //Add/remove quantity as passed in param
        } else {
            val newOfflineProduct = OfflineCartProduct(product, quantity)
            offlineCartProducts.add(newOfflineProduct)
        }
    }

    // Finds a cart item by objectId, optionally also by custom option selection keys
    private fun findCartItem(product: CategoryDataProduct, includeSelectionKeys: Boolean): OfflineCartProduct? {
        // Returns the first match only; entries whose product is null never match.
        return offlineCartProducts.find { cartItem ->
            cartItem.product?.let { cartProduct ->
                product.objectId == cartProduct.objectId &&
                        (if (includeSelectionKeys) {
                            // Two products that both have null customOptions compare equal here,
                            // since null == null.
                            product.customOptions?.buildSelectionKeys() == cartProduct.customOptions?.buildSelectionKeys()
                        } else true)
            } ?: false
        }
    }

    /**
     * Sums across every entry with this objectId, whatever its options; entries of 2 and 3 give 5.
     */
    fun getQuantityOf(categoryDataProduct: CategoryDataProduct): Int {
        var exctractedQuantity = 0
        offlineCartProducts.forEach {
            val currentProduct = it.product ?: return@forEach
            if (categoryDataProduct.objectId == currentProduct.objectId) {
                exctractedQuantity += it.quantity
            }
        }
        return exctractedQuantity
    }

    fun removeProduct(product: CategoryDataProduct) {
        // Options are ignored, so the first entry with this objectId is lowered; nothing happens
        // when none matches, and the entry stays in the list.
        val existingItem = findCartItem(product, includeSelectionKeys = false)
        if (existingItem != null) {
            existingItem.quantity -= 1
        }
    }

    fun toJson2(): String = Gson().toJson(this)

    companion object {
        fun fromJson(jsonString: String): OfflineCart?  {
            return try {
                Gson().fromJson(jsonString, OfflineCart::class.java)
            } catch (e: Exception) {
                // Any parse exception yields null instead of propagating.
                null
            }
        }
    }

    fun getTotalCount() : Int {
        var totalCount = 0
        offlineCartProducts.forEach{
            totalCount += it.quantity
        }
        return totalCount
    }

    fun countByObjectId(targetObjectId: String?): Int {
        // Counts entries, not quantities: two entries of one objectId with 2 and 3 give 2.
        return offlineCartProducts.count { it.product?.objectId == targetObjectId }
    }

}
