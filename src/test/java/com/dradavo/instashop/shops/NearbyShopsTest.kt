package com.dradavo.instashop.shops

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The nearby tab: the shops near the user on the map and in the list; the one entered is told to the backend. */
@RunWith(RobolectricTestRunner::class)
class NearbyShopsTest {

    @Ignore("Being traced: not yet run to the end (its wait for the tab fixed, not re-run); Firebase Sessions exits the JVM after ~30 s")
    @Test
    fun theNearbyTabListsTheShopsAroundAndTellsWhichOneIsEntered() {
        val backend = LocalBackend.shared()
        val home = homeForNow()
        AppStart.waitFor { frame(); backend.received("fast_areaClients").any { it.body.has("clients") } }

        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_nearby
        AppStart.waitFor { frame(); home.findViewById<android.view.View>(R.id.optionsList) != null }
        val list = home.findViewById<android.view.View>(R.id.optionsList)!!
        AppStart.waitFor { frame(); list.texts().containsAll(listOf("Fresh Market", "Corner Pharmacy", "Village Bakery")) }

        list.tap("Corner Pharmacy")
        AppStart.waitFor { frame(); backend.received("enteredNearByClient").isNotEmpty() }
        assertEquals("shopPharma1", backend.received("enteredNearByClient").last().string("clientId"))
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
