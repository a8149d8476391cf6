package com.dradavo.instashop.shops

import com.dradavo.instashop.Steps
import android.os.Looper
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.shopSearch.view.ShopSearchActivity
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The shop search of the home: a query finds the shops' tags (one without any says so), a tag its shops, and a shop found opens. */
@RunWith(RobolectricTestRunner::class)
class SearchShopsTest {

    @Test
    fun aQueryFindsATagWhoseShopsOpen() {
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        val root = home.findViewById<android.view.View>(R.id.marketplaceFragmentContainer)!!
        AppStart.waitFor { Steps.frame(); "Bakeries" in Steps.texts(root) }
        // The search views' button searches on the product search only: not shown here nor on the shop search.
        assertTrue(home.window.decorView.allViews.none { it.id == R.id.clearButton && it.isShown })
        // Back at once from the shop search, before it asks for the keyboard: it closes, nothing crashes.
        home.findViewById<EditText>(R.id.editText)!!.performClick()
        Robolectric.buildActivity(ShopSearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<EditText>(R.id.editText)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ShopSearchActivity::class.java.name, opened.component!!.className)
        val search = Robolectric.buildActivity(ShopSearchActivity::class.java, opened).setup().get()
        val screen = search.findViewById<android.view.View>(android.R.id.content)!!
        assertTrue(screen.allViews.none { it.id == R.id.clearButton && it.isShown })

        search.findViewById<EditText>(R.id.editText)!!.setText("zzqx")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.waitFor { Steps.frame(); "No results" in Steps.texts(screen) } // not the empty recent searches' texts
        search.findViewById<EditText>(R.id.editText)!!.setText("brea")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.waitFor { Steps.frame(); "Bread (1)" in Steps.texts(screen) }
        assertEquals("brea", backend.received("searchClients").last().string("searchQuery"))

        Steps.tap(screen, "Bread (1)")
        AppStart.waitFor { Steps.frame(); "Village Bakery" in Steps.texts(screen) }
        assertEquals("Bread", backend.received("getClientsBasedOnTag").last().string("tag"))
        Steps.tap(screen, "Village Bakery")
        assertEquals(MainActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }
}
