package com.dradavo.instashop.main

import android.widget.TextView
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.model.CartRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Browse a shop of one category (its products show at once), put a product in the cart twice from the list, take one off, order it. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {

    @Test
    fun browseAShopAndAddAProductToTheCart() {
        val shop = ShopSteps.openShop("Bakeries", "Village Bakery")
        val root = shop.window.decorView
        val row = Steps.row(root, "Sourdough loaf")
        // The card gives its price, the price per unit of its pack (3.50 for 800 g) and the pack once.
        assertEquals(listOf("€3.50", "€4.38/kg", "800 g"), Steps.texts(row).filter { "€" in it || "800 g" in it })
        // An available product's card shows no alternatives button (it sits in the unavailable banner).
        assertFalse(row.findViewById<android.view.View>(R.id.substitutionsButton)!!.isShown)
        for (count in 1..2) {
            row.performClick()
            AppStart.waitFor { CartRepository.getProductCount("shopBakery1") == count }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a row takes one tap in 2 s
        }
        Steps.click(row.findViewById(R.id.removeButton)!!)
        assertEquals(1, CartRepository.getProductCount("shopBakery1"))
        assertEquals("1", row.findViewById<TextView>(R.id.quantityText)!!.text.toString())
        assertEquals("catBread1", LocalBackend.shared().received("getCategoryData").last().string("categoryId"))
        // The bakery's cart opens on its terms (orderShopTerms): the loaf and the delivery charges make the total; the order is placed.
        val cart = CartPath.fromShop(shop)
        val binding = CartPath.binding(cart)
        assertEquals("€4.50", binding.itemCountText.text.toString())
        assertEquals(4.5, CartPath.order(cart)["total"].asDouble, 0.0)
    }
}
