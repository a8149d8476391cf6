package com.dradavo.instashop.tipping

import com.dradavo.instashop.Steps
import android.view.View
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.order.OrderSteps
import com.dradavo.instashop.tiping.BottomSheetEnterOtherAmount
import com.dradavo.instashop.tiping.RateAndTipingActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Tipping a delivered order: a user with a saved card rates the order from its "tip" option and gives another amount
 * than the country's tips offered, which shows and is sent with the rating.
 */
@RunWith(RobolectricTestRunner::class)
class TippingTest {

    @Test
    fun tipsADeliveredOrder() {
        val home = AppStart.home()
        val order = OrderSteps.placeOrder(home)
        order.addProperty("status", "Completed")
        val backend = OrderSteps.backend
        backend.create("CreditCard", JsonParser.parseString("""{"type": "VISA", "number": "**** 4242", "expires": "12/29",
            "name": "A User", "provider": "checkout", "transactionId": "tx42", "user": "${AccountPath.userId()}"}""").asJsonObject)
        // The account tab loads the user's cards; the order's tip option shows only for a user with a valid card.
        AccountPath.accountTab(home)
        AppStart.waitFor { AccountPath.app.hasValidCreditCard(null) }
        OrderSteps.chooseOption(home, OrderSteps.ordersTab(home), -2)
        val rate = Steps.next(home, RateAndTipingActivity::class.java)
        AppStart.waitFor { Steps.frame(); rate.findViewById<View>(R.id.custom_amount_btn)!!.isShown }
        rate.findViewById<RatingBar>(R.id.productRatingBar)!!.rating = 5f
        rate.findViewById<RatingBar>(R.id.deliveryRatingBar)!!.rating = 5f
        // A tip offered, tapped, draws unlike the others; the other amount then replaces it.
        Steps.tap(rate.window.decorView, "2.50 EUR")
        val look = { tip: String -> Steps.findText(rate.window.decorView, tip)?.background?.current?.constantState }
        assertNotEquals(look("1 EUR"), look("2.50 EUR"))
        Steps.click(rate.findViewById(R.id.custom_amount_btn)!!)
        val amounts = rate.supportFragmentManager.fragments.filterIsInstance<BottomSheetEnterOtherAmount>().single().requireView()
        amounts.findViewById<NumberPicker>(R.id.picker)!!.value = 3
        Steps.click(amounts.findViewById(R.id.selectBtn)!!)
        val selected = rate.findViewById<TextView>(R.id.selectedTipView)!!
        assertTrue(selected.isShown)
        assertEquals("3 EUR", selected.text.toString())

        rate.findViewById<View>(R.id.done_button)!!.performClick()
        AppStart.waitFor { order.has("tip") }
        assertEquals(3.0, order.getAsJsonObject("tip").get("amount").asDouble, 0.0)
        assertEquals(5f, order.getAsJsonObject("userRating").get("productAccuracy").asFloat)

        // With no tips offered (none on the order, none for its country) and no tip given, the order can still be rated.
        order.remove("tip")
        backend.data().getAsJsonArray("countries").forEach { it.asJsonObject.remove("tips") }
        val untipped = Robolectric.buildActivity(RateAndTipingActivity::class.java, rate.intent).setup().get()
        AppStart.waitFor { Steps.frame(); untipped.findViewById<View>(R.id.rating_container)!!.isShown }
        assertTrue(untipped.findViewById<View>(R.id.details_container)!!.isShown)
    }
}
