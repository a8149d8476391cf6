/*
 * Covers the saved addresses screen end to end. The screen's intent is captured from the home and
 * built with a controller kept for the whole test, so the same list view is read throughout. Each
 * time another screen finishes, the controller is cycled back to resume before the list is laid
 * out and counted. The backend's DeliveryDetails store is checked after the add and after the
 * edit.
 */
package com.dradavo.instashop.delivery

import com.dradavo.instashop.Steps
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentEditAddressDetailsBinding
import com.dradavo.instashop.delivery.view.DeliveryAddressesActivity
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The saved addresses from the account tab: the user adds a second address and sees both listed, then edits the first. */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    @Test
    fun addsASecondAddressAndEditsTheFirst() {
        val home = AppStart.home()
        AccountPath.tap(AccountPath.accountTab(home), "Delivery addresses")
        // waitForStart returns the intent the account tab started, and that intent is built here
        // into a live activity.
        val controller = Robolectric.buildActivity(DeliveryAddressesActivity::class.java,
            Steps.waitForStart(home, DeliveryAddressesActivity::class.java)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.addressesList)!!
        // Laying out on each pass lets the RecyclerView create its rows; the one row is the
        // address saved when the home was set up.
        AppStart.waitFor { Steps.layOut(list); list.childCount == 1 }
        controller.get().findViewById<View>(R.id.addButton)!!.performClick()
        val location = Steps.next(controller.get(), LocationActivity::class.java)
        Steps.idle()
        AppStart.pickAddress(location)
        AppStart.waitFor { location.isFinishing }
        assertEquals(2, LocalBackend.shared().objects("DeliveryDetails").size)

        // The activity is taken through stop and back to resume, as after returning from the
        // location screen, before the list is counted again.
        controller.pause().stop().restart().start().resume()
        AppStart.waitFor { Steps.layOut(list); list.childCount == 2 }

        // The user edits the first address from its row: its form opens, the change reaches the server and the list.
        Steps.click(Steps.findText(list.getChildAt(1), "12 Ermou Street")!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val edit = Steps.next(controller.get(), LocationActivity::class.java)
        Steps.idle()
        val form = DataBindingUtil.getBinding<FragmentEditAddressDetailsBinding>(
            edit.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        form.postalCodeInput.setText("14 Ermou Street")
        form.saveButton.performClick()
        AppStart.waitFor { edit.isFinishing }
        val saved = LocalBackend.shared().objects("DeliveryDetails").values
        // Two stored entries means the edit replaced the first address rather than adding one, and
        // exactly one entry holds the new street.
        assertEquals(listOf(2, 1), listOf(saved.size, saved.count { it["locationInfo"].toString().contains("14 Ermou Street") }))
        controller.pause().stop().restart().start().resume()
        AppStart.waitFor { Steps.layOut(list); Steps.findText(list, "14 Ermou Street") != null }
    }
}
