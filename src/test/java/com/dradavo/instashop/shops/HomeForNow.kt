package com.dradavo.instashop.shops

import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.models.pojo_models.LocationInfo
import com.dradavo.instashop.tabBar.view.TabBarActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Lets time pass on the main thread (frames, debounces) while waiting. */
fun frame() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

/** TEMPORARY until AppStart.home() lands on main: the place chosen kept as the location screen would keep it, then the home. */
fun homeForNow(): TabBarActivity {
    AppStart.launch()
    val app = RuntimeEnvironment.getApplication() as BaseApplication
    val details = DeliveryDetails()
    details.setLocation(DeliveryDetailsLocation().apply { setLatitude(37.9838); setLongitude(23.7275) })
    details.setLocationInfo(LocationInfo().apply { setLocality("Athens"); setCountry("Greece"); setCountryCode("GR") })
    app.updateDeliveryLocation(details)
    app.setLocationInfo(details.locationInfo)
    app.setSelectedLocation(details.location)
    app.setCurrentDeliveryDetails(details)
    return Robolectric.buildActivity(TabBarActivity::class.java).setup().get()
}
