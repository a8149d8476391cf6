package com.dradavo.instashop.creditCard

import androidx.test.platform.app.InstrumentationRegistry
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.ConfirmationActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order paid by a saved card whose 3-D Secure page the user leaves: its payment is declined, not confirmed; the decline's push then shows its options on the checkout. */
@RunWith(RobolectricTestRunner::class)
class CardOrderDeclinedTest {

    @Test
    fun cardOrderIsDeclinedWithout3DSecure() {
        val (cart, order) = CartPath.cardOrder()
        CardSteps.leave3DSecure(cart)
        AppStart.waitFor { Steps.frame(); order.get("needActionForPaymentDecline")?.asBoolean == true }
        val checkout = cart.supportFragmentManager.findFragmentById(R.id.container)!!
        AppStart.waitFor { Steps.frame(); checkout.childFragmentManager.findFragmentByTag("PaymentDeclinedBottomSheetDialogFragment") != null }
        assertNull(Steps.started(cart, ConfirmationActivity::class.java))
        // The checkout back in front after the page: a failed online payment's push shows the decline options on it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cart)
        AppStart.push("""{"alert":"Your payment was declined","silent":{"failedonlineorder":"${order["objectId"].asString}"}}""")
        AppStart.waitFor { Steps.frame(); cart.supportFragmentManager.fragments.any { it is BottomSheetPaymentDecclineOptions } }
    }
}
