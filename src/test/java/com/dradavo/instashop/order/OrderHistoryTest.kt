package com.dradavo.instashop.order

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Order history: the orders tab lists the user's placed order; its options cancel it. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    @Test
    fun theOrdersTabListsAPlacedOrderAndCancelsIt() {
        val home = AppStart.home()
        val (order, list) = OrderSteps.ordersTabWithAnOrder(home)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Fresh Market", row.findViewById<TextView>(R.id.orderIdText)!!.text.toString())

        OrderSteps.chooseOption(home, list, -1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.waitFor { order.get("status").asString == "UserCanceled" }
    }
}
