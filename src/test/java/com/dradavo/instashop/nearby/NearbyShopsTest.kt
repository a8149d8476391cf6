package com.dradavo.instashop.nearby

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.mapbox.mapboxsdk.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nearby tab of the home: the shops near the user are listed (and put on the map), and a shop tapped opens. */
@RunWith(RobolectricTestRunner::class)
class NearbyShopsTest {

    @Test
    fun theNearbyTabListsTheShopsNearTheUserAndOpensOne() {
        val backend = LocalBackend.shared()
        val home = AppStart.home()
        // The home asks for the shops near the user, then for their data, which the nearby tab lists.
        AppStart.waitFor { SuperStoreAndMarketPlaceRepository.fifthClients != null }
        assertTrue(backend.received("getNearByClients").isNotEmpty())

        Steps.tap(home.findViewById(R.id.bottomNavigation)!!, "Nearby") // the tab's label shows, and a tap opens it
        val list = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.optionsList)!!
        AppStart.waitFor { Steps.frame(); Steps.layOut(list); Steps.findText(list, "Village Bakery") != null }
        assertTrue(Steps.texts(list).containsAll(listOf("Fresh Market", "Corner Pharmacy", "Village Bakery")))
        // The toolbar's word "Contact" is wider than its button's art: the button spans the whole word, so a tap on its first letters reaches it.
        val word = Steps.findText(home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView(), "Contact")!!
        val contact = (word.parent as android.view.View).findViewById<android.view.View>(R.id.contactButton)!!
        assertTrue(word.width >= word.paint.measureText("Contact") && contact.left <= word.left && contact.right >= word.right)
        var markers = 0
        home.findViewById<MapView>(R.id.googleMap)!!.getMapAsync { markers = it.style!!.getSource("GEOJSON_SOURCE_ID")!!.featureCollection.features()!!.size }
        AppStart.waitFor { Steps.frame(); markers == 3 }

        Steps.tap(list, "Village Bakery")
        val opened = Steps.waitForStart(home, MainActivity::class.java)
        assertTrue(opened.hasExtra("com.dradavo.instashop.clientKey"))
        AppStart.waitFor { backend.objects("NearByClientVisit").isNotEmpty() }
        assertEquals("shopBakery1", backend.received("enteredNearByClient").last().string("clientId"))
        assertEquals("shopBakery1", backend.objects("NearByClientVisit").values.single().get("client").asString)
    }
}
