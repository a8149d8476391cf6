package com.dradavo.instashop

import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.settings.view.SettingsActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.time.Duration
import java.util.Locale

/** The app's texts: English from the first start; the language chosen in the settings, from the backend, on the next. */
@RunWith(RobolectricTestRunner::class)
class TextsTest {

    private val locale = Locale.getDefault()

    @After
    fun restore() {
        System.setSecurityManager(null)
        Locale.setDefault(locale)
    }

    @Test
    fun englishThenTheChosenLanguage() {
        val home = AppStart.home()
        Steps.waitForText(home.window.decorView, "Current location")
        val shop = ShopSteps.openShop(home = home).window.decorView
        Steps.tap(shop, "Fruit & Vegetables")
        Steps.waitForText(shop, "Request a product")
        assertEquals(listOf("en"), LocalBackend.shared().received("fetchSpecificTranslation").map { it.string("lang") })

        // The restart 300 ms after the choice ends the process: here its exit is refused, and the start it asks for runs.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException()
        })
        AccountPath.tap(AccountPath.accountTab(home), "Settings")
        val settings = Steps.next(home, SettingsActivity::class.java)
        AccountPath.tap(settings.findViewById<View>(R.id.container)!!, "Language")
        val popUp = settings.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as DialogFragment
        AccountPath.tap(popUp.requireDialog().window!!.decorView, settings.getString(R.string.greek))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The new process starts with the device's language.
        Locale.setDefault(locale)
        RuntimeEnvironment.setQualifiers("+en-ldltr")
        // The home opens once the Greek texts are in: its tabs and its location read in Greek.
        val greek = Steps.next(Steps.next(settings, SplashActivity::class.java), TabBarActivity::class.java)
        assertEquals(listOf("Αρχική", "Κοντά μου", "Παραγγελίες", "Λογαριασμός"), greek.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu.children.map { it.title.toString() }.toList())
        Steps.waitForText(greek.window.decorView, "Τρέχουσα τοποθεσία")
    }
}
