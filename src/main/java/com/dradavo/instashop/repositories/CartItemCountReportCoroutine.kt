/*
 * Counts a client's cart rows, reloads the repository's cart, then hands the count taken before
 * the reload to the optional callback.
 */
package com.dradavo.instashop.repositories

import android.content.Context
import com.dradavo.instashop.database.InstashopRoomDatabase

suspend fun cartItemCountReportCoroutine(context: Context, id: String, repository: CartRepository, callback: ((Int) -> Unit)?){
    val cart = InstashopRoomDatabase.getDatabase(context)!!.cartDao()
    val response = cart.findAllByClient(id).size
    repository.reloadCart()
    callback?.invoke(response)
}
