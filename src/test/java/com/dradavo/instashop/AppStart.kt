package com.dradavo.instashop

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentEditAddressDetailsBinding
import com.dradavo.instashop.delivery.view.EditAddressDetailsFragment
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.splash.view.AppIntroFragment
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.MyFirebaseMessagingServiceV2
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the app as a user does: the launcher, the intro pages, then the home tabs, against the backend stand-in. */
object AppStart {

    init {
        System.setProperty("instashop.defaultServerUrl", LocalBackend.shared().url())
        // Retrofit hands replies to the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik")
        // A failure on a background thread (Firebase's own threads among them) would otherwise end the test JVM
        // through Crashlytics' handler; it is printed instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in $thread: $error") }
    }

    /** Called with each screen the start shows, as it shows it (the start command prints and draws them). */
    var onScreen: (android.app.Activity) -> Unit = {}

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    fun waitFor(condition: () -> Boolean) {
        var rounds = 0
        while (!condition() && rounds++ < 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            java.util.concurrent.TimeUnit.MILLISECONDS.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /** Firebase delivers a push whose data holds this "aps" JSON to the app's messaging service. */
    fun push(aps: String) = Robolectric.buildService(MyFirebaseMessagingServiceV2::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("instashop@fcm.googleapis.com").addData("aps", aps).build())

    fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The launcher through sign-in to the screen it opens next; taps through the intro on a first run. */
    fun launch(allowLocation: Boolean = true): Intent {
        goOnline()
        // The user allows the location access that the intro asks for (else leaves its dialog unanswered).
        if (allowLocation) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Firebase Sessions binds its lifecycle service, which the host runs: here a messenger that takes its messages.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intro = splash.supportFragmentManager.fragments.firstOrNull { it is AppIntroFragment }
        if (intro != null) repeat(2) {
            onScreen(splash)
            intro.requireView().findViewById<View>(R.id.skip_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (!allowLocation) shadowOf(splash).nextStartedActivity
        var next: Intent? = null
        waitFor { next = shadowOf(splash).peekNextStartedActivity(); next != null }
        return next!!
    }

    /**
     * The first run to the home tabs: launch(), then the location screen as a user drives it: the map stands where the
     * user's IP places them (the stand-in's geoIpLocations), the user confirms the pin, fills the address form (the
     * phone number comes back from the login screen the phone field opens) and saves it.
     */
    fun home(): TabBarActivity {
        val location = firstLocation()
        pickAddress(location)
        var tabs: Intent? = null
        waitFor {
            tabs = Steps.started(location, TabBarActivity::class.java) ?: tabs
            tabs != null
        }
        return Robolectric.buildActivity(TabBarActivity::class.java, tabs).setup().get()
    }

    /** launch(), then the location screen the first run opens, once the user's IP has placed them. */
    fun firstLocation(): LocationActivity {
        val next = launch()
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        waitFor { KotlinUtils.getLocationJson(app).get("ip").asString.isNotEmpty() }
        val location = Robolectric.buildActivity(LocationActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        onScreen(location)
        return location
    }

    /** On the location screen: the user confirms the point the map shows, fills the address form and saves it. */
    fun pickAddress(location: LocationActivity, street: String = "12 Ermou Street") {
        location.findViewById<View>(R.id.confirmButton)!!.performClick()
        waitFor { location.supportFragmentManager.findFragmentById(R.id.container) is EditAddressDetailsFragment }
        val form = DataBindingUtil.getBinding<FragmentEditAddressDetailsBinding>(
            location.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        form.postalCodeInput.setText(street)
        form.streetInput.setText("Floor 3")
        form.apartmentInput.setText("maria@example.com")
        form.phoneInput.setText("Maria")
        form.noteInput.performClick()
        val login = shadowOf(location).nextStartedActivityForResult
        shadowOf(location).receiveResult(login.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("phoneNumber", "6900000001").putExtra("suffix", "+30"))
        shadowOf(Looper.getMainLooper()).idle()
        onScreen(location)
        form.saveButton.performClick()
    }
}
