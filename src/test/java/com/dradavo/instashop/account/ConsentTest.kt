/*
 * Takes a signed-in user from the home tabs through settings to the personal data screen and
 * checks the backend after each step. Ticking the first box must save gdprPushConsent as true in
 * the user's preferences. Tapping the second text and confirming its dialog must remove the user
 * from the backend, start the splash again and leave no stored user. Each backend check polls with
 * AppStart.waitFor instead of asserting straight after the tap.
 */
package com.dradavo.instashop.account

import com.dradavo.instashop.Steps
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.gdpr.view.GdprActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.settings.view.SettingsActivity
import com.dradavo.instashop.splash.view.SplashActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The personal data screen from the account tab's settings: a consent given, then the account deleted. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val backend = LocalBackend.shared()

    @Test
    fun givesConsentAndDeletesTheAccount() {
        val home = AppStart.home()
        // Read before any tap: after the deletion the app no longer holds a user, so the id could
        // not be loaded then.
        val userId = AccountPath.userId()

        AccountPath.tap(AccountPath.accountTab(home), "Settings")
        val settings = Steps.next(home, SettingsActivity::class.java)
        AccountPath.tap(settings.findViewById<View>(R.id.container)!!, "Personal data")
        val gdpr = Steps.next(settings, GdprActivity::class.java)

        gdpr.findViewById<View>(R.id.checkbox_one)!!.performClick()
        // The ?. chain makes the poll return false, not throw, while the preferences object is
        // still absent or lacks the key.
        AppStart.waitFor { backend.objects("_User")[userId]!!.get("preferences")?.asJsonObject?.has("gdprPushConsent") == true }
        assertTrue(backend.objects("_User")[userId]!!["preferences"].asJsonObject["gdprPushConsent"].asBoolean)

        gdpr.findViewById<View>(R.id.text_two)!!.performClick()
        // The confirmation is the most recent dialog shown, and its positive button confirms the
        // deletion.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion shows up in the backend as the user's id missing from the _User objects.
        AppStart.waitFor { !backend.objects("_User").containsKey(userId) }
        // The app forgets the user and starts over at the splash.
        Steps.waitForStart(gdpr, SplashActivity::class.java)
        assertNull(LoginRepository(AccountPath.app).loadUser())
    }
}
