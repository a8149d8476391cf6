package com.dradavo.instashop.delivery

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.EditAddressDetailsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first address form saved with its street left empty: the form stays open on the field and nothing is saved. */
@RunWith(RobolectricTestRunner::class)
class AddressFormTest {

    @Test
    fun anEmptyStreetIsNotSaved() {
        val location = AppStart.firstLocation()
        AppStart.pickAddress(location, street = "")
        repeat(20) { Steps.frame() }
        assertTrue(location.supportFragmentManager.findFragmentById(R.id.container) is EditAddressDetailsFragment)
        assertFalse(location.isFinishing)
        assertTrue(LocalBackend.shared().objects("DeliveryDetails").isEmpty())
    }
}
