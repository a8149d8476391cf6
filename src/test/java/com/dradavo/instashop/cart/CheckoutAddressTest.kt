package com.dradavo.instashop.cart

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.main.ShopSteps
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
        ShopSteps.addAddress(home, "7 Voulis Street")

        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1", "prodBanana1", home = home)
        val checkout = CartPath.checkout(cart)
        val rows = checkout.requireView().findViewById<RecyclerView>(R.id.cartItemsList)!!
        Steps.layOut(rows)
        Steps.tap(rows, "7 Voulis Street")
        val sheet = Steps.popUp(cart)
        Steps.layOut(sheet)
        Steps.click(Steps.findText(sheet, "12 Ermou Street")!!)
        Steps.waitForText(rows, "12 Ermou Street")
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(first, CartPath.placeOrder(checkout)["deliveryDetailsId"].asString)
    }
}
