package com.dradavo.instashop.cart

import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentCartBinding
import com.dradavo.instashop.cart.view.CheckoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart: the basket over the shop's minimum order; the user with an address goes on to checkout. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Test
    fun cartShowsTheBasketAndGoesOnToCheckout() {
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1")
        val binding = DataBindingUtil.getBinding<FragmentCartBinding>(cart.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        assertEquals("shopFresh1", LocalBackend.shared().received("client_status").last().string("clientId"))
        assertEquals(1, binding.cartItemsRecycler.adapter!!.itemCount)
        binding.orderButton.performClick()
        CartPath.settle()
        assertTrue(cart.supportFragmentManager.findFragmentById(R.id.container) is CheckoutFragment)
    }
}
