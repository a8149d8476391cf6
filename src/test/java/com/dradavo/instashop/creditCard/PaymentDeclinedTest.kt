/*
 * Walks a declined online payment from the orders tab to its settlement: a seeded order is opened,
 * its options sheet awaited, the cash entry picked and confirmed. The order's JSON object is then
 * read back for the action, payment and cleared flag, and the confirmation screen is built from
 * the intent the app started.
 */
package com.dradavo.instashop.creditCard

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.order.OrderSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An order whose online payment was declined: its options offer to settle it; the user pays cash instead. */
@RunWith(RobolectricTestRunner::class)
class PaymentDeclinedTest {

    @Test
    fun settlesADeclinedPaymentWithCash() {
        val home = AppStart.home()
        // The extra JSON field marks the seeded order as needing action for its declined payment.
        val (order, list) = OrderSteps.ordersTabWithAnOrder(home, more = "\"needActionForPaymentDecline\": true,")
        order.addProperty("payment", "online")
        OrderSteps.chooseOption(home, list, 0)
        // Assigned inside the wait below, which returns false until the sheet fragment is
        // attached, so the sheet is set once the loop ends.
        lateinit var sheet: BottomSheetPaymentDecclineOptions
        AppStart.waitFor {
            sheet = home.supportFragmentManager.fragments.filterIsInstance<BottomSheetPaymentDecclineOptions>().firstOrNull() ?: return@waitFor false
            true
        }
        val picker = sheet.requireView().findViewById<NumberPicker>(R.id.numberPicker)!!
        assertEquals(listOf("Pay with another card", "Pay cash on delivery", "Cancel the order"), picker.displayedValues.toList())
        // Index 1 of the values checked above is the cash entry.
        picker.value = 1
        AccountPath.tap(sheet.requireView(), "Confirm")

        val confirmation = Steps.waitForStart(home, PaymentDeclineConfirmationActivity::class.java)
        AppStart.waitFor { order.get("paymentDeclineAction")?.asString == "changeToCash" }
        assertEquals("cash", order.get("payment").asString)
        assertFalse(order.get("needActionForPaymentDecline").asBoolean)
        // The confirmation is only an intent until it is built here from what waitForStart
        // returned.
        val screen = Robolectric.buildActivity(PaymentDeclineConfirmationActivity::class.java, confirmation).setup().get()
        assertEquals("You will pay for your order in cash on delivery.", screen.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.success)!!.visibility)
    }
}
