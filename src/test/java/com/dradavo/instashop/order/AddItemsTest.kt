package com.dradavo.instashop.order

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Adding items to a placed order: its options open its shop to add them; the shop's cart button shows the items to
 * add, whose button sends them to the order.
 */
@RunWith(RobolectricTestRunner::class)
class AddItemsTest {

    @Test
    fun itemsAddedToAPlacedOrderReachIt() {
        val home = AppStart.home()
        val order = OrderSteps.placeOrder(home)
        val placed = order["total"].asDouble
        OrderSteps.chooseOption(home, OrderSteps.ordersTab(home), 0)
        val shop = Steps.next(home, MainActivity::class.java)
        assertTrue(shop.intent.getBooleanExtra("fromAddItems", false))
        CartPath.addProducts(shop, "prodBanana1")
        val button = shop.findViewById<View>(R.id.cartButton)!!
        AppStart.waitFor { Steps.frame(); button.visibility == View.VISIBLE }
        Steps.click(button)
        AppStart.waitFor { Steps.frame(); shop.findViewById<View>(R.id.checkoutButton)?.isShown == true }
        Steps.click(shop.findViewById(R.id.checkoutButton)!!)

        // The bananas' price (1.90) goes on the order's total.
        AppStart.waitFor { Steps.frame(); order["total"].asDouble > placed }
        assertEquals(placed + 1.90, order["total"].asDouble, 0.001)
        assertTrue(order.getAsJsonObject("items").has("prodBanana1"))
        assertEquals(order.get("objectId").asString, OrderSteps.backend.received("submitAddItems").single().string("orderId"))
        assertEquals(2, order.getAsJsonObject("items").getAsJsonObject("prodApple1").get("quantity").asInt)
    }
}
