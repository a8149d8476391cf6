package com.dradavo.instashop.delivery

import com.dradavo.instashop.Steps
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.DeliveryAddressesActivity
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The saved addresses from the account tab: the user adds a second address and sees both listed. */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    @Test
    fun addsASecondAddress() {
        val home = AppStart.home()
        AccountPath.tap(AccountPath.accountTab(home), "Delivery addresses")
        val controller = Robolectric.buildActivity(DeliveryAddressesActivity::class.java,
            Steps.waitForStart(home, DeliveryAddressesActivity::class.java)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.addressesList)!!
        AppStart.waitFor { Steps.layOut(list); list.childCount == 1 }
        controller.get().findViewById<View>(R.id.addButton)!!.performClick()
        val location = Steps.next(controller.get(), LocationActivity::class.java)
        Steps.idle()
        AppStart.pickAddress(location)
        AppStart.waitFor { location.isFinishing }
        assertEquals(2, LocalBackend.shared().objects("DeliveryDetails").size)

        controller.pause().stop().restart().start().resume()
        AppStart.waitFor { Steps.layOut(list); list.childCount == 2 }
    }
}
