/*
 * A Robolectric test that rates a completed order. It places the order on the orders tab, opens
 * the rating screen from the order's options, fills both rating bars and the comment, then checks
 * the stored order's userRating and the reviews screen.
 */
package com.dradavo.instashop.order

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.myReviews.view.ReviewsActivity
import com.dradavo.instashop.tiping.RateAndTipingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rating a delivered order: from its options, the user rates the products and the delivery and leaves a comment. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @Test
    fun ratesACompletedOrder() {
        val home = AppStart.home()
        // The pair is the order's stored JSON and the orders list. The order is stored as
        // Completed, a delivered order.
        val (order, list) = OrderSteps.placedOrderOnTab(home, status = "Completed")
        OrderSteps.chooseOption(home, list, 4)
        // Option index 4 starts RateAndTipingActivity, which is built here from the very intent
        // the home started.
        val rate = Robolectric.buildActivity(RateAndTipingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppStart.waitFor { OrderSteps.backend.received("getOrderById").isNotEmpty() }
        // Once the screen has asked for the order, a further 500 ms of wall time passes before the
        // inputs are set. This gives the response time to arrive first.
        val asked = System.currentTimeMillis()
        AppStart.waitFor { System.currentTimeMillis() - asked > 500 }
        rate.findViewById<RatingBar>(R.id.productRatingBar)!!.rating = 4f
        rate.findViewById<RatingBar>(R.id.deliveryRatingBar)!!.rating = 2f
        rate.findViewById<EditText>(R.id.commentsInput)!!.setText("Late")
        rate.findViewById<View>(R.id.done_button)!!.performClick()
        // The backend changes this same JSON object, so it gains userRating only once the submit
        // has reached the backend.
        AppStart.waitFor { order.has("userRating") }
        assertEquals(4f, order.getAsJsonObject("userRating").get("productAccuracy").asFloat)
        assertEquals(2f, order.getAsJsonObject("userRating").get("deliverySpeed").asFloat)
        assertEquals("Late", order.getAsJsonObject("userRating").get("comments").asString)
        // My reviews, opened with its own intent, lists the rated order.
        Steps.waitForText(Robolectric.buildActivity(ReviewsActivity::class.java).setup().get().window.decorView, "Late")
    }
}
