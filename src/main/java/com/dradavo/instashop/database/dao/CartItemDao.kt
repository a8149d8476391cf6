package com.dradavo.instashop.database.dao

import com.dradavo.instashop.models.kotlin_models.CartProductModel

/**
 * The basket (v3) cart lines of every client, one per product and options signature. Kept in
 * memory for the life of the process (the lines are not a Room entity).
 */
class CartItemDao {
    private val items = mutableListOf<CartProductModel>()

    private fun indexOf(item: CartProductModel): Int = items.indexOfFirst {
        it === item || (it.clientId == item.clientId && it.productId == item.productId && it.customOptionsJson == item.customOptionsJson)
    }

    /** Adds the line, replacing a stored line of the same product and options. */
    @Synchronized
    fun insert(item: CartProductModel) {
        val index = indexOf(item)
        if (index >= 0) items[index] = item else items.add(item)
    }

    fun update(item: CartProductModel) = insert(item)

    fun updateEntry(item: CartProductModel) = insert(item)

    fun saveEntry(item: CartProductModel) = insert(item)

    fun addItem(item: CartProductModel) = insert(item)

    @Synchronized
    fun delete(item: CartProductModel) {
        val index = indexOf(item)
        if (index >= 0) items.removeAt(index)
    }

    fun deleteEntry(item: CartProductModel) = delete(item)

    @Synchronized
    fun deleteAllForClient(clientId: String?) {
        items.removeAll { it.clientId == clientId }
    }

    @Synchronized
    fun deleteByProductId(productId: String?) {
        items.removeAll { it.productId == productId }
    }

    /** The client's lines, ordered by their position in the cart. */
    @Synchronized
    fun getCartItems(clientId: String?): List<CartProductModel> =
        items.filter { it.clientId == clientId }.sortedBy { it.position ?: 0 }

    fun getItemsSync(clientId: String?): List<CartProductModel> = getCartItems(clientId)
}
