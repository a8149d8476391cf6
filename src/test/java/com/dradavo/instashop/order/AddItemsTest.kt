package com.dradavo.instashop.order

import android.content.Intent
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Adding items to a placed order: the order's options ask whether items may still be added, then open its shop to add them. */
@RunWith(RobolectricTestRunner::class)
class AddItemsTest {

    @Test
    fun addingItemsOpensTheShopForTheOrder() {
        val home = AppStart.home()
        val (order, list) = OrderSteps.ordersTabWithAnOrder(home)
        OrderSteps.chooseOption(home, list, 0)
        var shop: Intent? = null
        AppStart.waitFor {
            shop = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } ?: shop
            shop != null
        }
        assertTrue(shop!!.getBooleanExtra("fromAddItems", false))
        assertEquals(order.get("objectId").asString, shop!!.getStringExtra("currentOrderId"))
        assertEquals(order.get("objectId").asString, OrderSteps.backend.received("startAddItems").single().string("orderId"))
    }
}
