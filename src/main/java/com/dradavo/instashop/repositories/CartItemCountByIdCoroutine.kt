/*
 * Counts one client's cart rows by loading them all through the Room cart DAO.
 */
package com.dradavo.instashop.repositories

import android.content.Context
import com.dradavo.instashop.database.InstashopRoomDatabase

suspend fun cartItemCountByIdCoroutine(context: Context, id: String): Int {
    val cart = InstashopRoomDatabase.getDatabase(context)!!.cartDao()
    return cart.findAllByClient(id).size
}
