package com.dradavo.instashop.utils

import android.app.Notification
import android.app.NotificationManager
import android.view.MotionEvent
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.InstaShopApp
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.dradavo.instashop.splash.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** A push reaches the app as Firebase hands it over: its notification opens the splash with the message; a new token goes on the installation; a push with a reward shows the scratch card, its claim button naming the reward and keeping its coupon. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scratched card's pixels
class PushNotificationTest {

    @Test
    fun pushShowsItsNotificationOrScratchCardAndANewTokenIsStored() {
        val app = RuntimeEnvironment.getApplication() as InstaShopApp
        val home = AppStart.home()
        AppStart.push("""{"alert":"Your order is on its way","silent":{"appRating":false}}""")

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(993)
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getStringExtra("ExtraData")!!.contains("Your order is on its way"))

        Robolectric.buildService(MyFirebaseMessagingServiceV2::class.java).create().get().onNewToken("fcm-token-1")
        AppStart.waitFor { LocalBackend.shared().objects("_Installation").values.any { it.get("fcmToken")?.asString == "fcm-token-1" } }

        // A push that offers a scratch card (its receipt names a push with a reward, its coupons a coupon): the card shows
        // with the reward; "Leave" on it, then "Leave" on its warning, closes it.
        val scratchPush = """{"alert":"A gift for you","scratchText":"Scratch and win","receipt":"push1","silent":{"coupons":"couponWelcome1"}}"""
        AppStart.push(scratchPush)
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        var card = ShadowDialog.getLatestDialog().window!!.decorView
        Steps.waitForText(card, "Scratch and win")
        assertEquals("50", card.findViewById<TextView>(R.id.reward_amount)!!.text.toString())
        Steps.tap(card, "Leave")
        Steps.tap(card.findViewById(R.id.exitWarningLayout)!!, "Leave")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Shown again: "Stay" on its warning goes back to the card.
        AppStart.push(scratchPush)
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        card = ShadowDialog.getLatestDialog().window!!.decorView
        Steps.tap(card, "Leave")
        val warning = card.findViewById<android.view.View>(R.id.exitWarningLayout)!!
        Steps.tap(warning, "Stay")
        AppStart.waitFor { Steps.frame(); warning.visibility == android.view.View.GONE && ShadowDialog.getLatestDialog().isShowing }
        // Scratched away, stroke by stroke down the card: the claim button names the card's reward.
        val scratch = card.findViewById<android.view.View>(R.id.scratch_view)!!
        for (y in 0..scratch.height step 20) for ((x, action) in listOf(0 to MotionEvent.ACTION_DOWN, scratch.width to MotionEvent.ACTION_UP))
            scratch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        // Claimed: the coupon is kept for the user, and the discounts that open list it (with points, their details open).
        LocalBackend.shared().objects("_User")[AccountPath.userId()]!!.addProperty("instapoints", 50)
        Steps.tap(card, "Get your 50 coupon")
        val discounts = Steps.next(home, DiscountsActivity::class.java).window.decorView
        Steps.tap(discounts, "View details")
        Steps.waitForText(discounts, "WELCOME5")
        assertEquals(listOf("couponWelcome1"), LocalBackend.shared().objects("UserCoupon").values.filter { it["user"].asString == AccountPath.userId() }.map { it["coupon"].asString })
    }
}
