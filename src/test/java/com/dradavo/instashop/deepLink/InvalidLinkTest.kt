package com.dradavo.instashop.deepLink

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.Steps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A link whose code the server does not know: the home shows the server's error (its title and text). */
@RunWith(RobolectricTestRunner::class)
class InvalidLinkTest {

    @Test
    fun anInvalidLinkShowsTheServersError() {
        AppStart.home()
        openLink("no-such-shop")
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        Steps.waitForText(ShadowDialog.getLatestDialog().window!!.decorView, "Invalid link\nThis link is no longer valid.")
    }
}
