/*
 * Sends a QA review push for one support message and waits for the rating screen to show the
 * agent's name and its question. It then gives four stars and a comment and submits. Finally it
 * reads the single QaRating object the backend stored and checks that it points at that message
 * and holds the stars and comment given.
 */
package com.dradavo.instashop.utils

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.qaRating.view.QaRatingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A QA review push (the support chat to rate) opens the chat's rating screen; the stars and comment given are sent. */
@RunWith(RobolectricTestRunner::class)
class QaRatingTest {

    @Test
    fun qaReviewPushOpensTheChatToRateAndSendsTheRating() {
        val home = AppStart.home()
        AppStart.push("""{"alert":"Rate your chat with us","silent":{"qaReview":"msgSupport1"}}""")
        val rate = Steps.next(home, QaRatingActivity::class.java)
        Steps.waitForText(rate.window.decorView, "Eleni from support")
        Steps.waitForText(rate.window.decorView, "How did we do?")
        rate.findViewById<RatingBar>(R.id.activity_qa_rate_11)!!.rating = 4f
        rate.findViewById<EditText>(R.id.activity_qa_rate_12)!!.setText("Quick help")
        rate.findViewById<View>(R.id.submitButton)!!.performClick()

        // The rating is saved asynchronously, so the test polls first; single() below then fails
        // if more than one rating was stored.
        AppStart.waitFor { LocalBackend.shared().objects("QaRating").isNotEmpty() }
        val rating = LocalBackend.shared().objects("QaRating").values.single()
        assertEquals("msgSupport1", rating["messageId"].asString)
        // The rating bar's 4f must arrive as the whole number 4.
        assertEquals(4, rating["ratingObj"].asJsonObject["stars"].asInt)
        assertEquals("Quick help", rating["ratingObj"].asJsonObject["comment"].asString)
    }
}
