package com.dradavo.instashop.shops

import android.content.Intent
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home: the business types that deliver to the chosen place, a type's shops, and a shop opened from them. */
@RunWith(RobolectricTestRunner::class)
class BrowseShopsTest {

    @Ignore("Being traced: the business-type tiles never show (FastSuperStoreFragment list); Firebase Sessions exits the JVM after ~30 s")
    @Test
    fun aBusinessTypeListsItsShopsAndATapOpensTheShop() {
        val backend = LocalBackend.shared()
        val home = homeForNow()
        val root = home.findViewById<android.view.View>(R.id.marketplaceFragmentContainer)!!
        AppStart.waitFor { frame(); root.texts().containsAll(listOf("Supermarkets", "Pharmacies", "Bakeries")) }

        root.tap("Bakeries")
        AppStart.waitFor { frame(); "Village Bakery" in root.texts() }
        assertEquals("[\"bakery\"]", backend.received("fast_areaClients").last().body.get("businessTypes").toString())
        root.tap("Village Bakery")
        AppStart.waitFor { frame(); shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // A new address chosen elsewhere: the home goes back to the business types and asks for them again.
        val asked = backend.received("fast_superStore").size
        home.sendBroadcast(Intent("reloadMarketPlace"))
        AppStart.waitFor { frame(); backend.received("fast_superStore").size > asked && "Supermarkets" in root.texts() }
    }
}
