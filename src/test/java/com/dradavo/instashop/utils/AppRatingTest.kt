/*
 * Sends an app-rating push while the home is shown and answers the alert with its later button. It
 * then polls the backend's user record until the answer is stored under appRating with the rating
 * "later".
 */
package com.dradavo.instashop.utils

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** An app rating push asks the user to rate the app; the answer reaches the user's record. */
@RunWith(RobolectricTestRunner::class)
class AppRatingTest {

    @Test
    fun appRatingPushAsksForARatingThatReachesTheUsersRecord() {
        val home = AppStart.home()
        AppStart.push("""{"alert":"Enjoying the app?","silent":{"appRating":true}}""")
        // The alert screen must have been started before its dialog's button can be looked up.
        Steps.next(home, MyAlertDialog::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.laterBtn_00fa)!!.performClick()

        val user = LocalBackend.shared().objects("_User")[AccountPath.userId()]!!
        // The answer reaches the backend asynchronously, so the test waits for the field before
        // reading it.
        AppStart.waitFor { user.has("appRating") }
        assertEquals("later", user["appRating"].asJsonObject["rating"].asString)
    }
}
