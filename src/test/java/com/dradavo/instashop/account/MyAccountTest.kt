/*
 * Replaces the device geocoder with a Robolectric shadow so every point resolves to one address in
 * Athens, then opens the account tab. The tab must show its four main rows. A new
 * getCountryByIdOrCode request must carry GR, the geocoder's country code. The personal details
 * row must then start its screen.
 */
package com.dradavo.instashop.account

import com.dradavo.instashop.Steps
import android.location.Address
import android.location.Geocoder
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.personalDetails.view.PersonalDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The device's geocoder: every point is in Athens, Greece (input of the test; Robolectric's geocoder knows no place). */
@Implements(Geocoder::class)
class AthensGeocoder {
    /**
     * Ignores maxResults and returns the given coordinates in the address, so it sits at the
     * device's own point.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOf(Address(Locale.ENGLISH).apply {
        countryName = "Greece"; countryCode = "GR"; locality = "Athens"; setAddressLine(0, "Ermou 12, Athens")
        this.latitude = latitude; this.longitude = longitude
    })
}

/** The account tab: its rows, the user's country data fetched by the country's code, the personal details row. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AthensGeocoder::class])
class MyAccountTest {

    private val backend = LocalBackend.shared()

    @Test
    fun showsTheAccountRows() {
        val home = AppStart.home()
        // Counts requests before the tab opens, so only newer ones are judged. The first new one
        // is at index before: with 3 earlier calls, it is the fourth, at index 3.
        val before = backend.received("getCountryByIdOrCode").size
        val list = AccountPath.accountTab(home)
        for (text in listOf("Personal details", "Delivery addresses", "Discounts", "Settings")) {
            assertNotNull(text, Steps.findText(list, text))
        }
        // Waits for at least one request beyond the earlier count before reading it.
        AppStart.waitFor { backend.received("getCountryByIdOrCode").size > before }
        assertEquals("GR", backend.received("getCountryByIdOrCode")[before].string("countryCode"))

        AccountPath.tap(list, "Personal details")
        Steps.next(home, PersonalDetailsActivity::class.java)
    }
}
