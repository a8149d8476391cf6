package com.dradavo.instashop.cart

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.cart.view.CartFragment
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.databinding.FragmentCartBinding
import com.dradavo.instashop.databinding.FragmentCheckoutBinding
import com.dradavo.instashop.databinding.ListItemCheckoutBasicBinding
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.main.view.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way to a shop's cart: the shop screen (ShopSteps.openShop), each product tapped in its category's list (back to
 * the categories between categories; a shop of one category shows its products at once), then the shop's floating
 * cart button (CartFloatingButtonDelegate.startCart).
 */
object CartPath {

    val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    fun openCart(vararg productIds: String): CartActivity = fill(ShopSteps.openShop(), *productIds)

    /** On the shop screen: each product tapped in its category's list; then the cart. */
    fun fill(shop: MainActivity, vararg productIds: String): CartActivity {
        val root = shop.window.decorView
        val client = LocalBackend.shared().data().getAsJsonArray("clients").map { it.asJsonObject }.first { c ->
            c.getAsJsonArray("categories").any { it.asJsonObject.getAsJsonArray("products").any { p -> p.asJsonObject["objectId"].asString == productIds[0] } }
        }
        val categories = client.getAsJsonArray("categories").map { it.asJsonObject }
        val products = categories.associateWith { c -> c.getAsJsonArray("products").map { it.asJsonObject } }
        for ((category, ids) in productIds.groupBy { id -> categories.first { c -> products[c]!!.any { it["objectId"].asString == id } } }) {
            if (categories.size > 1) Steps.tap(root, category["title"].asString)
            for (id in ids) {
                val count = CartRepository.getProductCount(client["objectId"].asString)
                Steps.row(root, products[category]!!.first { it["objectId"].asString == id }["title"].asString).performClick()
                AppStart.waitFor { CartRepository.getProductCount(client["objectId"].asString) > count }
            }
            if (categories.size > 1) shop.onBackPressedDispatcher.onBackPressed()
        }
        return fromShop(shop)
    }

    /** The shop screen's cart button, once it shows; the cart, its basket shown. */
    fun fromShop(shop: MainActivity): CartActivity {
        val button = shop.findViewById<View>(R.id.cartButton)!!
        AppStart.waitFor { Steps.frame(); button.visibility == View.VISIBLE }
        Steps.click(button)
        val cart = Steps.next(shop, CartActivity::class.java)
        AppStart.waitFor { cart.supportFragmentManager.findFragmentById(R.id.container) is CartFragment }
        settle()
        return cart
    }

    /** Lets the backend's answers arrive and a user's pause pass (buttons ignore taps within 3 s of the last). */
    fun settle() {
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(20) }
    }

    /** After a pause, taps the checkout's order button; the order the backend keeps. */
    fun placeOrder(checkout: CheckoutFragment): JsonObject {
        val orders = LocalBackend.shared().objects("Order")
        val earlier = orders.keys.toSet()
        settle()
        DataBindingUtil.getBinding<FragmentCheckoutBinding>(checkout.requireView())!!.checkoutButton.performClick()
        AppStart.waitFor { Steps.frame(); orders.keys.any { it !in earlier } }
        return orders.filterKeys { it !in earlier }.values.single()
    }
}
