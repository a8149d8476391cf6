package com.dradavo.instashop.creditCard

import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.ConfirmationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order paid by the saved card chosen at checkout: its 3-D Secure page completed, the order is confirmed. */
@RunWith(RobolectricTestRunner::class)
class CardOrderTest {

    @Test
    fun cardOrderIsConfirmedAfter3DSecure() {
        val (cart, order) = CartPath.cardOrder()
        assertEquals("tx77", LocalBackend.shared().received("submitOrder").last().string("paymentTransactionId"))
        CardSteps.pass3DSecure(cart)
        Steps.waitForStart(cart, ConfirmationActivity::class.java)
        assertEquals(order["objectId"].asString, LocalBackend.shared().received("getStatusOf3DPurchase").single().string("orderId"))
    }
}
