package com.dradavo.instashop.customOptions

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.main.ShopSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A product with options: from the shop's list to the options screen, an option picked and the product added. */
@RunWith(RobolectricTestRunner::class)
class ProductOptionsTest {

    @Test
    fun productWithOptionsGoesToTheCartWithTheOptionPicked() {
        val shop = ShopSteps.openShop()
        val root = shop.window.decorView
        ShopSteps.tap(root, "Dairy")
        ShopSteps.row(root, "Greek yogurt").performClick()
        AppStart.waitFor { shadowOf(shop).peekNextStartedActivity()?.component?.className == CustomOptionsActivityV2::class.java.name }
        val options = Robolectric.buildActivity(CustomOptionsActivityV2::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        val screen = options.window.decorView
        ShopSteps.tap(screen, "Flavour")
        ShopSteps.tap(screen, "With honey +€0.50")
        screen.findViewById<android.view.View>(R.id.addButton)!!.performClick()
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        val added = CartRepository.productsByCart["shopFresh1"]!!.single()
        assertEquals("prodYogurt1", added.objectId)
        assertEquals(listOf("With honey"), added.customOptions!![0].options.filter { it.selected == true }.map { it.title })
        assertEquals(true, options.isFinishing)
    }
}
