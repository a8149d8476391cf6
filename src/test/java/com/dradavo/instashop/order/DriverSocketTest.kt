package com.dradavo.instashop.order

import android.view.View
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.backend.TrackingSocket
import com.dradavo.instashop.orderStatus.view.OrderStatusWithMapActivity
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The map of an order on its way: the drivers' socket tells where the driver is and when they arrive, again as it changes. */
@RunWith(RobolectricTestRunner::class)
class DriverSocketTest {

    @Test
    fun showsTheDriversTimeToArrival() {
        System.setProperty("instashop.driverAppSocketsEndpointPath", TrackingSocket.url(LocalBackend.shared()))
        val home = AppStart.home()
        val (order, list) = OrderSteps.placedOrderOnTab(home, status = "Assigned", more = "{\"showDriverMap\": true, " +
            "\"driverLocation\": {\"latitude\": 37.98, \"longitude\": 23.72, \"bearing\": 90.0}, \"driverEtaSeconds\": 720}")
        OrderSteps.chooseOption(home, list, 0)
        val map = Steps.waitForStart(home, OrderStatusWithMapActivity::class.java)

        // The map SDK's part: Google Play services' maps are not there under Robolectric; the screen gets a map whose
        // renderer draws nothing, ready before the socket's handshake ends (as on a device, where it takes the network).
        BitmapDescriptorFactory.zza(nothing(zzi::class.java))
        val controller = Robolectric.buildActivity(OrderStatusWithMapActivity::class.java, map).create()
        controller.get().onMapReady(GoogleMap(nothing(IGoogleMapDelegate::class.java)))
        val screen = controller.start().postCreate(null).resume().visible().get()

        val minutes = screen.findViewById<TextView>(R.id.minutesText)!!
        AppStart.waitFor { Steps.frame(); minutes.isShown && minutes.text.toString() == "12" }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingIndicator)!!.visibility)
        // The driver app reports a new time to arrival: the socket sends it, the screen shows it.
        order.addProperty("driverEtaSeconds", 300)
        AppStart.waitFor { Steps.frame(); minutes.text.toString() == "5" }
        assertEquals(setOf("5_${order.get("objectId").asString}"), AccountPath.app.getSharedPreferences("MY_GLOBAL_SETTINGS", 0)
            .getStringSet("latestETASavedPerOrderId", null))
    }

    /** An implementation that does nothing: interfaces come back as such, places as 0,0, numbers as 0, booleans false. */
    private fun <T> nothing(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val returned = method.returnType
        when {
            returned.isInterface -> nothing(returned)
            returned == String::class.java -> "nothing"
            returned == LatLng::class.java -> LatLng(0.0, 0.0)
            returned == VisibleRegion::class.java -> LatLng(0.0, 0.0).let { VisibleRegion(it, it, it, it, LatLngBounds(it, it)) }
            returned == Boolean::class.javaPrimitiveType -> false
            returned.isPrimitive && returned != Void.TYPE -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(returned, 1), 0)
            else -> null
        }
    })!!
}
