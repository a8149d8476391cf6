package com.dradavo.instashop.shops

import com.dradavo.instashop.Steps
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Home: the business types that deliver to the chosen place, a type's shops with their delivery minutes, and a shop opened from them; on a phone, text measured. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowseShopsTest {

    @Test
    fun aBusinessTypeListsItsShopsAndATapOpensTheShop() {
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        val root = home.findViewById<android.view.View>(R.id.marketplaceFragmentContainer)!!
        AppStart.waitFor { Steps.frame(); Steps.texts(root).containsAll(listOf("Supermarkets", "Pharmacies", "Bakeries")) }
        assertFalse(root.findViewById<android.view.View>(R.id.superStoreToolbar)!!.isShown) // one toolbar: the dashboard's

        Steps.tap(root, "Bakeries")
        AppStart.waitFor { Steps.frame(); "Village Bakery" in Steps.texts(root) }
        // The business types' tabs read whole, each on one line; a shop's row reads its name first.
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)!!
        assertTrue((0 until tabs.tabCount).all { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title)!!.lineCount == 1 })
        assertEquals("Village Bakery", Steps.texts(Steps.row(root, "Village Bakery")).first())
        // The help button keeps its room after the search field, on the screen.
        val toolbar = home.findViewById<android.view.View>(R.id.dashboardToolbar)!!
        assertTrue(toolbar.findViewById<android.view.View>(R.id.supportButton)!!.width > 0)
        assertEquals("[\"bakery\"]", backend.received("fast_areaClients").last().body.get("businessTypes").toString())
        // The shop's row gives its delivery minutes, as its own client_status does.
        assertTrue("20 min" in Steps.texts(Steps.row(root, "Village Bakery")))
        Steps.tap(root, "Village Bakery")
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(MainActivity::class.java.name, opened.first())

        // Back from a business type's list, by the toolbar's "←" or the device's back, returns to the tiles; back on the tiles leaves the app.
        val back = toolbar.findViewById<android.view.View>(R.id.backButton)!!
        Steps.click(back)
        AppStart.waitFor { Steps.frame(); root.findViewById<TabLayout>(R.id.tab_layout) == null }
        assertTrue("Pharmacies" in Steps.texts(root))
        assertFalse(back.isShown || home.isFinishing)
        Steps.tap(root, "Pharmacies")
        AppStart.waitFor { Steps.frame(); root.findViewById<TabLayout>(R.id.tab_layout) != null }
        home.onBackPressedDispatcher.onBackPressed()
        AppStart.waitFor { Steps.frame(); root.findViewById<TabLayout>(R.id.tab_layout) == null }
        assertFalse(back.isShown || home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
