package com.dradavo.instashop.shops

import android.content.Intent
import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.marketPlace.view.FastSuperStoreFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another delivery address chosen while a business type's shops show: the home reloads the business types. */
@RunWith(RobolectricTestRunner::class)
class ChangeAddressTest {

    @Test
    fun changingTheAddressFromTheShopsListReloadsTheShops() {
        val home = AppStart.home()
        val shops = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(shops, "Bakeries")
        Steps.waitForText(shops, "Village Bakery")
        // What the address pickers (DashboardFragment's, ShopsFragment's) send once another address is chosen.
        home.sendBroadcast(Intent("reloadMarketPlace"))
        Steps.idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is FastSuperStoreFragment)
        Steps.waitForText(home.findViewById<View>(R.id.container)!!, "Pharmacies")
    }
}
