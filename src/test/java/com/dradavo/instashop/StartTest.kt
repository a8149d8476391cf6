package com.dradavo.instashop

import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the launcher signs in anonymously against the backend stand-in, then asks for the first delivery address. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunSignsInAndAsksForTheDeliveryAddress() {
        val next = AppStart.launch()
        assertEquals(LocationActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("firstAddress", false))
        assertEquals(1, LocalBackend.shared().received("manageDeviceInstallation").size)
    }
}
