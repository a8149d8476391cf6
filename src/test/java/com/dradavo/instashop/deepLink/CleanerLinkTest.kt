/*
 * Opens a cleaner's link through openLink, waits for the scheduling screen and checks the cleaning
 * client the application then holds.
 */
package com.dradavo.instashop.deepLink

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.Steps
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A link to a cleaner: its scheduling opens, for that cleaner. */
@RunWith(RobolectricTestRunner::class)
class CleanerLinkTest {

    @Test
    fun aCleanersLinkOpensItsScheduling() {
        // The home is set up first; the activity it returns is not needed.
        AppStart.home()
        val tabs = openLink("sparkle-cleaning")
        Steps.waitForStart(tabs, ScheduledActivity::class.java)
        assertEquals("shopClean1", (tabs.application as BaseApplication).cleaningClient.objectId)
    }
}
