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

/** A changed delivery address while a business type's shops show: the home reloads the business types. */
@RunWith(RobolectricTestRunner::class)
class ChangeAddressTest {

    @Test
    fun changingTheAddressFromTheShopsListReloadsTheShops() {
        val home = AppStart.home()
        Steps.tap(home.findViewById<View>(R.id.marketplaceFragmentContainer)!!, "Bakeries")
        Steps.waitForText(home.findViewById<View>(R.id.marketplaceFragmentContainer)!!, "Village Bakery")
        // What the address pickers send once the user has chosen another address (DashboardFragment, ShopsFragment).
        home.sendBroadcast(Intent("reloadMarketPlace"))
        Steps.idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is FastSuperStoreFragment)
        Steps.waitForText(home.findViewById<View>(R.id.container)!!, "Pharmacies")
    }
}
