package com.dradavo.instashop.utils

import android.app.Notification
import android.app.NotificationManager
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.InstaShopApp
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.splash.view.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push reaches the app as Firebase hands it over: its notification opens the splash with the message; a new token goes on the installation. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun pushShowsItsNotificationThatOpensTheSplashAndANewTokenIsStored() {
        val app = RuntimeEnvironment.getApplication() as InstaShopApp
        AppStart.launch()
        val service = Robolectric.buildService(MyFirebaseMessagingServiceV2::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("instashop@fcm.googleapis.com")
            .addData("aps", """{"alert":"Your order is on its way","silent":{"appRating":false}}""").build())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(993)
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getStringExtra("ExtraData")!!.contains("Your order is on its way"))

        service.onNewToken("fcm-token-1")
        AppStart.waitFor { LocalBackend.shared().objects("_Installation").values.any { it.get("fcmToken")?.asString == "fcm-token-1" } }
    }
}
