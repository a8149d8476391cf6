package com.dradavo.instashop.delivery

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first run: the user confirms the point the map shows, fills the address form and the home tabs open. */
@RunWith(RobolectricTestRunner::class)
class FirstLocationTest {

    @Test
    fun theFirstAddressIsSavedAndTheHomeOpens() {
        val home = AppStart.home()
        val saved = LocalBackend.shared().objects("DeliveryDetails").values.single()
        assertEquals("Maria", saved.get("name").asString)
        assertEquals(37.9755, saved.getAsJsonObject("location").get("latitude").asDouble, 1e-4)
        val selected = (home.application as BaseApplication).selectedLocation
        assertEquals(23.7348, selected.longitude.toDouble(), 1e-4)
    }
}
