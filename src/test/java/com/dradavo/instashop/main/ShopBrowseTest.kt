package com.dradavo.instashop.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.customOptions.view.CustomOptionsActivityV2
import com.dradavo.instashop.main.view.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Browse a shop of one category (its products show at once), put a product in the cart twice from the list, take one off, order it. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {

    @Test
    fun browseAShopAndAddAProductToTheCart() {
        // The loaf has a description, so its card offers the product's page.
        LocalBackend.shared().data().getAsJsonArray("clients").map { it.asJsonObject }.first { it["objectId"].asString == "shopBakery1" }
            .getAsJsonArray("categories")[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject.addProperty("productDescription", "Baked daily with a slow rise.")
        val shop = ShopSteps.openShop("Bakeries", "Village Bakery")
        val root = shop.window.decorView
        val row = Steps.row(root, "Sourdough loaf")
        // The card gives its price, the price per unit of its pack (3.50 for 800 g) and the pack once.
        assertEquals(listOf("€3.50", "€4.38/kg", "800 g"), Steps.texts(row).filter { "€" in it || "800 g" in it })
        // An available product's card shows no alternatives button (it sits in the unavailable banner).
        assertFalse(row.findViewById<android.view.View>(R.id.substitutionsButton)!!.isShown)
        // A long press on the card opens the product's page; letting go of it puts nothing in the cart.
        val down = SystemClock.uptimeMillis()
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        Steps.waitForStart(shop, CustomOptionsActivityV2::class.java)
        CartPath.settle()
        assertEquals(0, CartRepository.getProductCount("shopBakery1"))
        for (count in 1..2) {
            row.performClick()
            AppStart.waitFor { CartRepository.getProductCount("shopBakery1") == count }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a row takes one tap in 2 s
        }
        Steps.click(row.findViewById(R.id.removeButton)!!)
        assertEquals(1, CartRepository.getProductCount("shopBakery1"))
        assertEquals("1", row.findViewById<TextView>(R.id.quantityText)!!.text.toString())
        assertEquals("catBread1", LocalBackend.shared().received("getCategoryData").last().string("categoryId"))
        // The bakery's cart opens on its terms (orderShopTerms): the loaf and the delivery charges make the total; the order is placed.
        val cart = CartPath.fromShop(shop)
        val binding = CartPath.binding(cart)
        assertEquals("€4.50", binding.itemCountText.text.toString())
        assertEquals(4.5, CartPath.order(cart)["total"].asDouble, 0.0)
    }
}

/** The bakery's products show a banner that opens products elsewhere (productsOpen); the phone turned on them, its button still closes the shop screen. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTurnedTest {

    @Test
    fun aBannerOfTheProductsAnswersAfterThePhoneIsTurned() {
        LocalBackend.shared().data().getAsJsonArray("clients").map { it.asJsonObject }.first { it["objectId"].asString == "shopBakery1" }
            .getAsJsonArray("categories")[0].asJsonObject.add("additionalBanners", JsonParser.parseString(
                """[{"objectId": "banOpen1", "rowPlacement": 0, "instructions": {"type": "productsOpen", "action": "open"}}]"""))
        val home = AppStart.home()
        val root = home.findViewById<View>(R.id.marketplaceFragmentContainer)!!
        Steps.tap(root, "Bakeries")
        Steps.row(root, "Village Bakery").findViewById<View>(R.id.cardView)!!.performClick()
        val screen = Robolectric.buildActivity(MainActivity::class.java, Steps.waitForStart(home, MainActivity::class.java)).setup()
        Steps.row(screen.get().window.decorView, "Sourdough loaf")
        // The phone is turned on the products: the recreated shop screen takes the banner's tap.
        val shop = screen.recreate().get()
        AppStart.waitFor { Steps.frame(); shop.findViewById<View>(R.id.actionButton)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the banner's double-tap guard
        Steps.click(shop.findViewById(R.id.actionButton)!!)
        assertTrue(shop.isFinishing)
    }
}
