package com.dradavo.instashop.tabBar.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.databinding.ActivityTabBarBinding
import com.dradavo.instashop.deepLink.DeepLinkShopsMarketPlaceV2
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.myAccount.view.MyAccountFragment
import com.dradavo.instashop.nearby.view.NearbyFragment
import com.dradavo.instashop.nearby.view.NEARBY_TABBAR_TITLE
import com.dradavo.instashop.order.view.OrderHistoryFragment
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.shops.view.DashboardFragment
import com.dradavo.instashop.sws.view.SwsShopsMarketPlaceActivity
import com.dradavo.instashop.tabBar.viewModel.TabBarViewModel
import com.dradavo.instashop.tabBar.viewModel.TabBarViewModelFactory
import com.dradavo.instashop.utils.MyAlertDialog
import com.dradavo.instashop.utils.location.LocationProviderCallback
import org.json.JSONArray

/**
 * Home screen: the bottom navigation switches between the shops dashboard, nearby shops, the
 * order history and the account.
 */
class TabBarActivity : BaseActivity(), LocationProviderCallback {

    private lateinit var binding: ActivityTabBarBinding
    private lateinit var viewModel: TabBarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_bar)
        val clientKey = intent.getLongExtra("com.dradavo.instashop.clientKey", 0L)
        viewModel = ViewModelProvider(this, TabBarViewModelFactory(application, this, clientKey))[TabBarViewModel::class.java]
        binding.bottomNavigation.inflateMenu(R.menu.tab_bar_menu)
        // The tabs' titles in the display language, as every other text.
        mapOf(R.id.tab_bar_home to "home_tabBar_title", R.id.tab_bar_nearby to NEARBY_TABBAR_TITLE, R.id.tab_bar_orders to "orders_tabBar_title",
            R.id.tab_bar_account to "account_tabBar_title").forEach { (id, key) -> binding.bottomNavigation.menu.findItem(id).title = (application as BaseApplication).translate(key) }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        if (savedInstanceState == null) showTab(R.id.tab_bar_home)
        viewModel.checkTokenExistence()
        // The shops near the delivery place until the device's own location comes.
        (application as BaseApplication).selectedLocation?.run { viewModel.setLocation(latitude ?: 0.0, longitude ?: 0.0) }
        viewModel.getShopsAvailable().observe(this) { if (it == true) viewModel.checkForNearByInGetClients(nearByClientIds()) }
        viewModel.getNearByClients()
        viewModel.fetchInstantOrdersBadge()
        // The orders tab counts the instant orders still on their way.
        viewModel.getInstantOrdersBadge().observe(this) { orders ->
            orders ?: return@observe
            viewModel.clearInstantOrdersBadge()
            binding.bottomNavigation.getOrCreateBadge(R.id.tab_bar_orders).apply { number = orders.size; isVisible = orders.isNotEmpty() }
        }
        openDeepLink()
    }

    /** A link the app was opened with (DeepLinkManager keeps it as mDeepLink) opens its shop, product, cleaner or florist, or its shops to choose from. */
    private fun openDeepLink() {
        val settings = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
        val paths = settings.getString("mDeepLink", null)?.split("/") ?: return
        settings.edit().remove("mDeepLink").apply()
        val app = application as BaseApplication
        viewModel.getSingleClient().observe(this) { client ->
            if (client == null) return@observe
            viewModel.clearSingleClient()
            val clientKey = System.currentTimeMillis()
            app.setCurrentClient(client, clientKey)
            // A product's link (its id after the shop's slug) opens the product, where the user picks the shop.
            val next = paths.getOrNull(6)?.let { Intent(this, DeepLinkShopsMarketPlaceV2::class.java).putExtra("productId", it) }
            startActivity((next ?: Intent(this, MainActivity::class.java)).putExtra("com.dradavo.instashop.clientKey", clientKey))
        }
        // A cleaner's link opens its scheduling (the view model kept it as the last client), a florist's the flower
        // delivery, as Client.handleClient opens them; an invalid link shows the server's error.
        viewModel.getCleanerFound().observe(this) { found ->
            if (found != true) return@observe
            viewModel.clearCleanerFound()
            startActivity(Intent(this, ScheduledActivity::class.java))
        }
        viewModel.getFlowerShopFound().observe(this) { found ->
            if (found != true) return@observe
            viewModel.clearFlowerShopFound()
            startActivity(Intent(this, FlowerDeliveryDetailsActivity::class.java))
        }
        // A link naming several shops: the shops the view model kept, to choose from on the other-shops screen.
        viewModel.getMultipleClientsFound().observe(this) { found ->
            if (found != true) return@observe
            viewModel.clearMultipleClientsFound()
            SuperStoreAndMarketPlaceRepository.fourthClients = SuperStoreAndMarketPlaceRepository.firstClients
            startActivity(Intent(this, SwsShopsMarketPlaceActivity::class.java))
        }
        viewModel.getErrorMessage().observe(this) { message ->
            if (message == null) return@observe
            viewModel.clearErrorMessage()
            app.showMessage(message, this)
        }
        viewModel.getClientOrDeliveryDetailsForDynamicLink(GetClientsOrDeliveryDetailsDynamicLinkHelper(paths.getOrNull(5),
            app.selectedLocation?.latitude, app.selectedLocation?.longitude, paths.getOrNull(4) == "client",
            paths.getOrNull(4) == "company", app.currentDeliveryDetails?.objectId, app.buildSystemInfo()))
    }

    override fun onResume() {
        super.onResume()
        (application as BaseApplication).setCurrentActivity("TabBarActivity", this, null)
        openTappedPush(application as BaseApplication)
    }

    /**
     * What a tapped push asked for (SplashActivity keeps it through DeepLinkManager.handleNotificationData) opens here, as
     * MyFirebaseMessagingServiceV2 opens it with the app in front. MyAlertDialog reads and clears its own values, as do
     * handleOrderPush, handleDeclinedOrder and fetchUserSubstitutions; the scratch card's and the QA rating's are cleared here.
     */
    private fun openTappedPush(app: BaseApplication) {
        val settings = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
        val stored = { key: String -> settings.getString(key, null)?.ifEmpty { null } }
        // MyAlertDialog closes at once while notifications are off, leaving its values: it would be started again on each resume.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled() && listOf("ADDED_USER_TO_THIS_INSTAPOINTS", "SHOW_THIS_ORDER_TO_USER",
                "SHOW_THIS_SERVICE_TO_USER", "SHOW_THIS_MESSAGE_TO_USER").any { stored(it) != null }) startActivity(Intent(this, MyAlertDialog::class.java))
        stored("TRACK_THIS_ORDER")?.let { app.handleOrderPush(it, settings.getString("TRACK_THIS_ORDER_MESSAGE", null)) }
        stored("FAILED_ONLINE_ORDER")?.let { app.handleDeclinedOrder(it, this) }
        stored("SHOW_THIS_ORDER_SUBTITUTES_TO_USER")?.let { app.fetchUserSubstitutions(it, "TabBarActivity") }
        stored("ADDED_USER_TO_THIS_COUPON")?.let {
            app.showScratchCardPopUp(it, stored("SCRATCH_TEXT"), stored("READ_THIS_PUSH"), false)
            settings.edit().remove("ADDED_USER_TO_THIS_COUPON").remove("SCRATCH_TEXT").remove("READ_THIS_PUSH").apply()
        }
        stored("SHOW_THIS_QA_RATING_TO_USER")?.let {
            app.fetchQaRatingScreen(it, this)
            settings.edit().remove("SHOW_THIS_QA_RATING_TO_USER").apply()
        }
    }

    override fun onLocationReceived() {
        val locationManager = viewModel.getLocationManager()
        viewModel.setLocation(locationManager.latitude ?: return, locationManager.longitude ?: return)
        viewModel.getNearByClients()
    }

    private fun nearByClientIds(): ArrayList<String> {
        val nearBy = viewModel.getNearByClientsJson() ?: JSONArray()
        return ArrayList((0 until nearBy.length()).map { nearBy.getJSONObject(it).getString("clientId") })
    }

    /** Rebuilds the selected tab, e.g. after a login or discounts change in the account tab. */
    fun refreshTabs() {
        showTab(binding.bottomNavigation.selectedItemId)
    }

    private fun showTab(itemId: Int) {
        val fragment: Fragment = when (itemId) {
            R.id.tab_bar_nearby -> NearbyFragment()
            R.id.tab_bar_orders -> OrderHistoryFragment.newInstance(OrderType.TYPE_INSTANT)
            R.id.tab_bar_account -> MyAccountFragment()
            else -> DashboardFragment.newInstance()
        }
        // The tab is the primary navigation fragment, so back first pops its own (child) back stack, e.g. the home's business type.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).setPrimaryNavigationFragment(fragment).commit()
    }
}
