package com.dradavo.instashop.delivery

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.ipBlock.view.IPBlockingActivity
import com.dradavo.instashop.utils.KotlinUtils
import android.os.Looper
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A first run from an address the backend blocks: the location screen's validity check opens the blocking screen. */
@RunWith(RobolectricTestRunner::class)
class IPBlockingTest {

    @Test
    fun aBlockedAddressGetsTheBlockingScreen() {
        val blocked = LocalBackend.shared().data().getAsJsonArray("blockedIps")
        blocked.add(JsonPrimitive("127.0.0.1"))
        try {
            val next = AppStart.launch()
            AppStart.waitFor { KotlinUtils.getLocationJson(RuntimeEnvironment.getApplication() as BaseApplication).get("ip").asString.isNotEmpty() }
            val location = Robolectric.buildActivity(LocationActivity::class.java, next).setup().get()
            // The screen checks the user once the location access it asked for is confirmed, 300 ms on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val screen = Steps.next(location, IPBlockingActivity::class.java)
            // A blocked address is a ban: its own text, not the one for places the service does not reach.
            Steps.waitForText(screen.window.decorView, "Orders cannot be placed from this account or network.")
            assertFalse(screen.findViewById<android.view.View>(R.id.rightActionButton)!!.isShown) // no job here
        } finally {
            blocked.remove(JsonPrimitive("127.0.0.1"))
        }
    }
}
