/*
 * Returns the DAO's countCarts result; a null database from getDatabase throws here.
 */
package com.dradavo.instashop.repositories

import android.content.Context
import com.dradavo.instashop.database.InstashopRoomDatabase

suspend fun cartItemCountCoroutine(context: Context) : Int {
    val cart = InstashopRoomDatabase.getDatabase(context)!!.cartDao()
    return cart.countCarts()
}
