package com.dradavo.instashop.splash.view

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivitySplashBinding
import com.dradavo.instashop.delegates.permissions.PermissionDelegate
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.splash.viewModel.SplashActivityViewModel
import com.dradavo.instashop.splash.viewModel.SplashActivityViewModelFactory
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.utils.DeepLinkManager
import com.dradavo.instashop.utils.location.LocationProviderCallback
import com.dradavo.instashop.utils.location.LocationProviderManager
import org.json.JSONObject

/**
 * Launcher: offline it shows NoInternetFragment, on first run (no local installation yet)
 * AppIntroFragment; then it fetches the global config, signs the user in (anonymously when no user is stored) and opens the
 * home tabs once the view model reports mainReady and the texts' fetch has ended, or the location screen when no address is stored.
 * It applies the language chosen in the settings, and fetches that language's texts once the config is loaded.
 */
class SplashActivity : BaseActivity(), LocationProviderCallback, AppIntroFragment.ParentCallbacks,
    NoInternetFragment.ParentCallbacks {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var viewModel: SplashActivityViewModel
    private val locationPermissionDelegate by lazy { PermissionDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language chosen in the settings, for the screens this start opens.
        (application as BaseApplication).applySavedLanguage(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        binding.versionText.text = packageManager.getPackageInfo(packageName, 0).versionName
        viewModel = ViewModelProvider(this, SplashActivityViewModelFactory(application, packageName, this))[SplashActivityViewModel::class.java]
        viewModel.getMainReady().observe(this) { openHomeWhenReady() }
        viewModel.getTranslationsFetched().observe(this) { openHomeWhenReady() }
        viewModel.getLoginRequired().observe(this) { required ->
            if (required == true) viewModel.clearLoginRequired()
        }
        // Once the config is in, the display language's texts changed since its last fetch; the fetch's time is kept.
        val language = (application as BaseApplication).displayLanguage
        val settings = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
        viewModel.getConfigLoaded().observe(this) { loaded ->
            if (loaded == true) viewModel.fetchSpecificTranslation(language, settings.getLong("translationsUpdatedAt_$language", 0), SplashActivity::class.java.simpleName)
        }
        viewModel.getTranslationTimestamp().observe(this) { timestamp ->
            if (timestamp != null) {
                settings.edit().putLong("translationsUpdatedAt_$language", timestamp).apply()
                viewModel.clearTranslationTimestamp()
            }
        }
        // A link the app is opened with is kept for the home tabs.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this) { DeepLinkManager.handleDynamicLink(this, it) }
        // A tapped push brings its message (MyFirebaseMessagingServiceV2's ExtraData): what its "aps" and their "silent" ask for is kept for the home tabs.
        val aps = runCatching { JSONObject(intent.getStringExtra("ExtraData")!!).optJSONObject("aps") }.getOrNull()
        if (aps != null) DeepLinkManager.handleNotificationData(this, aps, aps.optJSONObject("silent"))
        start()
    }

    private fun start() {
        when {
            !isOnline() -> showFragment(NoInternetFragment().also { it.setParentCallbacks(this) })
            viewModel.getInstallation() == null -> showFragment(AppIntroFragment().also { it.setParentCallbacks(this) })
            else -> proceed()
        }
    }

    private fun isOnline(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.splashBg, fragment).commit()
    }

    override fun proceed() {
        viewModel.fetchGlobalConfig(SplashActivity::class.java.simpleName, true)
        val user = viewModel.getCurrentUser()
        if (user == null) viewModel.loginAnonymously()
        else viewModel.fetchMyUser(SplashActivity::class.java.simpleName, user, null, false)
    }

    override fun getPermissionDelegate(): PermissionDelegate? = locationPermissionDelegate

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationPermissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getLocationProviderManager(): LocationProviderManager? = viewModel.getLocationManager()

    override fun onConnectionRestored() {
        supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commit() }
        start()
    }

    override fun onLocationReceived() {
        viewModel.saveUserLocation()
    }

    /** Once the user is ready and the display language's text fetch has ended, so the home opens in that language. */
    private fun openHomeWhenReady() {
        if (viewModel.getMainReady().value == true && viewModel.getTranslationsFetched().value == true) {
            viewModel.clearMainReady()
            openHome()
        }
    }

    /** The home tabs, or first the delivery location when none is stored. */
    private fun openHome() {
        viewModel.getDeliveryDetails()
        if ((application as BaseApplication).selectedLocation == null) {
            startActivity(Intent(this, LocationActivity::class.java).putExtra("firstAddress", true))
        } else {
            startActivity(Intent(this, TabBarActivity::class.java))
        }
        finish()
    }
}
