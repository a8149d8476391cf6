/*
 * Drives a pickup checkout against the local backend. The test first edits the backend's config so
 * no login is asked before ordering, and marks its first shop as taking pickup orders. It then
 * hands off to chooseAndSaveACar, which goes from the cart's order button to the car-maker list
 * and then to the car form. At the end it checks the calls the backend received and the car the
 * app kept. Both edits stay in the backend's data, so they are undone afterwards.
 */
package com.dradavo.instashop.takeAway

import com.dradavo.instashop.Steps
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.takeAway.chooseCar.ChooseCarActivity
import com.dradavo.instashop.takeAway.editCar.EditCarActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A pickup order without a saved car: the cart asks for the car, the user picks its maker and enters its plate. */
@RunWith(RobolectricTestRunner::class)
class PickupCarTest {

    /**
     * The backend whose data the test edits and whose received calls it checks.
     */
    private val backend = LocalBackend.shared()

    @Test
    fun aPickupOrderAsksForTheCarAndSavesIt() {
        // Input: this app's config asks for no login before ordering; the first shop takes pickup orders.
        val androidInfo = backend.data().getAsJsonObject("config").getAsJsonObject("AndroidInfo")
        androidInfo.add("loginEnabled", JsonParser.parseString("{production: false}"))
        val shop = backend.data().getAsJsonArray("clients")[0].asJsonObject
        shop.addProperty("isTakeAway", true)
        // The finally block removes both edits even when an assertion fails, so later tests see
        // the backend data as it was.
        try { chooseAndSaveACar() } finally { androidInfo.remove("loginEnabled"); shop.remove("isTakeAway") }
    }

    private fun chooseAndSaveACar() {
        // Three of them reach the shop's minimum order.
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1")
        val app = CartPath.app
        CartPath.binding(cart)
            .orderButton.performClick()
        Steps.idle()

        val chooseCar = Steps.next(cart, ChooseCarActivity::class.java)
        val makers = chooseCar.supportFragmentManager.findFragmentById(R.id.containerFragment)!!.requireView() as RecyclerView
        // Waits until the maker list's adapter holds three entries before touching any row.
        AppStart.waitFor { makers.adapter!!.itemCount == 3 }
        // The makers are asked for by the delivery country's id.
        assertEquals("GRcountry1", backend.received("getCarMakers").last().string("countryId"))
        // The list is given a size and laid out by hand so that a view holder exists at position
        // 1; without this, findViewHolderForAdapterPosition below returns null.
        makers.scrollToPosition(1); makers.measure(0, 0); makers.layout(0, 0, 1000, 2000)
        makers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val editCar = Steps.next(chooseCar, EditCarActivity::class.java)
        val form = editCar.supportFragmentManager.findFragmentById(R.id.containerFragment)!!.requireView() as ViewGroup
        (form.getChildAt(0) as EditText).setText("IKA-1234")
        (form.getChildAt(1) as EditText).setText("Red")
        form.getChildAt(2).performClick()
        // Polls until a user-save call carries the plate, which shows that the car was sent to the
        // user's record.
        AppStart.waitFor { backend.received("editMyUser").any { it.body.toString().contains("IKA-1234") } }
        assertTrue(editCar.isFinishing)
        // The maker picked at position 1 must become the selected car's name, and exactly one car
        // with that plate is kept.
        assertEquals("Toyota", app.selectedCar.selectedCarName)
        assertEquals(listOf("IKA-1234"), app.cars.map { it.licensePlate })
    }
}
