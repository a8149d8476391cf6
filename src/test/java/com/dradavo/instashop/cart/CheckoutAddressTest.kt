package com.dradavo.instashop.cart

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The checkout's Delivery address row: the user adds a second address (7 Voulis Street, now the current one), then at
 * Fresh Market's checkout chooses the first (12 Ermou Street) in the row's pop-up. The shop serves it, so the row shows
 * it, no dialog stays over the checkout and the order is kept with it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressTest {

    @Test
    fun choosingAnotherAddressInTheCheckoutDeliversThere() {
        val home = AppStart.home()
        val first = CartPath.app.currentDeliveryDetails.objectId
        Steps.tap(home.findViewById(R.id.marketplaceFragmentContainer)!!, "Supermarkets")
        Steps.click(home.findViewById(R.id.locationButton)!!)
        Steps.tap((home.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as DialogFragment).requireView(), "Add address")
        val location = Steps.next(home, LocationActivity::class.java)
        Steps.idle()
        AppStart.pickAddress(location, "7 Voulis Street")
        AppStart.waitFor { location.isFinishing }

        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1", "prodBanana1", home = home)
        CartPath.binding(cart).orderButton.performClick()
        CartPath.settle()
        val checkout = cart.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment
        val rows = checkout.requireView().findViewById<RecyclerView>(R.id.cartItemsList)!!
        Steps.layOut(rows)
        Steps.tap(rows, "7 Voulis Street")
        val sheet = (cart.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as DialogFragment).requireView()
        Steps.layOut(sheet)
        Steps.click(Steps.findText(sheet, "12 Ermou Street")!!)
        Steps.waitForText(rows, "12 Ermou Street")
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(first, CartPath.placeOrder(checkout)["deliveryDetailsId"].asString)
    }
}
