package com.dradavo.instashop.delivery

import android.view.View
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A florist from the home: the recipient's place on the flower map, the recipient's details, then the flower shops there, one opened with the order, its bouquet ordered. */
@RunWith(RobolectricTestRunner::class)
class FlowersTest {

    @Test
    fun aFlowerOrderGoesToTheFloristChosen() {
        val home = AppStart.home()
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        // The tile is below the fold: the home list laid out whole, as the user scrolls to it.
        AppStart.waitFor { Steps.frame(); Steps.layOut(root.findViewById(R.id.store_list)!!); Steps.findText(root, "Flowers") != null }
        Steps.tap(root, "Flowers")
        // The florist's row gives its delivery minutes (its terms' deliveryTime).
        assertTrue("45 min" in Steps.texts(Steps.row(root, "Rose Garden")))
        Steps.row(root, "Rose Garden").findViewById<View>(R.id.cardView)!!.performClick()
        val map = Steps.next(home, FlowerDeliveryDetailsActivity::class.java)
        map.findViewById<View>(R.id.confirmButton)!!.performClick()
        // The recipient details form follows the map: the user fills in who gets the flowers.
        AppStart.waitFor { Steps.frame(); map.findViewById<View>(R.id.inputName) != null }
        map.findViewById<EditText>(R.id.inputName)!!.setText("Maria Papa")
        map.findViewById<EditText>(R.id.inputPhone)!!.setText("6900000001")
        map.findViewById<EditText>(R.id.inputAptStreet)!!.setText("Ermou 12")
        Steps.click(map.findViewById(R.id.saveButton)!!)
        // The flower shops' list holds only the florist.
        AppStart.waitFor { Steps.frame(); Steps.layOut(map.window.decorView); Steps.findText(map.window.decorView, "Rose Garden") != null }
        assertEquals(null, Steps.findText(map.window.decorView, "Fresh Market"))
        Steps.row(map.window.decorView, "Rose Garden").findViewById<View>(R.id.cardView)!!.performClick()
        val shop = Steps.waitForStart(map, MainActivity::class.java)
        val recipient = shop.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails")!!.recipientDetails!!
        assertEquals(listOf("Maria Papa", "6900000001"), listOf(recipient.name, recipient.phoneNumber))
        assertEquals("Rose Garden", (map.application as BaseApplication).getArgsShop(true, shop.getLongExtra("com.dradavo.instashop.clientKey", 0)).name)
        // The florist's cart opens on its terms (orderShopTerms): the tulips and the delivery charges make the total; the order is placed.
        val cart = CartPath.fill(Robolectric.buildActivity(MainActivity::class.java, shop).setup().get(), "prodTulips1")
        val binding = CartPath.binding(cart)
        assertEquals("€14.50", binding.itemCountText.text.toString())
        assertEquals(14.5, CartPath.order(cart)["total"].asDouble, 0.0)
        // The confirmation names the recipient's address the user typed.
        assertTrue("deliver it to Ermou 12," in Steps.waitForStart(cart, ConfirmationActivity::class.java).getStringExtra("com.dradavo.instashop.cart.view.ConfirmationActivity.messageSubtitle")!!)
    }
}
