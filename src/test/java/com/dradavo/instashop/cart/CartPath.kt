package com.dradavo.instashop.cart

import android.content.Intent
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.cart.view.CartFragment
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way to a shop's cart: the shop screen (ShopSteps.openShop), the products its add buttons put in the cart; then
 * the cart as CartFloatingButtonDelegate.startCart opens it (nothing in the build calls it yet).
 */
object CartPath {

    val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    fun openCart(vararg productIds: String): CartActivity {
        val clientKey = ShopSteps.openShop().intent.getLongExtra("com.dradavo.instashop.clientKey", 0L)
        val client = app.getArgsShop(true, clientKey)
        val shop = LocalBackend.shared().data().getAsJsonArray("clients")[0].asJsonObject
        val products = shop.getAsJsonArray("categories").flatMap { it.asJsonObject.getAsJsonArray("products") }
        for (id in productIds) {
            val product = Gson().fromJson(products.first { it.asJsonObject["objectId"].asString == id }, CategoryDataProduct::class.java)
            app.addToCart(product, ModifyCartEvent.Action.ADD, app, false, client, false)
        }
        while (shadowOf(app).nextStartedActivity != null) { }
        val intent = Intent(app, CartActivity::class.java).putExtra("com.dradavo.instashop.clientKey", clientKey)
            .putExtra("flowerDeliveryDetails", null as FlowerOrderModel?)
        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        AppStart.waitFor { cart.supportFragmentManager.findFragmentById(R.id.container) is CartFragment }
        settle()
        return cart
    }

    /** Lets the backend's answers arrive and a user's pause pass (buttons ignore taps within 3 s of the last). */
    fun settle() {
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(20) }
    }
}
