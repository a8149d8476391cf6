/*
 * Walks a search from a shop's category under Robolectric. A query that matches puts the found
 * product in that shop's cart and is logged by the local backend. A query that only another shop
 * answers brings up a sheet tagged "Suggest other shops", which leads to the other shops' list.
 * The search field is reached through the screen's data binding rather than by id. The last steps
 * rebuild that list's activity to check that its rows survive recreation.
 */
package com.dradavo.instashop.main

import com.dradavo.instashop.Steps
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.databinding.ActivitySearchProductsBinding
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.products.ui.ProductSearchActivityV2
import com.dradavo.instashop.search.OtherShopsMarketPlace
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search a shop's products from a category's screen and put one found in the cart. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchTest {

    @Test
    fun searchAShopAndAddAProductFound() {
        val main = ShopSteps.openShop()
        Steps.tap(main.window.decorView, "Dairy")
        // The search menu item is clicked through the activity's shadow rather than by tapping a
        // toolbar view.
        shadowOf(main).clickMenuItem(R.id.item_search)
        val search = Steps.next(main, ProductSearchActivityV2::class.java)
        val root = search.window.decorView
        // The search field and its button, as the screen's binding holds them.
        val searchView = DataBindingUtil.getBinding<ActivitySearchProductsBinding>(search.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!.toolbarSearchProducts.searchView
        searchView.searchInput.setText("mil")
        // The button must be shown and must read "Go" before it is pressed.
        assertTrue(searchView.searchButton.isShown && "Go" in Steps.texts(searchView.root))
        searchView.searchButton.performClick()
        Steps.row(root, "Fresh milk").performClick()
        assertFalse(search.findViewById<android.view.View>(R.id.progress_wheel)!!.isShown) // nothing drives it
        // The cart fills asynchronously, so the test waits until the repository holds a product
        // for shopFresh1 before reading its first entry.
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().isNotEmpty() }
        assertEquals("prodMilk1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
        // last() takes the latest newSearchElastic call, so earlier calls do not affect the check.
        assertEquals("mil", LocalBackend.shared().received("newSearchElastic").last().string("query"))
        // A product only another shop has: its list is offered, and kept when the device turns.
        searchView.searchInput.setText("soap")
        searchView.searchButton.performClick()
        AppStart.waitFor { search.supportFragmentManager.findFragmentByTag("Suggest other shops") != null }
        val sheet = search.supportFragmentManager.findFragmentByTag("Suggest other shops") as DialogFragment
        Steps.click(sheet.requireView().findViewById<android.view.View>(R.id.btn_action)!!)
        // The activity is built from the intent that the sheet's button started, so the test
        // controls its lifecycle and can recreate it.
        val otherShops = Robolectric.buildActivity(OtherShopsMarketPlace::class.java, Steps.waitForStart(search, OtherShopsMarketPlace::class.java)).setup()
        Steps.row(otherShops.get().window.decorView, "Corner Pharmacy")
        // recreate destroys and rebuilds the activity as a configuration change does, so the row
        // must be found again in the new instance.
        otherShops.recreate()
        Steps.row(otherShops.get().window.decorView, "Corner Pharmacy")
    }
}
