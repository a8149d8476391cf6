/*
 * Adds a coupon through the discounts screen's pop-up, found by the app's global pop-up tag. An
 * unknown code must keep the pop-up open and show an error on its input layout. The code welcome5
 * with a trailing space must close the pop-up and leave exactly one UserCoupon for the user,
 * pointing at couponWelcome1.
 */
package com.dradavo.instashop.account

import com.dradavo.instashop.Steps
import android.view.View
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.instapoints.customUI.AddCouponPopUpFragment
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A coupon added from the account tab's discounts: a wrong code refused on the pop-up, the right one kept for the user. */
@RunWith(RobolectricTestRunner::class)
class DiscountsTest {

    private val backend = LocalBackend.shared()

    @Test
    fun addsACoupon() {
        val home = AppStart.home()
        val userId = AccountPath.userId()
        AccountPath.tap(AccountPath.accountTab(home), "Discounts")
        val discounts = Steps.next(home, DiscountsActivity::class.java)

        discounts.findViewById<View>(R.id.button)!!.performClick()
        // Idles the main looper so the pop-up fragment is added before its tag is looked up.
        Steps.idle()
        val popUp = discounts.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as AddCouponPopUpFragment
        val code = popUp.requireView().findViewById<EditText>(R.id.couponInputEditText)!!
        code.setText("NOPE1")
        // This button submits the typed code. The error is polled for, not asserted at once.
        popUp.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        val layout = popUp.requireView().findViewById<TextInputLayout>(R.id.couponInputLayout)!!
        AppStart.waitFor { layout.error?.toString() == "This coupon code is not valid" }

        // The trailing space is part of the input, so acceptance shows the code is taken despite
        // it.
        code.setText("welcome5 ")
        popUp.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        // The fragment no longer being added shows that the pop-up closed on an accepted code.
        AppStart.waitFor { !popUp.isAdded }
        val added = backend.objects("UserCoupon").values.filter { it["user"].asString == userId }
        assertEquals(listOf("couponWelcome1"), added.map { it["coupon"].asString })
    }
}
