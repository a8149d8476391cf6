package com.dradavo.instashop.cart

import android.view.View
import androidx.databinding.DataBindingUtil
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
import com.dradavo.instashop.tabBar.view.TabBarActivity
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

    fun openCart(vararg productIds: String, home: TabBarActivity = AppStart.home()): CartActivity =
        fill(ShopSteps.openShop(home = home), *productIds)

    /** On the shop screen: the products added (addProducts); then the cart. */
    fun fill(shop: MainActivity, vararg productIds: String): CartActivity {
        addProducts(shop, *productIds)
        return fromShop(shop)
    }

    /** On the shop screen: each product tapped in its category's list, back to the categories between categories. */
    fun addProducts(shop: MainActivity, vararg productIds: String) {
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

    /**
     * From the start: the user's saved card (VISA **** 4242, tx77), three apples, the card chosen in the checkout's
     * payment row and the order placed; the cart and the order the backend keeps.
     */
    fun cardOrder(home: TabBarActivity = AppStart.home()): Pair<CartActivity, JsonObject> {
        val shop = ShopSteps.openShop(home = home)
        LocalBackend.shared().create("CreditCard", JsonParser.parseString("""{"type": "VISA", "number": "**** 4242", "expires": "12/29",
            "name": "A User", "provider": "checkout", "transactionId": "tx77", "user": "${AccountPath.userId()}"}""").asJsonObject)
        val cart = fill(shop, "prodApple1", "prodApple1", "prodApple1")
        val checkout = checkout(cart)
        val list = cart.findViewById<RecyclerView>(R.id.cartItemsList)!!
        val payment = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 2 }
        list.scrollToPosition(payment)
        Steps.layOut(list)
        Steps.click(DataBindingUtil.getBinding<ListItemCheckoutBasicBinding>(list.findViewHolderForAdapterPosition(payment)!!.itemView)!!.containerMain)
        val sheet = Steps.popUp(cart)
        Steps.layOut(sheet)
        Steps.click(Steps.findText(sheet, "A User")!!) // the card's option shows the name on it
        return cart to placeOrder(checkout)
    }

    /** The cart's basket screen's binding. */
    fun binding(cart: CartActivity): FragmentCartBinding =
        DataBindingUtil.getBinding(cart.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!

    /** The cart's order button; the checkout it opens, the backend's answers in. */
    fun checkout(cart: CartActivity): CheckoutFragment {
        binding(cart).orderButton.performClick()
        settle()
        return cart.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment
    }

    /** The cart's order button, then the checkout's (placeOrder); the order the backend keeps. */
    fun order(cart: CartActivity): JsonObject = placeOrder(checkout(cart))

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
