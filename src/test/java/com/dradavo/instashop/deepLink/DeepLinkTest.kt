package com.dradavo.instashop.deepLink

import android.content.Intent
import android.view.View
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.repositories.CartRepositoryV2
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.sws.view.SwsShopsMarketPlaceActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Links tapped while the app is installed: the launcher takes them as Firebase hands them over; the shop or product opens, or the link's shops to choose from. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun linksOpenTheirShopOrProductOrTheirShopsToChooseFrom() {
        AppStart.home()
        val shop = Steps.next(openLink("fresh-market"), MainActivity::class.java)
        Steps.waitForText(shop.window.decorView, "Dairy")
        val product = Steps.next(openLink("fresh-market/prodMilk1"), DeepLinkShopsMarketPlaceV2::class.java)
        Steps.waitForText(product.window.decorView, "Fresh milk")
        Steps.waitForText(product.window.decorView, "Packaging: 1 l")
        Steps.row(product.window.decorView, "Fresh Market").findViewById<View>(R.id.cardView)!!.performClick()
        val picked = Steps.waitForStart(product, MainActivity::class.java)
        assertEquals("shopFresh1", (product.application as BaseApplication).getArgsShop(true, picked.getLongExtra("com.dradavo.instashop.clientKey", 0)).objectId)

        // An age-restricted product: its shop opens, the product in its cart, only once the user confirms their age here.
        LocalBackend.shared().data().getAsJsonArray("clients").map { it.asJsonObject }.first { it["objectId"].asString == "shopFresh1" }
            .getAsJsonArray("categories").flatMap { it.asJsonObject.getAsJsonArray("products").map { p -> p.asJsonObject } }
            .first { it["objectId"].asString == "prodBanana1" }.addProperty("ageRestricted", true)
        val restricted = Steps.next(openLink("fresh-market/prodBanana1"), DeepLinkShopsMarketPlaceV2::class.java)
        Steps.waitForText(restricted.window.decorView, "Bananas")
        Steps.row(restricted.window.decorView, "Fresh Market").findViewById<View>(R.id.cardView)!!.performClick()
        Steps.idle()
        assertEquals(null, Steps.started(restricted, MainActivity::class.java))
        Steps.click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOK)!!)
        Steps.waitForStart(restricted, MainActivity::class.java)
        assertEquals(true, CartRepositoryV2(restricted.application as BaseApplication).getCartItems("shopFresh1").orEmpty().any { it.productId == "prodBanana1" })

        // A link naming two shops: both to choose from; the one chosen opens.
        val shops = Steps.next(openLink("athens-shops"), SwsShopsMarketPlaceActivity::class.java)
        Steps.waitForText(shops.window.decorView, "Fresh Market")
        Steps.waitForText(shops.window.decorView, "←") // the back button's sign
        Steps.row(shops.window.decorView, "Corner Pharmacy").findViewById<View>(R.id.cardView)!!.performClick()
        val chosen = Steps.waitForStart(shops, MainActivity::class.java)
        assertEquals("shopPharma1", (shops.application as BaseApplication).getArgsShop(true, chosen.getLongExtra("com.dradavo.instashop.clientKey", 0)).objectId)
    }
}

/** The user taps a link to the shop (and product) path: the home tabs the launcher opens with it. */
fun openLink(path: String): TabBarActivity {
    val link = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
    SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, "https://instashop.local/en/client/$path",
        0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    return Steps.next(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get(), TabBarActivity::class.java)
}
