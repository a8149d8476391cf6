/*
 * Reports a missing product for a recent order and checks the message the backend saves. The test
 * seeds one delivered order from an hour ago for the current user and gives its shop an image. It
 * then goes from the account tab to the contact screen, the order row, the missing-items list and
 * the quantity screen, and back. The saved Message must point at that order. Its subject must name
 * the product and count, with no deleted comment and no literal null.
 */
package com.dradavo.instashop.account

import com.dradavo.instashop.Steps
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.contact.view.ReportMissingItemQuantityActivity
import com.dradavo.instashop.contact.view.ReportMissingItemsActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Contact from the account tab: the last hours' order opened, a missing product reported, the message sent to support. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    private val backend = LocalBackend.shared()

    @Test
    fun reportsAMissingItem() {
        val home = AppStart.home()
        val userId = AccountPath.userId()
        // Input: the user's order of an hour ago, two kilos of apples, delivered.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val order = backend.create("Order", JsonParser.parseString("""{"user": "$userId", "clientId": "shopFresh1", "status": "Delivered",
            "createdAt": "${format.format(Date(System.currentTimeMillis() - 3600_000))}", "items": {"prodApple1": {"quantity": 2, "price": 2.4}}}""").asJsonObject)

        // The shop has an image, which its row in the contact screen's list shows.
        backend.data().getAsJsonArray("clients").map { it.asJsonObject }.first { it["objectId"].asString == "shopFresh1" }
            .addProperty("imageUrl", "http://127.0.0.1/logos/shopFresh1.png")

        AccountPath.accountTab(home)
        home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<View>(R.id.contactButton)!!.performClick()
        val contact = Steps.next(home, ContactActivity::class.java)
        val orders = contact.findViewById<RecyclerView>(R.id.ordersList)!!
        // Lays the list out on each poll until two rows are bound. The order's row is taken as the
        // child at index 1.
        AppStart.waitFor { Steps.layOut(orders); orders.childCount == 2 }
        orders.getChildAt(1).performClick()

        val report = Steps.next(contact, ReportMissingItemsActivity::class.java)
        val reportView = report.findViewById<View>(R.id.fragment_container)!!
        AppStart.waitFor { Steps.layOut(reportView); Steps.findText(reportView, "Apples") != null }
        // Tapped through AccountPath, which lays the root out on a phone-sized screen so the row
        // stays bound.
        AccountPath.tap(reportView, "Apples")
        val quantity = Steps.next(report, ReportMissingItemQuantityActivity::class.java)
        // A comment typed, then deleted: no comment goes with the report.
        quantity.findViewById<EditText>(R.id.commentEditText)!!.apply { setText("Wrong brand"); setText("") }
        quantity.findViewById<View>(R.id.incrementButton)!!.performClick()
        quantity.findViewById<View>(R.id.saveButton)!!.performClick()
        // Saving must finish the quantity screen, with its result set.
        assertTrue(quantity.isFinishing)
        // Robolectric does not hand a finished activity's result to its caller. So the quantity
        // screen's result intent is passed to the report screen here, matched by the intent that
        // started it.
        shadowOf(report).receiveResult(quantity.intent, Activity.RESULT_OK, shadowOf(quantity).resultIntent)
        Steps.idle()

        AccountPath.tap(reportView, "Send")
        // The backend receiving saveMessage marks the send, so the Message objects are read only
        // after it.
        AppStart.waitFor { backend.received("saveMessage").isNotEmpty() }
        val message = backend.objects("Message").values.single { it["user"].asString == userId }
        assertEquals(order["objectId"].asString, message["lastSubmittedOrderId"].asString)
        // The subject is also the failure message, so a failing run prints what was sent.
        assertTrue(message["subject"].asString, message["subject"].asString.let { "Apples x2" in it && "null" !in it && "Wrong brand" !in it })
    }
}
