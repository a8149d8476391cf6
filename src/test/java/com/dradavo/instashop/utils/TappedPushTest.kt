/*
 * Checks that each kind of push, sent while no app screen is in front, leads from its tapped
 * notification through the splash into the home and on to what that push opens. A list pairs each
 * push payload with a check that runs on the new home. For each entry the loop finishes the
 * previous home, clears notifications, pushes, takes the only notification's tap intent and starts
 * the splash with it.
 */
package com.dradavo.instashop.utils

import android.app.NotificationManager
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.creditCard.BottomSheetPaymentDecclineOptions
import com.dradavo.instashop.order.OrderSteps
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import com.dradavo.instashop.qaRating.view.QaRatingActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.tiping.RateAndTipingActivity
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Pushes come with no screen of the app in front; tapped, each opens through the splash from the home what it opens in front. A plain start opens nothing. */
@RunWith(RobolectricTestRunner::class)
class TappedPushTest {

    @Test
    fun tappedPushOpensFromTheHomeWhatItOpensInFront() {
        var home = AppStart.home()
        Steps.idle()
        // Before any push, a plain start shows no dialog and starts no alert screen.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertNull(Steps.started(home, MyAlertDialog::class.java))
        // The substitution expires 600 seconds from now, so it is still open when its push
        // arrives.
        val expires = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(600))
        // One order carries what every order push below needs: the driver map flag, the payment
        // decline flag and a substitution with one item.
        val id = OrderSteps.ordersTabWithAnOrder(home, "Assigned", """"showDriverMap": true, "needActionForPaymentDecline": true, "substitution": {"expires": "$expires",
            "items": [{"objectId": "prodMilk1", "substitutes": []}]},""").first.get("objectId").asString
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        // Waits, drawing frames, until the latest dialog's window shows the given text.
        fun dialogShows(text: String) = AppStart.waitFor { Steps.frame(); ShadowDialog.getLatestDialog()?.let { Steps.findText(it.window!!.decorView, text) } != null }
        listOf<Pair<String, (TabBarActivity) -> Unit>>(
            """"alert":"Your order is on its way","silent":{"trackOrderId":"$id"}""" to {
                dialogShows("Your order is on its way") // its buttons' words show on the white dialog
                assertNotEquals(Color.WHITE, (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).currentTextColor)
                Steps.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Show map"); Steps.waitForStart(it, OrderStatusWithMapActivity::class.java) },
            """"alert":"Your payment was declined","silent":{"failedonlineorder":"$id"}""" to { h -> AppStart.waitFor { h.supportFragmentManager.fragments.any { it is BottomSheetPaymentDecclineOptions } } },
            """"alert":"Some products are missing","silent":{"substitution":"$id"}""" to { AppStart.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.viewProductsBtn_0694) != null } },
            """"alert":"Rate your order","silent":{"orderReview":"$id"}""" to { OrderSteps.backend.objects("Order")[id]!!.addProperty("status", "Completed") // sent once delivered
                // Two screens in turn: the alert screen started from the home, then the rating
                // screen started from that alert.
                Steps.waitForText(Steps.next(Steps.next(it, MyAlertDialog::class.java), RateAndTipingActivity::class.java).window.decorView, "How was the delivery?") },
            """"alert":"Rate your chat with us","silent":{"qaReview":"msgSupport1"}""" to { Steps.waitForStart(it, QaRatingActivity::class.java) },
            """"alert":"A gift for you","scratchText":"Scratch and win","receipt":"push1","silent":{"coupons":"coupon1"}""" to { dialogShows("Scratch and win") },
        ).forEach { (aps, opens) ->
            home.finish()
            // Clearing notifications first means single() below sees only the notification this
            // push posts.
            manager.cancelAll()
            // Each payload is written without its outer braces, so they are added here to make the
            // full JSON.
            AppStart.push("{$aps}")
            // The saved intent is the one a tap on the notification would start.
            val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
            // The splash started with that intent must lead to a new home; it replaces home, so
            // the next pass finishes this one.
            home = Steps.next(Robolectric.buildActivity(SplashActivity::class.java, tapped).setup().get(), TabBarActivity::class.java)
            // Runs this push's check against the new home.
            opens(home)
        }
    }
}
