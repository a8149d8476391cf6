package com.dradavo.instashop.shops

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.marketPlace.view.FastSuperStoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The address picker of the home's toolbar, while a business type's shops show: the user adds a second address from it,
 * then picks the first one again; the home reloads the business types.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeAddressTest {

    @Test
    fun changingTheAddressFromTheShopsListReloadsTheShops() {
        val home = AppStart.home()
        val app = home.application as BaseApplication
        val first = app.currentDeliveryDetails.objectId
        val shops = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(shops, "Bakeries")
        Steps.waitForText(shops, "Village Bakery")

        ShopSteps.addAddress(home)
        assertNotEquals(first, app.currentDeliveryDetails.objectId)

        // The new address is listed first; the user taps the other one, the first address.
        val rows = ShopSteps.addressPicker(home).findViewById<RecyclerView>(R.id.optionsRecyclerView)!!
        AppStart.waitFor { Steps.layOut(rows); rows.childCount == 2 }
        Steps.click(Steps.findText(rows.getChildAt(1), app.currentDeliveryDetails.locationInfo.firstAddressLine)!!)
        assertEquals(first, app.currentDeliveryDetails.objectId)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is FastSuperStoreFragment)
        Steps.waitForText(home.findViewById<View>(R.id.container)!!, "Pharmacies")
    }
}
