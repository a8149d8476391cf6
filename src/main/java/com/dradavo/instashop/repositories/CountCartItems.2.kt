package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase

/**
 * The callback is called exactly once, with null when the database or DAO is unavailable.
 */
suspend fun CartRepositoryV2.countCartItems(callback: (Int?) -> Unit) {
    var cartItems: Int? = null
    val roomDatabase = InstashopRoomDatabase.getDatabase(application)
    val cartDao = roomDatabase?.cartDao()
    cartDao?.let {
        cartItems = it.countCarts()
    }
    callback(cartItems)
}
