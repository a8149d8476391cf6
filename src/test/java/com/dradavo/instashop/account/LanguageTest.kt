/*
 * Picks Greek in the settings' language pop-up and checks it in three places right away. These are
 * the application's displayLanguage, the currentDisplayLangTag preference in MY_GLOBAL_SETTINGS,
 * and the settings activity's configuration locale. The JVM default locale is saved when the test
 * class is built and restored after the test, so a change to it does not carry into other tests.
 */
package com.dradavo.instashop.account

import com.dradavo.instashop.Steps
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.settings.view.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The language picked in the account tab's settings: kept, and the app's locale set to it before the restart. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun switchesToGreek() {
        val home = AppStart.home()
        AccountPath.tap(AccountPath.accountTab(home), "Settings")
        val settings = Steps.next(home, SettingsActivity::class.java)
        AccountPath.tap(settings.findViewById<View>(R.id.container)!!, "Language")
        val popUp = settings.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as DialogFragment
        // The option's label comes from the app's own string resource, so the tap matches whatever
        // that resource holds.
        AccountPath.tap(popUp.requireDialog().window!!.decorView, settings.getString(R.string.greek))

        assertEquals("el", AccountPath.app.displayLanguage)
        assertEquals("el", settings.getSharedPreferences("MY_GLOBAL_SETTINGS", 0).getString("currentDisplayLangTag", null))
        // No restart is awaited: the settings activity's resources must already carry the new
        // locale.
        assertEquals("el", settings.resources.configuration.locale.language)
    }
}
