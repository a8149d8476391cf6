package com.dradavo.instashop.scheduled

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowAlertDialog
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.databinding.FragmentCheckoutBinding
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CleaningTest {

    /** Scrolls the form to the section's header, then taps the option in the chip row under it. */
    private fun choose(list: RecyclerView, header: String, option: String) {
        val position = (0 until list.adapter!!.itemCount).first { p ->
            list.scrollToPosition(p)
            Steps.layOut(list.rootView)
            list.findViewHolderForAdapterPosition(p)?.itemView?.let { Steps.findText(it, header) } != null
        }
        list.scrollToPosition(position + 1)
        Steps.layOut(list.rootView)
        val chip = Steps.findText(list.findViewHolderForAdapterPosition(position + 1)!!.itemView, option)!!
        chip.performClick()
        Steps.idle()
    }

    @Test
    fun aCleaningSessionIsPricedAndOrdered() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(root, "Cleaning")
        Steps.row(root, "Sparkle Cleaning").findViewById<View>(R.id.cardView)!!.performClick()
        val form = Steps.next(home, ScheduledActivity::class.java)
        Steps.idle()
        Steps.layOut(form.window.decorView)
        println("FORM: " + Steps.texts(form.window.decorView))
        Steps.click(form.findViewById<View>(R.id.autoCompleteView)!!)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = LocalDate.now().plusDays(2)
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Steps.idle()
        Steps.layOut(form.window.decorView)
        println("DATED: " + Steps.texts(form.window.decorView))
        Steps.click(form.findViewById<View>(R.id.actionButton)!!)
        AppStart.waitFor { form.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") != null }
        val popUp = form.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP")!!.requireView()
        Steps.layOut(popUp)
        println("POPUP: " + Steps.texts(popUp))
        val app = form.application as com.dradavo.instashop.BaseApplication
        println("CURRENT: " + app.getCurrentDeliveryDetails()?.objectId + " LIST: " + app.addressesListForPopUp?.map { it.objectId } + " DEFAULT: " + app.defaultDetails?.objectId)
        Steps.tap(popUp, "12 Ermou Street")
        var confirm: AlertDialog? = null
        AppStart.waitFor { confirm = ShadowAlertDialog.getLatestDialog() as? AlertDialog; confirm?.isShowing == true }
        println("CONFIRM: " + Steps.texts(confirm!!.window!!.decorView))
        confirm!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val list = form.findViewById<RecyclerView>(R.id.scheduledRecyclerView)!!
        AppStart.waitFor { Steps.frame(); list.adapter!!.itemCount > 3 }
        Steps.layOut(form.window.decorView)
        println("SLOTS: " + Steps.texts(form.window.decorView))
        choose(list, "Number_of_cleaners", "2")
        choose(list, "How_many_hours", "3")
        choose(list, "checkout_time_slot", "09:00")
        choose(list, "need_cleaning_materials", "yes")
        Steps.layOut(form.window.decorView)
        println("CHOSEN: " + Steps.texts(form.window.decorView))
        val frag = form.supportFragmentManager.findFragmentById(R.id.container)!!
        val vmf = frag.javaClass.getDeclaredField("viewModel"); vmf.isAccessible = true
        val h = (vmf.get(frag) as com.dradavo.instashop.scheduled.viewModel.CleaningServiceFragmentViewModel).scheduledHelper
        val sm = h.summary!!
        println("DEBUG c=" + sm.cleanersItemId + " h=" + sm.hoursItemId + " t=" + sm.timeSlotItem + " m=" + sm.cleaningMaterialsItemId + " f=" + sm.frequencyItemId + " d=" + sm.dateItem + " inc=" + h.isSelectionIncomplete + " sel=" + listOf(h.dateItem, h.timeSlotItem, h.frequencyItem, h.hoursItem, h.cleanersItem, h.cleaningMaterialsItem).map { h.hasSelection(it) })
        Steps.tap(form.window.decorView, "checkout_scheduled_actionBtnTitle")
        AppStart.waitFor { Steps.frame(); form.supportFragmentManager.findFragmentById(R.id.container) is CheckoutFragment }
        println("CLEANINGSERVICE: " + backend.received("cleaningService").last().body)
        val checkout = form.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment
        Steps.layOut(checkout.requireView())
        println("CHECKOUT: " + Steps.texts(checkout.requireView()))
        val earlier = backend.objects("Order").keys.toSet()
        CartPath.settle()
        DataBindingUtil.getBinding<FragmentCheckoutBinding>(checkout.requireView())!!.checkoutButton.performClick()
        AppStart.waitFor { Steps.frame(); backend.objects("Order").keys.any { it !in earlier } }
        val order = backend.objects("Order").filterKeys { it !in earlier }.values.single()
        println("ORDER: " + order)
    }
}
