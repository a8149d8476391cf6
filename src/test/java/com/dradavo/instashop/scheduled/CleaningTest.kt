package com.dradavo.instashop.scheduled

import android.os.Looper
import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleaningTest {

    @Test
    fun aCleaningSessionIsPricedAndOrdered() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(root, "Cleaning")
        Steps.row(root, "Sparkle Cleaning").findViewById<View>(R.id.cardView)!!.performClick()
        val form = Steps.next(home, ScheduledActivity::class.java)
        Steps.idle()
        Steps.layOut(form.window.decorView)
        println("FORM: " + Steps.texts(form.window.decorView))
    }
}
