package com.dradavo.instashop.order

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Order history: the orders tab lists the orders the user placed, newest first, with their codes, dates, totals and addresses; an order's options cancel it. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    @Test
    fun theOrdersTabListsTwoPlacedOrdersAndCancelsOne() {
        val home = AppStart.home()
        val orders = listOf(OrderSteps.placeOrder(home), OrderSteps.placeOrder(home)).reversed()
        val list = OrderSteps.ordersTab(home, 2)
        for ((position, order) in orders.withIndex()) {
            list.scrollToPosition(position)
            Steps.layOut(list)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals("Fresh Market", row.findViewById<TextView>(R.id.orderIdText)!!.text.toString())
            assertEquals(CartPath.app.translate("order_id_with_placeholder").replace("%orderId%", order["code"].asString),
                row.findViewById<TextView>(R.id.itemCountText)!!.text.toString())
            assertTrue(Regex("[01] minutes? ago").matches(row.findViewById<TextView>(R.id.orderTotalText)!!.text))
            // The checkout's total (the goods, 6.25, and the delivery, 1.50) and the address the order goes to.
            assertTrue(Steps.texts(row).containsAll(listOf("€7.75", "12 Ermou Street, Floor 3")))
        }

        list.scrollToPosition(0)
        Steps.layOut(list)
        OrderSteps.chooseOption(home, list, -1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.waitFor { orders[0].get("status").asString == "UserCanceled" }
    }
}

/** A user with no orders: the orders tab shows its title above its message (a class of its own: a second start of the app in one test class fails). */
@RunWith(RobolectricTestRunner::class)
class EmptyOrderHistoryTest {

    @Test
    fun theEmptyOrdersTabShowsItsTitleInTheTitle() {
        val home = AppStart.home()
        Steps.tap(home.findViewById(R.id.bottomNavigation)!!, "Orders")
        assertEquals(R.id.title_text, Steps.waitForText(home.window.decorView, "No orders yet").id)
    }
}
