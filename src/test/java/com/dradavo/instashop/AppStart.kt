package com.dradavo.instashop

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.splash.view.AppIntroFragment
import com.dradavo.instashop.splash.view.SplashActivity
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
    }

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    fun waitFor(condition: () -> Boolean) {
        var rounds = 0
        while (!condition() && rounds++ < 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            java.util.concurrent.TimeUnit.MILLISECONDS.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The launcher through sign-in to the screen it opens next; taps through the intro on a first run. */
    fun launch(): Intent {
        goOnline()
        // The user allows the location access that the intro asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Firebase Sessions binds its lifecycle service, which the host runs: here a messenger that takes its messages.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intro = splash.supportFragmentManager.fragments.firstOrNull { it is AppIntroFragment }
        if (intro != null) repeat(2) {
            intro.requireView().findViewById<View>(R.id.skip_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        var next: Intent? = null
        waitFor { next = shadowOf(splash).peekNextStartedActivity(); next != null }
        return next!!
    }
}
