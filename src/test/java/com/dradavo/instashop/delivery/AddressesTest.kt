package com.dradavo.instashop.delivery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.DeliveryAddressesActivity
import com.dradavo.instashop.delivery.view.LocationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The saved addresses from the account tab: the user adds a second address and sees both listed. */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return list.children.toList()
    }

    private fun find(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    @Test
    fun addsASecondAddress() {
        val home = AppStart.home()
        val app = home.application as BaseApplication
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_account
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.supportFragmentManager.findFragmentById(R.id.root_02b9)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val title = app.translate("user_account_delivery_addresses_title")
        AppStart.waitFor { rows(menu).any { find(it, title) != null } }
        rows(menu).first { find(it, title) != null }.performClick()

        val controller = Robolectric.buildActivity(DeliveryAddressesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val addresses = controller.get()
        val list = addresses.findViewById<RecyclerView>(R.id.addressesList)!!
        AppStart.waitFor { rows(list).size == 1 }
        addresses.findViewById<View>(R.id.addButton)!!.performClick()
        val location = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(addresses).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.pickAddress(location)
        AppStart.waitFor { location.isFinishing }
        assertEquals(2, LocalBackend.shared().objects("DeliveryDetails").size)

        controller.pause().stop().restart().start().resume()
        AppStart.waitFor { rows(list).size == 2 }
    }
}
