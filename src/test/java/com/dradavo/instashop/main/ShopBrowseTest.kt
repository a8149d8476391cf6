package com.dradavo.instashop.main

import com.dradavo.instashop.Steps
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browse a shop: its categories, a category's products, and a product put in the cart from the list. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {

    @Test
    fun browseAShopAndAddAProductToTheCart() {
        val root = ShopSteps.openShop().window.decorView
        Steps.tap(root, "Dairy")
        // An available product's card shows no alternatives button (it sits in the unavailable banner).
        assertFalse(Steps.row(root, "Fresh milk").findViewById<android.view.View>(R.id.substitutionsButton)!!.isShown)
        Steps.row(root, "Fresh milk").performClick()
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        assertEquals("prodMilk1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
        assertEquals("catDairy1", LocalBackend.shared().received("getCategoryData").last().string("categoryId"))
    }
}
