package com.dradavo.instashop.delivery

import android.widget.FrameLayout
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.viewholder.AddressViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    /** The home's address row for a place the map named with one line (as the "unnamed road" it gives when the geocoder finds none). */
    @Test
    fun aOneLineAddressIsShownAlone() {
        val row = AddressViewHolder.create(FrameLayout(RuntimeEnvironment.getApplication()), null)
        row.bind(LocationInfo().apply { lines = listOf("Unnamed Road") })
        assertEquals("Unnamed Road", row.itemView.findViewById<TextView>(R.id.addressText)!!.text.toString())
    }
}
