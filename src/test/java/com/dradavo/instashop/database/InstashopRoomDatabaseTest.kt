/*
 * Opens the app's Room database on the Robolectric application and does one round trip per DAO: a
 * cart entry and a user entry are inserted, then read back and their fields checked.
 */
package com.dradavo.instashop.database

import com.dradavo.instashop.database.entry.CartEntry
import com.dradavo.instashop.database.entry.UserEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstashopRoomDatabaseTest {

    // Room refuses queries on the main thread, so the DAO calls run on the IO dispatcher.
    @Test
    fun writesAndReadsCartAndUserEntries() = runBlocking(Dispatchers.IO) {
        val db = InstashopRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())!!

        val cart = CartEntry()
        cart.clientId = "client1"
        cart.productId = "product1"
        cart.customProductId = 7L
        cart.quantity = 2
        cart.selectedOptions = "[]"
        db.cartDao().insertCart(cart)

        // The lookup needs all three keys to match the inserted entry: client, product and custom
        // product id.
        val found = db.cartDao().findCart("client1", "product1", 7L)
        assertNotNull(found?.id)
        assertEquals(2, found!!.quantity)
        assertEquals("[]", found.selectedOptions)
        assertEquals(1, db.cartDao().findAllByClient("client1").size)

        val user = UserEntry()
        user.objectId = "user1"
        user.fullName = "Test User"
        user.orderCount = 3
        db.userDao().insertUser(user)

        // The active user is looked up with no key, so the inserted user must be the one it
        // returns.
        val stored = db.userDao().findActiveUser()
        assertEquals("user1", stored?.objectId)
        assertEquals("Test User", stored?.fullName)
        assertEquals(3, stored?.orderCount)
    }
}
