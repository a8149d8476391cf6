package com.dradavo.instashop.order

import android.content.Intent
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tracking an order on its way: the order's options show the driver's map for it. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Test
    fun showsTheMapOfAnOrderOnItsWay() {
        val home = AppStart.home()
        val (order, list) = OrderSteps.ordersTabWithAnOrder(home, status = "Assigned", more = "\"showDriverMap\": true,")
        OrderSteps.chooseOption(home, list, 0)
        var map: Intent? = null
        AppStart.waitFor { map = shadowOf(home).nextStartedActivity ?: map; map != null }
        assertEquals(OrderStatusWithMapActivity::class.java.name, map!!.component!!.className)
        assertEquals(order.get("objectId").asString, map!!.getStringExtra("orderId"))
        assertEquals("Fresh Market", map!!.getStringExtra("orderClientName"))
        assertEquals(37.9755, map!!.getDoubleExtra("latitude", 0.0), 1e-4)
    }
}
