package com.dradavo.instashop

import android.os.Looper
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.shops.view.DashboardFragment
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the launcher signs in anonymously against the backend stand-in and opens the home tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheBackend() {
            System.setProperty("instashop.defaultServerUrl", LocalBackend.shared().url())
        }

        /** Runs the main looper until the condition holds: the backend answers on other threads. */
        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue("timed out", condition())
        }
    }

    @Test
    fun launcherSignsInAndOpensTheHomeTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(TabBarActivity::class.java.name, next!!.component!!.className)
        val home = Robolectric.buildActivity(TabBarActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.fragments.firstOrNull { it is DashboardFragment })
    }
}
