package com.dradavo.instashop.deepLink

import android.content.Intent
import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Links tapped while the app is installed: the launcher takes them as Firebase hands them over; the shop or product opens. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun aShopLinkOpensTheShop() {
        val shop = Robolectric.buildActivity(MainActivity::class.java, startedFrom(openLink("fresh-market"), MainActivity::class.java)).setup().get()
        ShopSteps.waitForText(shop.window.decorView, "Dairy")
    }

    @Test
    fun aProductLinkShowsTheProductAndTheShopPickedOpensWithIt() {
        val home = openLink("fresh-market/prodMilk1")
        val product = Robolectric.buildActivity(DeepLinkShopsMarketPlaceV2::class.java, startedFrom(home, DeepLinkShopsMarketPlaceV2::class.java)).setup().get()
        ShopSteps.waitForText(product.window.decorView, "Fresh milk")
        ShopSteps.row(product.window.decorView, "Fresh Market").findViewById<View>(R.id.cardView)!!.performClick()
        val shop = startedFrom(product, MainActivity::class.java)
        assertEquals("shopFresh1", (product.application as BaseApplication).getArgsShop(true, shop.getLongExtra("com.dradavo.instashop.clientKey", 0)).objectId)
    }

    /** From the home, the user taps a link to the shop (and product) path: the home tabs the launcher opens with it. */
    private fun openLink(path: String): TabBarActivity {
        AppStart.home()
        val link = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, "https://instashop.local/en/client/$path",
            0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        return Robolectric.buildActivity(TabBarActivity::class.java, startedFrom(splash, TabBarActivity::class.java)).setup().get()
    }

    private fun startedFrom(activity: android.app.Activity, started: Class<*>): Intent {
        var intent: Intent? = null
        AppStart.waitFor {
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == started.name } ?: intent
            intent != null
        }
        return intent!!
    }
}
