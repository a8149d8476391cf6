package com.dradavo.instashop.shops

import com.dradavo.instashop.Steps
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home: the business types that deliver to the chosen place, a type's shops with their delivery minutes, and a shop opened from them. */
@RunWith(RobolectricTestRunner::class)
class BrowseShopsTest {

    @Test
    fun aBusinessTypeListsItsShopsAndATapOpensTheShop() {
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        val root = home.findViewById<android.view.View>(R.id.marketplaceFragmentContainer)!!
        AppStart.waitFor { Steps.frame(); Steps.texts(root).containsAll(listOf("Supermarkets", "Pharmacies", "Bakeries")) }

        Steps.tap(root, "Bakeries")
        AppStart.waitFor { Steps.frame(); "Village Bakery" in Steps.texts(root) }
        assertEquals("[\"bakery\"]", backend.received("fast_areaClients").last().body.get("businessTypes").toString())
        // The shop's row gives its delivery minutes, as its own client_status does.
        assertTrue("20 min" in Steps.texts(Steps.row(root, "Village Bakery")))
        Steps.tap(root, "Village Bakery")
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(MainActivity::class.java.name, opened.first())
    }
}
