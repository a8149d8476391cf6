package com.dradavo.instashop.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.gdpr.view.GDPRAfterLoginActivity
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in by phone from the account tab: the code sent, a wrong code refused, the right one logs in, then the consent screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val backend = LocalBackend.shared()

    /** The home tabs as the splash opens them once a location is picked (AppStart.home() once it is on main). */
    private fun home(): TabBarActivity {
        AppStart.launch()
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.selectedLocation = DeliveryDetailsLocation().apply { latitude = 37.98; longitude = 23.73 }
        app.locationInfo = LocationInfo().apply { country = "GR"; countryCode = "GR" }
        app.countryCode = "GR"
        return Robolectric.buildActivity(TabBarActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TabBarActivity::class.java)).setup().get()
    }

    @Test
    fun signsInByPhoneAndAsksForConsent() {
        // The user's country asks for GDPR consent (input of this test).
        backend.data().getAsJsonArray("countries")[0].asJsonObject.add("options", JsonParser.parseString("{\"gdpr\": true}"))
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_account
        Steps.idle()
        val list = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 4000); list.findViewById<View>(R.id.footerSecondaryText) != null }
        list.findViewById<View>(R.id.footerSecondaryText)!!.performClick()

        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.et_phone_number)!!.setText("6912345678")
        login.findViewById<View>(R.id.button_send_code)!!.performClick()
        var codeIntent: Intent? = null
        AppStart.waitFor { codeIntent = codeIntent ?: Steps.started(login, LoginActivityStep2::class.java); codeIntent != null }
        assertEquals("+306912345678", codeIntent!!.getStringExtra("PhoneNumber"))

        val step2 = Robolectric.buildActivity(LoginActivityStep2::class.java, codeIntent).setup().get()
        val code = backend.objects("PhoneCode")[codeIntent!!.getStringExtra("userId")]!!.get("code").asString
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
        assertEquals("+306912345678", user["phoneNumber"].asString)
        assertEquals(user["remoteSessionToken"].asString, backend.received("fetchMyUser").last().sessionToken)
    }
}
