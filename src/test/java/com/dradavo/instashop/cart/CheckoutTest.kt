package com.dradavo.instashop.cart

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.view.ConfirmationActivity
import com.dradavo.instashop.databinding.ListItemCheckoutBasicBinding
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.dradavo.instashop.main.ShopSteps
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** Checkout: the user chooses a coupon from the cart's discounts, goes on, pays cash and places the order, which the backend keeps. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Test
    fun cashOrderIsPlacedAndConfirmed() {
        // The config turns the product image analyzer on, which has no part in ordering: the order still goes through.
        LocalBackend.shared().data().getAsJsonObject("config").getAsJsonObject("features")
            .add("productImageAnalyzer", JsonParser.parseString("""{"production": {"enabled": {"android": true}}}"""))
        val shop = ShopSteps.openShop()
        // The user holds points and the coupon WELCOME5 (5.00), as added from the account's discounts.
        val backend = LocalBackend.shared()
        backend.objects("_User")[AccountPath.userId()]!!.addProperty("instapoints", 3)
        backend.create("UserCoupon", JsonParser.parseString("""{"user": "${AccountPath.userId()}", "coupon": "couponWelcome1"}""").asJsonObject)
        val cart = CartPath.fill(shop, "prodApple1", "prodApple1", "prodMilk1")
        val binding = CartPath.binding(cart)
        binding.checkoutButton.performClick()
        val discounts = Steps.next(cart, DiscountsActivity::class.java)
        // The wallet lists the points with their value (3 points at the country's multiplier 1).
        assertTrue("€3" in Steps.texts(Steps.row(discounts.window.decorView, "3 points")))
        Steps.tap(discounts.window.decorView, "WELCOME5")
        AppStart.waitFor { discounts.isFinishing }
        assertEquals("shopFresh1", backend.received("couponsValidation").single().string("clientId"))

        val checkout = CartPath.checkout(cart)
        // The shop's delivery minutes (its client_status, 30), as the cart shows them.
        Steps.waitForText(checkout.requireView(), "Now (about 30 min)")
        // The comment field's hint fits an instant order as well.
        Steps.layOut(checkout.requireView())
        // The change field shows on the cash row alone, no empty bar under the other rows.
        val rows = checkout.requireView().findViewById<RecyclerView>(R.id.cartItemsList)!!
        assertEquals(listOf("Change for"), (0 until rows.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(rows.getChildAt(it)) as? ListItemCheckoutBasicBinding }
            .filter { it.inputLayout.visibility == View.VISIBLE }.map { it.inputLayout.hint.toString() })
        assertEquals("Comments for your order", checkout.requireView().findViewById<EditText>(R.id.commentInput)!!.hint.toString())
        Steps.row(checkout.requireView(), "€5 applied")
        val order = CartPath.placeOrder(checkout)
        CartPath.settle()
        assertEquals("cash", order["payment"].asString)
        assertEquals(2, order["items"].asJsonObject["prodApple1"].asJsonObject["quantity"].asInt)
        // The goods and the shop's delivery (1.50), less the coupon, as the checkout counts them.
        assertEquals(6.25 + 1.5 - 5.0, order["total"].asDouble, 0.001)
        assertEquals(30.0, (Instant.parse(order["expectedDeliveryDate"].asString).toEpochMilli() - System.currentTimeMillis()) / 60000.0, 1.0)
        Steps.waitForText(Steps.next(cart, ConfirmationActivity::class.java).window.decorView,
            "Fresh Market has your order and will deliver it to 12 Ermou Street, Floor 3 within 30 minutes.\nThank you for your order")
    }
}
