/*
 * A Robolectric test for reporting an issue with a placed order. From the order's options it opens
 * ReportIssueActivity and picks the second issue. It checks that only that issue's mark is drawn
 * and that no photo is selected yet. It then sends a subject and an email and checks the single
 * Message the backend stores, which links the order's id.
 */
package com.dradavo.instashop.order

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.orderStatus.ReportIssueActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reporting an issue: from the order's options, the user picks an issue, writes and sends it to support. */
@RunWith(RobolectricTestRunner::class)
class ReportIssueTest {

    @Test
    fun reportsAnIssueWithAnOrder() {
        val home = AppStart.home()
        val (order, list) = OrderSteps.placedOrderOnTab(home)
        // Option index 2 starts ReportIssueActivity, which is built here from the intent the home
        // started.
        OrderSteps.chooseOption(home, list, 2)
        val report = Robolectric.buildActivity(ReportIssueActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The issue texts arrive asynchronously, and waiting for row 2's text ensures the rows are
        // filled before their marks are read.
        AppStart.waitFor { report.findViewById<TextView>(R.id.issue_text_2)!!.text.contains("Items are missing") }
        // The seven marks are in row order, so marks[1] belongs to issue row 2.
        val marks = listOf(R.id.markIssueSelected_1, R.id.markIssueSelected_2, R.id.markIssueSelected_3, R.id.markIssueSelected_4,
            R.id.markIssueSelected_5, R.id.markIssueSelected_6, R.id.markIssueSelected_7).map { report.findViewById<View>(it)!! }
        // A mark counts as drawn only if, after a layout pass, it is shown and has a non-zero
        // width and height. A shown view of width 0 is left out.
        fun drawnMarks() = Steps.layOut(report.window.decorView).let { marks.filter { it.isShown && it.width > 0 && it.height > 0 } }
        assertEquals(emptyList<View>(), drawnMarks()) // no issue picked yet
        report.findViewById<View>(R.id.issue_row_2)!!.performClick()
        // The picked issue's row shows its mark, the others none.
        assertEquals(listOf(marks[1]), drawnMarks())
        // The issue takes photos: the button to add one shows, and no "Photo selected" before one is chosen.
        assertTrue(report.findViewById<View>(R.id.upload_image_button)!!.isShown)
        assertFalse(Steps.texts(report.window.decorView).contains("Photo selected"))
        report.findViewById<EditText>(R.id.issue_subject)!!.setText("Two apples short")
        report.findViewById<EditText>(R.id.email_text)!!.setText("user@example.com")
        report.findViewById<View>(R.id.submit)!!.performClick()
        AppStart.waitFor { OrderSteps.backend.objects("Message").isNotEmpty() }
        // single() fails the test unless exactly one Message was stored.
        val message = OrderSteps.backend.objects("Message").values.single()
        // The subject holds the order id and the picked issue's text on separate lines, after the
        // text the user typed or around it, hence contains.
        assertTrue(message.get("subject").asString.contains("OrderID:" + order.get("objectId").asString + "\nIssue:Items are missing"))
        assertEquals(order.get("objectId"), message.get("lastSubmittedOrderId"))
        assertEquals("user@example.com", message.get("email").asString)
    }
}
