package com.dradavo.instashop.substitution

import com.dradavo.instashop.Steps
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.order.OrderSteps
import com.dradavo.instashop.substitution.view.PartialSubstitutionActivity
import com.dradavo.instashop.substitution.view.SubmitSubstitutesAndAddItemsDialogActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A product of the order is missing: the substitution push opens the substitutes pop-up, the user picks a substitute and it is sent. */
@RunWith(RobolectricTestRunner::class)
class SubstitutionTest {

    @Test
    fun picksASubstituteForAMissingProduct() {
        val home = AppStart.home()
        val expires = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 10 * 60 * 1000))
        // The shop found the milk missing and offers a substitute (input of the test, as the picker would mark it).
        val (order, _) = OrderSteps.ordersTabWithAnOrder(home, status = "Assigned", more = """"substitution": {"expires": "$expires",
            "items": [{"objectId": "prodMilk1", "title": "Fresh milk", "quantity": 2, "availableQuantity": 0,
                "substitutes": [{"objectId": "prodMilk2", "title": "Low-fat milk", "availableQuantity": 10}]}]},""")
        AppStart.push("""{"alert": "Some products are missing", "silent": {"substitution": "${order.get("objectId").asString}"}}""")
        AppStart.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.viewProductsBtn_0694) != null }
        // The approve button takes taps once the pop-up has been open for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeBtn_00f6)!!.performClick()

        val substitution = Steps.next(home, PartialSubstitutionActivity::class.java)
        val list = substitution.findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { Steps.frame(); list.findViewHolderForAdapterPosition(1) != null }
        // The missing product's name shows under the toolbar, not drawn over it.
        val name = IntArray(2).also { Steps.findText(list, "Fresh milk")!!.getLocationInWindow(it) }[1]
        assertTrue(name >= substitution.findViewById<View>(R.id.toolbar)!!.bottom)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Steps.idle()
        val fragment = substitution.supportFragmentManager.findFragmentById(R.id.container)!!
        val quantity = fragment.childFragmentManager.findFragmentByTag("SubstitutionQuantityDialogFragment") as DialogFragment
        quantity.requireDialog().findViewById<View>(R.id.incrementButton)!!.performClick()

        AppStart.waitFor { order.has("substitutionChoices") }
        val choice = order.getAsJsonObject("substitutionChoices").getAsJsonObject("prodMilk1")
        assertEquals("prodMilk2", choice.get("substitute").asString)
        assertEquals(1, choice.get("quantity").asInt)
        assertEquals(0, choice.get("available").asInt)

        // Once sent, the substitution screen closes and the next one counts down the window to add items (10 minutes).
        AppStart.waitFor { substitution.isFinishing }
        val timer = Steps.next(substitution, SubmitSubstitutesAndAddItemsDialogActivity::class.java).findViewById<TextView>(R.id.totalText)!!
        AppStart.waitFor { timer.text.isNotEmpty() }
        val (minutes, seconds) = timer.text.split(":").map { it.toInt() }
        assertTrue(timer.text.toString(), minutes * 60 + seconds in 540..600)
    }
}
