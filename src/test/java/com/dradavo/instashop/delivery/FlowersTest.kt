package com.dradavo.instashop.delivery

import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A florist from the home: the recipient's place on the flower map, then the flower shops there, one opened with the order. */
@RunWith(RobolectricTestRunner::class)
class FlowersTest {

    @Test
    fun aFlowerOrderGoesToTheFloristChosen() {
        val data = LocalBackend.shared().data()
        val florist = JsonParser.parseString("""{"objectId": "shopFlowers1", "contactInfo": {"name": "Petal Studio"}, "tags": ["Flowers"],
            "name": "Petal Studio", "enabled": true, "countryId": "GRcountry1", "currency": "EUR", "tz": "Europe/Athens", "cash": true,
            "businessType": {"flowershop": true}, "location": {"__type": "GeoPoint", "latitude": 37.98, "longitude": 23.73},
            "areas": ["athens-centre"], "deliveryRadiusKm": 5, "categories": []}""")
        val flowers = JsonParser.parseString("""{"_id": "flowershop", "businessType": "flowershop", "title": "Flowers",
            "localizedTitle": {"en": "Flowers", "el": "Λουλούδια"}, "thumbnail": "http://127.0.0.1/businessTypes/flowershop.png", "width": 0.5, "marketplace": true}""")
        data.getAsJsonArray("clients").add(florist)
        data.getAsJsonArray("businessTypes").add(flowers)
        try {
            val home = AppStart.home()
            val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
            Steps.tap(root, "Flowers")
            Steps.row(root, "Petal Studio").findViewById<View>(R.id.cardView)!!.performClick()
            val map = Steps.next(home, FlowerDeliveryDetailsActivity::class.java)
            map.findViewById<View>(R.id.confirmButton)!!.performClick()
            // The list holds every shop the stand-in returns (it does not filter businessTypeTypes): laid out whole.
            AppStart.waitFor { Steps.frame(); Steps.layOut(map.window.decorView); Steps.findText(map.window.decorView, "Petal Studio") != null }
            Steps.row(map.window.decorView, "Petal Studio").findViewById<View>(R.id.cardView)!!.performClick()
            val shop = Steps.waitForStart(map, MainActivity::class.java)
            assertNotNull(shop.getParcelableExtra<FlowerOrderModel>("flowerDeliveryDetails"))
            assertEquals("Petal Studio", (map.application as BaseApplication).getArgsShop(true, shop.getLongExtra("com.dradavo.instashop.clientKey", 0)).name)
        } finally {
            data.getAsJsonArray("clients").remove(florist)
            data.getAsJsonArray("businessTypes").remove(flowers)
        }
    }
}
