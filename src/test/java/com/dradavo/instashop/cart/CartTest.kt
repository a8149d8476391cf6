package com.dradavo.instashop.cart

import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentCartBinding
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart: the basket over the shop's minimum order, its suggested products; an anonymous user is asked for the address first. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Test
    fun cartShowsTheBasketAndAsksAnAnonymousUserForTheAddress() {
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1")
        val binding = DataBindingUtil.getBinding<FragmentCartBinding>(cart.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        assertEquals("shopFresh1", LocalBackend.shared().received("client_status").last().string("clientId"))
        assertEquals(1, binding.cartItemsRecycler.adapter!!.itemCount)
        binding.orderButton.performClick()
        CartPath.settle()
        val next = shadowOf(cart).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("com.dradavo.instashop.newAddress", false))
    }
}
