package com.dradavo.instashop.account

import android.view.View
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.Steps
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.myAccount.InputServerActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An admin's account tab: the admin row opens the server screen, which keeps the server the app calls from its next start. */
@RunWith(RobolectricTestRunner::class)
class AdminServerTest {

    @Test
    fun anAdminSetsTheServer() {
        val backend = LocalBackend.shared()
        // The admin panel is on for Android and the first run's phone is a super admin (input of this test).
        val config = backend.data().getAsJsonObject("config")
        config.add("adminPanel", JsonParser.parseString("{\"android\": true}"))
        config.add("superAdmins", JsonParser.parseString("[\"6900000001\"]"))
        val home = AppStart.home()
        backend.create("Admin", JsonParser.parseString("{\"enabled\": true, \"authPin\": \"4321\", \"user\": \"${AccountPath.userId()}\"}").asJsonObject)
        AccountPath.tap(AccountPath.accountTab(home), "AREA 51")

        val server = Steps.next(home, InputServerActivity::class.java)
        server.findViewById<EditText>(R.id.serverUrlInput)!!.setText("http://localhost:1337/parse")
        server.findViewById<View>(R.id.saveServerButton)!!.performClick()
        assertEquals("http://localhost:1337/parse", server.getSharedPreferences("MY_SERVER_SETTINGS", 0).getString("serverUrl", null))
        // A blank entry leaves no server saved: the next start calls the default one.
        AccountPath.tap(AccountPath.accountTab(home), "AREA 51")
        Steps.next(home, InputServerActivity::class.java).run { findViewById<EditText>(R.id.serverUrlInput)!!.setText(" "); findViewById<View>(R.id.saveServerButton)!!.performClick() }
        assertEquals(null, server.getSharedPreferences("MY_SERVER_SETTINGS", 0).getString("serverUrl", null))
        assertEquals("4321", AccountPath.app.getSharedPreferences(AccountPath.app.packageName + "_preferences", 0).getString("authPin", null))
    }
}
