/*
 * Room queries over cart_table, looked up by client key, cart code and order id. Reads and deletes
 * block the calling thread, while insertCart suspends.
 */
package com.dradavo.instashop.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavo.instashop.database.entry.CartEntry

@Dao
interface CartDao {
    /**
     * LIKE matches ASCII case-insensitively and treats % or _ inside the arguments as wildcards.
     * LIMIT 1 returns one match, or null when none is found.
     */
    @Query("SELECT * FROM cart_table WHERE clientKey LIKE :clientKey AND cartCode LIKE :cartCode AND orderId = :orderId LIMIT 1")
    fun findCart(clientKey: String, cartCode: String, orderId: Long): CartEntry?

    @Query("SELECT * FROM cart_table WHERE clientKey LIKE :clientKey AND cartCode LIKE :cartCode LIMIT 1")
    fun findCartByIds(clientKey: String, cartCode: String): CartEntry?

    @Query("SELECT * FROM cart_table WHERE clientKey LIKE :clientKey")
    fun findAllByClient(clientKey: String): List<CartEntry>

    /**
     * On a primary-key conflict, the existing cart row is deleted and the new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCart(carts: CartEntry)

    /**
     * Deletes the row whose primary key equals the entry's key. Nothing is deleted when no row
     * matches.
     */
    @Delete
    fun deleteCart(cart: CartEntry)

    @Query("DELETE FROM cart_table")
    fun clearAll()

    @Query("DELETE FROM cart_table WHERE clientKey LIKE :clientKey")
    fun deleteByClient(clientKey: String)

    @Query("SELECT COUNT(*) FROM cart_table")
    fun countCarts(): Int
}
