package com.dradavo.instashop.creditCard

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.main.ShopSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order paid by the saved card chosen at checkout: its 3-D Secure page completed, the order is confirmed; a cash-only shop's checkout after it pays cash. */
@RunWith(RobolectricTestRunner::class)
class CardOrderTest {

    @Test
    fun cardOrderIsConfirmedAfter3DSecure() {
        val home = AppStart.home()
        val (cart, order) = CartPath.cardOrder(home)
        assertEquals("tx77", LocalBackend.shared().received("submitOrder").last().string("paymentTransactionId"))
        CardSteps.pass3DSecure(cart)
        Steps.waitForStart(cart, ConfirmationActivity::class.java)
        assertEquals(order["objectId"].asString, LocalBackend.shared().received("getStatusOf3DPurchase").single().string("orderId"))
        // Then the bakery (cash only): its payment row takes Cash, not the card last used, and its order is kept as cash.
        val bakery = CartPath.fill(ShopSteps.openShop("Bakeries", "Village Bakery", home), "prodLoaf1")
        assertEquals("cash", CartPath.order(bakery)["payment"].asString)
    }
}
