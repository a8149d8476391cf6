/*
 * A Robolectric test that sets the Fresh Market's workload to full and follows its cart to the
 * scheduling form. It picks a day two days ahead, the 9-10 AM slot and weekly frequency, then
 * checks the placed order's scheduling fields and the confirmation's texts. The test method
 * changes the backend's shared shop terms and restores them in a finally block, so later tests in
 * the same process see the original workload even if a step fails. The steps themselves run in a
 * private method inside that try.
 */
package com.dradavo.instashop.scheduled

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.scheduled.data.FrequencyItem
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** Scheduled delivery: a shop too busy for instant orders; from its cart the user picks a day, a slot and a frequency, then orders. */
@RunWith(RobolectricTestRunner::class)
class ScheduledDeliveryTest {

    @Test
    fun aBusyShopsOrderIsScheduledForTheChosenDaySlotAndFrequency() {
        // Input: the Fresh Market works at full capacity (workload 1), so it takes scheduled orders only.
        val terms = LocalBackend.shared().data().getAsJsonObject("orderShopTerms").getAsJsonObject("shopFresh1")
        // The original element is kept so that exactly it can be put back afterwards.
        val workload = terms["workload"]
        terms.addProperty("workload", 1.0)
        try { scheduleAnOrder() } finally { terms.add("workload", workload) }
    }

    private fun scheduleAnOrder() {
        val backend = LocalBackend.shared()
        // The cart holds prodApple1 three times.
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1")
        CartPath.binding(cart)
            .orderButton.performClick()
        // With workload 1, the order button is expected to open ScheduledActivity rather than the
        // checkout.
        val form = Steps.next(cart, ScheduledActivity::class.java)
        val list = form.findViewById<RecyclerView>(R.id.scheduledRecyclerView)!!
        // Laying out the whole tree gives the list its row views, so the date field can be found
        // inside it.
        Steps.layOut(list.rootView)

        // The day, two days on; its slots come from the shop.
        Steps.click(list.findViewById<View>(R.id.autoCompleteView)!!)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = LocalDate.now().plusDays(2)
        // updateDate takes a zero-based month, hence monthValue - 1, so March's 3 becomes 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The shop's slots load once the day is set, and more than three rows means they have
        // arrived.
        AppStart.waitFor { Steps.frame(); list.adapter!!.itemCount > 3 }
        Steps.choose(list, "Time", "9-10 AM")
        Steps.choose(list, "Frequency", "Weekly")
        // button1 submits the chosen day, slot and frequency, and the checkout fragment then
        // replaces the form's container.
        Steps.click(form.findViewById<View>(R.id.button1)!!)
        AppStart.waitFor { Steps.frame(); form.supportFragmentManager.findFragmentById(R.id.container) is CheckoutFragment }

        // The checkout places the order with its schedule, and confirms it.
        val order = CartPath.placeOrder(form.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment)
        assertEquals("shoppingList", order["type"].asString)
        val scheduling = order["scheduling"].asJsonObject
        // The frequency is stored by its id, compared with FrequencyItem's weekly id.
        assertEquals(FrequencyItem.ITEM_WEEKLY.id, scheduling["schedulingType"].asInt)
        // deliveryHours holds from and to apart. Joined, they must read 09:00-10:00 for the slot
        // shown as 9-10 AM.
        assertEquals("09:00-10:00", scheduling["deliveryHours"].asJsonObject.let { it["from"].asString + "-" + it["to"].asString })
        // deliveryDate is the day as dd MMM yyyy in English, so the fifth of March reads 05 Mar
        // and then the year.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)), scheduling["deliveryDate"].asString)
        // The confirmation's extras are read by their full key strings.
        val confirmation = Steps.waitForStart(form, ConfirmationActivity::class.java)
        assertEquals("Scheduled order received", confirmation.getStringExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageTitle"))
        // The subtitle names the chosen day's weekday in English, so a Friday gives "Every Friday,
        // 09:00-10:00.".
        assertEquals("Your order will be delivered: Every ${day.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)}, 09:00-10:00.",
            confirmation.getStringExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageSubtitle"))
    }
}
