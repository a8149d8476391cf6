/*
 * Launches the app, then calls the reminder's alarm receiver directly with the application
 * context. It looks up the notification posted under id 9979 and checks that its tap intent
 * targets the tab bar home.
 */
package com.dradavo.instashop.utils

import android.app.NotificationManager
import android.content.Intent
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.tabBar.view.TabBarActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A reminder alarm goes off: its notification opens the home tabs. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    @Test
    fun reminderShowsItsNotificationThatOpensTheHome() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.launch()

        // The receiver is built and called by hand, so no alarm has to be scheduled or fired.
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java))

        // The lookup finds nothing if the reminder is posted under another id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(9979)
        assertEquals(TabBarActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
