package com.dradavo.instashop.scheduled

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity
import com.dradavo.instashop.houseCleaning.PriceActivity
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** House cleaning: from the home's cleaner shop, the user picks a day, the address, looks at the prices, picks the session, then orders it. */
@RunWith(RobolectricTestRunner::class)
class CleaningTest {

    @Test
    fun aCleaningSessionIsPricedAndOrdered() {
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        // The tile is below the fold: the home list laid out whole, as the user scrolls to it.
        AppStart.waitFor { Steps.frame(); Steps.layOut(root.findViewById(R.id.store_list)!!); Steps.findText(root, "Cleaning") != null }
        Steps.tap(root, "Cleaning")
        Steps.row(root, "Sparkle Cleaning").findViewById<View>(R.id.cardView)!!.performClick()
        // The phone is turned on the form: the form, recreated, goes on as before.
        val form = Robolectric.buildActivity(ScheduledActivity::class.java, Steps.waitForStart(home, ScheduledActivity::class.java)).setup().recreate().get()

        // The day, two days on.
        Steps.click(form.findViewById<View>(R.id.autoCompleteView)!!)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = LocalDate.now().plusDays(2)
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Steps.idle()

        // The address, from the toolbar's pop-up; the cleaner that serves it is confirmed.
        Steps.click(form.findViewById<View>(R.id.actionButton)!!)
        AppStart.waitFor { form.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") != null }
        val popUp = Steps.popUp(form)
        Steps.layOut(popUp)
        Steps.tap(popUp, "12 Ermou Street")
        var confirm: AlertDialog? = null
        AppStart.waitFor { confirm = ShadowAlertDialog.getLatestDialog() as? AlertDialog; confirm?.isShowing == true }
        confirm!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        // The session: two cleaners for three hours at nine, with materials.
        val list = form.findViewById<RecyclerView>(R.id.scheduledRecyclerView)!!
        AppStart.waitFor { Steps.frame(); list.adapter!!.itemCount > 3 }
        assertNull(Steps.started(form, PaymentDetailsActivity::class.java)) // the form stays, no cards screen over it

        // The form's pricing link: the cleaner's prices.
        val pricing = (0 until list.adapter!!.itemCount).firstNotNullOf { list.scrollToPosition(it); Steps.layOut(list); list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.pricingTitle) }
        Steps.click(pricing)
        val prices = Steps.next(form, PriceActivity::class.java).window.decorView
        Steps.waitForText(prices, "12.0 EUR per cleaner per hour")
        assertEquals("Cleaning materials: 6.0 EUR (Monday, Tuesday, Wednesday, Thursday, Friday)", prices.findViewById<TextView>(R.id.item1text)!!.text.toString())
        Steps.choose(list, "Number of cleaners", "2")
        Steps.choose(list, "How many hours?", "3")
        Steps.choose(list, "Time", "09:00")
        Steps.choose(list, "Do you need cleaning materials?", "Yes")
        Steps.tap(form.window.decorView, "Book")
        AppStart.waitFor { Steps.frame(); form.supportFragmentManager.findFragmentById(R.id.container) is CheckoutFragment }
        // The toolbar's Address action is the form's: the checkout shows neither its word nor its button.
        assertNull(Steps.findText(form.findViewById(R.id.toolbar)!!, "Address"))
        assertFalse(form.findViewById<View>(R.id.actionButton)!!.isShown)
        val priced = backend.received("cleaningService").last().body
        assertEquals(listOf("shopClean1", "2", "3", "true"), listOf("clientId", "cleaners", "hours", "cleaningMaterials").map { priced[it].asString })

        // The checkout's Delivery time row, under its header, gives the session's day and hours though no option is the order's own type.
        val rows = form.findViewById<RecyclerView>(R.id.cartItemsList)!!
        assertEquals(listOf(day.format(DateTimeFormatter.ofPattern("EEEE, d MMMM")), "09:00-12:00"), Steps.texts(rows.findViewHolderForAdapterPosition(1)!!.itemView))

        // The checkout places the cleaning order.
        val order = CartPath.placeOrder(form.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment)
        assertEquals("cleaning", order["type"].asString)
        assertEquals(6, order["items"].asJsonObject["shopClean1-hour"].asJsonObject["quantity"].asInt)
        assertTrue(order["serviceInfo"].asJsonObject["startDate"].asJsonObject["iso"].asString.startsWith(day.toString()))
        val materials = if (day.dayOfWeek == DayOfWeek.SATURDAY || day.dayOfWeek == DayOfWeek.SUNDAY) 8.0 else 6.0
        assertEquals(2 * 3 * 12.0 + materials, order["total"].asDouble, 0.001)
    }
}
