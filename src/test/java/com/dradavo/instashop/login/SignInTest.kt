package com.dradavo.instashop.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.gdpr.view.GDPRAfterLoginActivity
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.gson.JsonParser
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in by phone from the account tab: the country picked in the toolbar's search, the code sent, a wrong code refused, the right one logs in, then the consent screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val backend = LocalBackend.shared()

    /**
     * The home tabs as the splash opens them once a location is picked, for the anonymous user the launcher signs in:
     * AppStart.home()'s address form stores its phone as the user's sign-in (digitsAuth), so the account tab then offers
     * logout, not login.
     */
    private fun home(): TabBarActivity {
        AppStart.launch()
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.selectedLocation = DeliveryDetailsLocation().apply { latitude = 37.98; longitude = 23.73 }
        app.locationInfo = LocationInfo().apply { country = "GR"; countryCode = "GR" }
        app.countryCode = "GR"
        return Robolectric.buildActivity(TabBarActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TabBarActivity::class.java)).setup().get()
    }

    /** The screen shows the field above the button that sends it. */
    private fun fieldBeforeButton(screen: Activity, field: Int, button: Int) {
        Steps.layOut(screen.window.decorView)
        assertTrue(screen.findViewById<View>(field)!!.bottom <= screen.findViewById<View>(button)!!.top)
    }

    @Test
    fun signsInByPhoneAndAsksForConsent() {
        // The user's country asks for GDPR consent (input of this test).
        backend.data().getAsJsonArray("countries")[0].asJsonObject.add("options", JsonParser.parseString("{\"gdpr\": true}"))
        val home = home()
        AccountPath.accountTab(home).findViewById<View>(R.id.footerSecondaryText)!!.performClick()

        val login = Steps.next(home, LoginActivity::class.java)
        Steps.tap(login.findViewById(R.id.my_toolbar)!!, "Search") // the country search's word opens it
        Steps.findText(login.findViewById(R.id.search_view)!!, "")!!.text = "Cyp" // typed in its empty field
        Steps.tap(login.findViewById(R.id.search_view)!!, "+357 Cyprus")
        assertNotNull(Steps.findText(login.findViewById(R.id.my_toolbar)!!, "+357 Cyprus")) // the toolbar's country
        fieldBeforeButton(login, R.id.et_phone_number, R.id.button_send_code)
        login.findViewById<EditText>(R.id.et_phone_number)!!.setText("6912345678")
        login.findViewById<View>(R.id.button_send_code)!!.performClick()
        val codeIntent = Steps.waitForStart(login, LoginActivityStep2::class.java)
        assertEquals("+3576912345678", codeIntent.getStringExtra("PhoneNumber"))

        val step2 = Robolectric.buildActivity(LoginActivityStep2::class.java, codeIntent).setup().get()
        fieldBeforeButton(step2, R.id.et_verification_pin, R.id.p_button_has_verification_code)
        val code = backend.objects("PhoneCode")[codeIntent.getStringExtra("userId")]!!.get("code").asString
        val codeField = step2.findViewById<EditText>(R.id.et_verification_pin)!!
        codeField.setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        step2.findViewById<View>(R.id.p_button_has_verification_code)!!.performClick()
        AppStart.waitFor { ShadowDialog.getLatestDialog() is SweetAlertDialog }
        assertFalse(step2.isFinishing)

        codeField.setText(code)
        step2.findViewById<View>(R.id.p_button_has_verification_code)!!.performClick()
        AppStart.waitFor { step2.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(step2).resultCode)
        val consent = Steps.started(step2, GDPRAfterLoginActivity::class.java)!!

        Robolectric.buildActivity(GDPRAfterLoginActivity::class.java, consent).setup()
        val user = backend.objects("_User").values.first { it.has("phoneNumber") }
        assertEquals("+3576912345678", user["phoneNumber"].asString)
        assertEquals(user["remoteSessionToken"].asString, backend.received("fetchMyUser").last().sessionToken)

        // The number typed again with its country code: the code is sent once in the number.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Steps.tap(again.findViewById(R.id.my_toolbar)!!, "Search")
        Steps.findText(again.findViewById(R.id.search_view)!!, "")!!.text = "Cyp"
        Steps.tap(again.findViewById(R.id.search_view)!!, "+357 Cyprus")
        again.findViewById<EditText>(R.id.et_phone_number)!!.setText("+3576912345678")
        again.findViewById<View>(R.id.button_send_code)!!.performClick()
        assertEquals("+3576912345678", Steps.waitForStart(again, LoginActivityStep2::class.java).getStringExtra("PhoneNumber"))
    }
}
