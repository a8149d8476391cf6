package com.dradavo.instashop.takeAway

import com.dradavo.instashop.Steps
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.databinding.FragmentCartBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.takeAway.chooseCar.ChooseCarActivity
import com.dradavo.instashop.takeAway.editCar.EditCarActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A pickup order without a saved car: the cart asks for the car, the user picks its maker and enters its plate. */
@RunWith(RobolectricTestRunner::class)
class PickupCarTest {

    private val backend = LocalBackend.shared()

    /**
     * The cart of a take-away shop with one product, as the shop screen leaves it (stop-gap until the shop screen's
     * path is on main, as in cart/CartPath): the shop is the current one with its basket size, its add button put the product in the cart,
     * and the cart button opens the cart.
     */
    private fun openTakeAwayCart(app: BaseApplication): CartActivity {
        val shop = backend.data().getAsJsonArray("clients")[0].asJsonObject.deepCopy()
        val client = Gson().fromJson(shop, Client::class.java)
        app.setCurrentClient(client, 1L)
        app.setRetryCount2(app.currentStep)
        val json = shop.getAsJsonArray("categories")[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject.deepCopy()
        json.add("productObject", JsonParser.parseString("{clients: {${client.objectId}: {price: {round: ${json["facebookPrice"]}}}}}"))
        // Three of them reach the shop's minimum order.
        repeat(3) { app.addToCart(Gson().fromJson(json, CategoryDataProduct::class.java), ModifyCartEvent.Action.ADD, app, false, client, false) }
        val intent = Intent(app, CartActivity::class.java).putExtra("com.dradavo.instashop.clientKey", 1L)
            .putExtra("flowerDeliveryDetails", null as FlowerOrderModel?)
        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(20) }
        return cart
    }

    @Test
    fun aPickupOrderAsksForTheCarAndSavesIt() {
        // Input: this app's config asks for no login before ordering; the first shop takes pickup orders.
        val androidInfo = backend.data().getAsJsonObject("config").getAsJsonObject("AndroidInfo")
        androidInfo.add("loginEnabled", JsonParser.parseString("{production: false}"))
        val shop = backend.data().getAsJsonArray("clients")[0].asJsonObject
        shop.addProperty("isTakeAway", true)
        try { chooseAndSaveACar() } finally { androidInfo.remove("loginEnabled"); shop.remove("isTakeAway") }
    }

    private fun chooseAndSaveACar() {
        val home = AppStart.home()
        val app = home.application as BaseApplication
        val cart = openTakeAwayCart(app)
        DataBindingUtil.getBinding<FragmentCartBinding>(cart.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
            .orderButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chooseCar = Steps.next(cart, ChooseCarActivity::class.java)
        val makers = chooseCar.supportFragmentManager.findFragmentById(R.id.containerFragment)!!.requireView() as RecyclerView
        AppStart.waitFor { makers.adapter!!.itemCount == 3 }
        assertEquals("GRcountry1", backend.received("getCarMakers").last().string("countryId"))
        makers.scrollToPosition(1); makers.measure(0, 0); makers.layout(0, 0, 1000, 2000)
        makers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val editCar = Steps.next(chooseCar, EditCarActivity::class.java)
        val form = editCar.supportFragmentManager.findFragmentById(R.id.containerFragment)!!.requireView() as ViewGroup
        (form.getChildAt(0) as EditText).setText("IKA-1234")
        (form.getChildAt(1) as EditText).setText("Red")
        form.getChildAt(2).performClick()
        AppStart.waitFor { backend.received("editMyUser").any { it.body.toString().contains("IKA-1234") } }
        assertTrue(editCar.isFinishing)
        assertEquals("Toyota", app.selectedCar.selectedCarName)
        assertEquals(listOf("IKA-1234"), app.cars.map { it.licensePlate })
    }
}
