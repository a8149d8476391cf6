package com.dradavo.instashop.tipping

import com.dradavo.instashop.Steps
import android.view.View
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.order.OrderSteps
import com.dradavo.instashop.tiping.RateAndTipingActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tipping a delivered order: a user with a saved card gives the order's "tip" option one of the tips offered, and rates it. */
@RunWith(RobolectricTestRunner::class)
class TippingTest {

    @Test
    fun tipsADeliveredOrder() {
        val home = AppStart.home()
        val backend = OrderSteps.backend
        backend.create("CreditCard", JsonParser.parseString("""{"type": "VISA", "number": "**** 4242", "expires": "12/29",
            "name": "A User", "provider": "checkout", "transactionId": "tx42", "user": "${AccountPath.userId()}"}""").asJsonObject)
        // The account tab loads the user's cards; the order's tip option shows only for a user with a valid card.
        AccountPath.accountTab(home)
        AppStart.waitFor { AccountPath.app.hasValidCreditCard(null) }
        val (order, list) = OrderSteps.ordersTabWithAnOrder(home, status = "Completed", more = """"countryTips": {"options": [1, 2.5, 5]},""")
        OrderSteps.chooseOption(home, list, -2)
        val rate = Steps.next(home, RateAndTipingActivity::class.java)
        val tips = rate.findViewById<RecyclerView>(R.id.tipOptionsList)!!
        AppStart.waitFor { Steps.layOut(tips); tips.findViewHolderForAdapterPosition(1) != null }
        val tip = tips.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tipOptionLabel)!!
        tip.performClick()
        rate.findViewById<RatingBar>(R.id.productRatingBar)!!.rating = 5f
        rate.findViewById<RatingBar>(R.id.deliveryRatingBar)!!.rating = 5f
        rate.findViewById<View>(R.id.done_button)!!.performClick()
        AppStart.waitFor { order.has("tip") }
        assertEquals(2.5, order.getAsJsonObject("tip").get("amount").asDouble, 0.0)
        assertEquals(5f, order.getAsJsonObject("userRating").get("productAccuracy").asFloat)
    }
}
