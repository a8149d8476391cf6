/*
 * Places an order whose extra members include showDriverMap and opens its map screen from the
 * orders tab's first option. It then cancels the order through the cancel and confirm buttons. The
 * test waits until the latest dialog is an InstashopDialog of success type. It then reads the
 * stored order's status and the dialog's texts.
 */
package com.dradavo.instashop.order

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import com.dradavo.instashopdialog.InstashopDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Cancelling a new order from its map: the user confirms, the backend cancels it, and a dialog with one button says so. */
@RunWith(RobolectricTestRunner::class)
class CancelOnMapTest {

    @Test
    fun cancelsANewOrderFromItsMap() {
        val home = AppStart.home()
        // The extra members are merged into the stored order, the same object whose status is read
        // after the cancel.
        val (order, list) = OrderSteps.placedOrderOnTab(home, more = "{\"showDriverMap\": true}")
        OrderSteps.chooseOption(home, list, 0)
        val map = Steps.next(home, OrderStatusWithMapActivity::class.java)
        Steps.click(map.findViewById(R.id.cancelOrderButton)!!)
        Steps.click(map.findViewById(R.id.confirmCancelButton)!!)
        AppStart.waitFor { (ShadowDialog.getLatestDialog() as InstashopDialog).alerType == InstashopDialog.SUCCESS_TYPE }
        assertEquals("UserCanceled", order["status"].asString)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Blank texts are dropped so that only the message and its single button are compared.
        assertEquals(listOf("Order cancelled", "OK"), Steps.texts(dialog).filter { it.isNotBlank() })
        assertFalse(dialog.findViewById<View>(R.id.cancel_button)!!.isShown)
    }
}
