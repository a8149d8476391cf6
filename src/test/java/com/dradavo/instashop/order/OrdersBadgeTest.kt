/*
 * A Robolectric test that places an instant order through the shared order steps, then simulates a
 * fresh app start and checks that the tabbed home's orders tab shows a badge of one.
 */
package com.dradavo.instashop.order

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** On the next start, the orders tab counts the instant orders still on their way: the one the user placed. */
@RunWith(RobolectricTestRunner::class)
class OrdersBadgeTest {

    @Test
    fun onTheNextStartTheOrdersTabCountsTheOrderOnItsWay() {
        OrderSteps.placeOrder(AppStart.home())
        // AppStart.launch gives the intent of the next start, and it must name TabBarActivity
        // before that activity is built from it.
        val next = AppStart.launch()
        assertEquals(TabBarActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(TabBarActivity::class.java, next).setup().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        // The badge shows only after the orders load. Each poll therefore advances a frame first,
        // and a missing badge reads as null, which keeps the wait going.
        AppStart.waitFor { Steps.frame(); tabs.getBadge(R.id.tab_bar_orders)?.number == 1 }
    }
}
