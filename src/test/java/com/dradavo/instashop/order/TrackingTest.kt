/*
 * A Robolectric test that places an order stored as Assigned with showDriverMap set, chooses its
 * first option, and checks the extras the started map screen receives.
 */
package com.dradavo.instashop.order

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.Steps
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tracking an order on its way: the order's options show the driver's map for it. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Test
    fun showsTheMapOfAnOrderOnItsWay() {
        val home = AppStart.home()
        // The Assigned status and the showDriverMap field are stored on this order.
        val (order, list) = OrderSteps.placedOrderOnTab(home, status = "Assigned", more = "{\"showDriverMap\": true}")
        OrderSteps.chooseOption(home, list, 0)
        val map = Steps.waitForStart(home, OrderStatusWithMapActivity::class.java)
        assertEquals(order.get("objectId").asString, map.getStringExtra("orderId"))
        assertEquals("Fresh Market", map.getStringExtra("orderClientName"))
        // The latitude matches within 1e-4. If the extra were absent, the 0.0 default would fail
        // the check.
        assertEquals(37.9755, map.getDoubleExtra("latitude", 0.0), 1e-4)
    }
}
