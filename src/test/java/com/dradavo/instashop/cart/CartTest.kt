package com.dradavo.instashop.cart

import android.view.View
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cart: under the shop's minimum order (5.00) it shows the minimum's message, + adds a unit and Continue keeps the
 * user in the cart; over the minimum the user with an address goes on to checkout.
 */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Test
    fun cartShowsTheBasketAndGoesOnToCheckout() {
        val cart = CartPath.openCart("prodApple1")
        val binding = CartPath.binding(cart)
        assertEquals("shopFresh1", LocalBackend.shared().received("client_status").last().string("clientId"))
        // The toolbar's action and contact buttons have no job on the cart: neither shows (no blank squares).
        assertEquals(listOf(false, false), listOf(R.id.actionButton, R.id.contactButton).map { cart.findViewById<View>(R.id.toolbar)!!.findViewById<View>(it)!!.isShown })
        assertEquals(View.VISIBLE, binding.progressContainer.visibility)
        // The row after the cart's header: Apples, with its + button.
        fun plus() = binding.recyclerView.run { scrollToPosition(1); Steps.layOut(this); findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.increaseButton)!! }
        // + and − are written on the row's own buttons; the suggestion names its product and price.
        val row = plus().parent as View
        for ((id, sign) in mapOf(R.id.increaseButton to "+", R.id.decreaseButton to "−")) assertEquals(row.findViewById<View>(id)!!.left, Steps.findText(row, sign)!!.left)
        assertEquals(listOf("Add", "Greek yogurt", "€2.10"), Steps.texts(binding.cartItemsRecycler))
        Steps.click(plus())
        assertEquals(2, CartRepository.getProductCount("shopFresh1"))
        binding.orderButton.performClick()
        CartPath.settle()
        assertNull(Steps.started(cart, FlowerDeliveryDetailsActivity::class.java))
        assertEquals(View.VISIBLE, binding.progressContainer.visibility)
        Steps.click(plus())
        binding.orderButton.performClick()
        CartPath.settle()
        assertTrue(cart.supportFragmentManager.findFragmentById(R.id.container) is CheckoutFragment)
    }
}
