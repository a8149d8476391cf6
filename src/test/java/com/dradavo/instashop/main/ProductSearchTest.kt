package com.dradavo.instashop.main

import android.view.View
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.products.ui.ProductSearchActivityV2
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search a shop's products from a category's screen and put one found in the cart. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchTest {

    @Ignore("Stops at the products of a category: the pages of SubCategoriesFragment's ViewPager2 are not made under Robolectric yet (no getCategoryData), and Firebase sessions' messenger fails on a background thread, whose Crashlytics handler ends the test JVM")
    @Test
    fun searchAShopAndAddAProductFound() {
        val main = ShopSteps.openShop()
        ShopSteps.tap(main.window.decorView, "Dairy")
        shadowOf(main).clickMenuItem(R.id.item_search)
        val intent = shadowOf(main).nextStartedActivity
        val search = Robolectric.buildActivity(ProductSearchActivityV2::class.java, intent).setup().get()
        val root = search.window.decorView
        search.findViewById<EditText>(R.id.editText)!!.setText("yog")
        search.findViewById<View>(R.id.searchButton)!!.performClick()
        ShopSteps.row(root, "Greek yogurt").findViewById<View>(R.id.removeButton)!!.performClick()
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        assertEquals("prodYogurt1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
        assertEquals("yog", LocalBackend.shared().received("newSearchElastic").last().string("query"))
    }
}
