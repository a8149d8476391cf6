package com.dradavo.instashop.customOptions

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.main.ShopSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product with options: from the shop's list to the options screen, the option it must have picked (its price counted), the product added. */
@RunWith(RobolectricTestRunner::class)
class ProductOptionsTest {

    @Test
    fun productWithOptionsGoesToTheCartWithTheOptionPicked() {
        val shop = ShopSteps.openShop()
        val root = shop.window.decorView
        Steps.tap(root, "Dairy")
        Steps.click(Steps.row(root, "Greek yogurt"))
        val options = Steps.next(shop, CustomOptionsActivityV2::class.java)
        val screen = options.window.decorView
        assertEquals("€2.10", screen.findViewById<android.widget.TextView>(R.id.productPriceText)!!.text.toString())
        val add = screen.findViewById<android.view.View>(R.id.addButton)!!
        Steps.tap(screen, "Flavour")
        Steps.click(add)
        assertEquals(false, options.isFinishing) // the flavour is a must: nothing is added without one
        assertEquals(0, CartRepository.getProductCount("shopFresh1"))
        Steps.tap(screen, "With honey +€0.50")
        assertEquals("€2.60", screen.findViewById<android.widget.TextView>(R.id.productPriceText)!!.text.toString())
        Steps.click(add)
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        val added = CartRepository.productsByCart["shopFresh1"]!!.single()
        assertEquals("prodYogurt1", added.objectId)
        assertEquals(listOf("With honey"), added.customOptions!![0].options.filter { it.selected == true }.map { it.title })
        assertEquals(true, options.isFinishing)
        Steps.idle()
        assertEquals(View.VISIBLE, shop.findViewById<View>(R.id.cartButton)!!.visibility) // "View basket", the cart empty before
        // With milk from the list (1.45) and the delivery (1.50), the cart's total counts the yogurt at 2.60.
        Steps.row(root, "Fresh milk").performClick()
        val cart = CartPath.binding(CartPath.fromShop(shop))
        assertEquals("€5.55", cart.itemCountText.text.toString())
    }
}
