package com.dradavo.instashop.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.order.view.OrdersHistoryActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

/**
 * Adding items to a scheduled order: its options open its shop, which two seconds on gets the cart's count and total
 * (a class of its own: a second start of the app in one test class fails).
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledAddItemsTest {

    @Test
    fun theShopOpenedForAScheduledOrderGetsTheCartTotals() {
        val home = AppStart.home()
        // Input: a placed order scheduled once, on 16 Dec 2026, 9-10.
        OrderSteps.placeOrder(home).add("scheduling", JsonParser.parseString(
            """{"schedulingType": 2, "deliveryDate": "16 Dec 2026", "deliveryHours": {"from": "09:00", "to": "10:00"}}"""))
        shadowOf(CartPath.app).clearBroadcastIntents()
        val history = Robolectric.buildActivity(OrdersHistoryActivity::class.java).setup().get()
        history.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(1, false)
        lateinit var list: RecyclerView
        AppStart.waitFor {
            Steps.frame(); Steps.layOut(history.window.decorView)
            list = history.supportFragmentManager.findFragmentByTag("f1")?.view?.findViewById(R.id.recyclerView_043a) ?: return@waitFor false
            Steps.layOut(list)
            list.findViewHolderForAdapterPosition(0) != null
        }
        OrderSteps.chooseOption(history, list, 0) // add/remove items
        Steps.waitForStart(history, MainActivity::class.java)
        AppStart.waitFor { Steps.frame(); shadowOf(CartPath.app).broadcastIntents.any { it.action == "ToActivity" && it.hasExtra("ProductsPrice") } }
    }
}
