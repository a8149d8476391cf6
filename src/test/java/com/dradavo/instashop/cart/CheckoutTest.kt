package com.dradavo.instashop.cart

import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.databinding.FragmentCartBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Checkout: the user goes on from the cart, pays cash and places the order, which the backend keeps. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Test
    fun cashOrderIsPlacedAndConfirmed() {
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodMilk1")
        DataBindingUtil.getBinding<FragmentCartBinding>(cart.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!.orderButton.performClick()
        CartPath.settle()
        val order = CartPath.placeOrder(cart.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment)
        CartPath.settle()
        assertEquals("cash", order["payment"].asString)
        assertEquals(2, order["items"].asJsonObject["prodApple1"].asJsonObject["quantity"].asInt)
        assertEquals(6.25, order["total"].asDouble, 0.001)
        assertTrue(generateSequence { shadowOf(CartPath.app).nextStartedActivity }.any { it.component?.className == ConfirmationActivity::class.java.name })
    }
}
