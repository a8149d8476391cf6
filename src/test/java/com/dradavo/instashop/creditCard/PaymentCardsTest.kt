package com.dradavo.instashop.creditCard

import com.dradavo.instashop.Steps
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity
import com.google.gson.JsonParser
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The account tab's payment details: the user's saved card is listed; tapping it and cancelling keeps it, confirming deletes it; no progress dialog is left showing after the load nor after the delete; with no card left, paying by card at checkout opens the add-card screen. */
@RunWith(RobolectricTestRunner::class)
class PaymentCardsTest {

    @Test
    fun listsAndDeletesASavedCard() {
        val home = AppStart.home()
        val backend = LocalBackend.shared()
        backend.create("CreditCard", JsonParser.parseString("""{"type": "VISA", "number": "**** 4242", "expires": "12/29",
            "name": "A User", "provider": "checkout", "transactionId": "tx77", "user": "${AccountPath.userId()}"}""").asJsonObject)
        AccountPath.tap(AccountPath.accountTab(home), "Payment cards")
        val payment = Steps.next(home, PaymentDetailsActivity::class.java)
        val cards = payment.findViewById<RecyclerView>(R.id.cardsList)!!
        AppStart.waitFor { Steps.layOut(cards); cards.findViewHolderForAdapterPosition(0) != null }
        val row = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(Steps.texts(row).contains("VISA **** 4242"))
        assertEquals(View.GONE, row.findViewById<View>(R.id.chevronImage)!!.visibility) // no card is marked selected
        Steps.idle()
        assertFalse(progressShowing()) // the load's progress is gone once the cards are listed

        // The row's inner layout (the binding's rootLayout) takes the tap.
        row.findViewById<View>(R.id.inputLayoutAutocomplete)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Its buttons' words show on the white dialog.
        for (b in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) assertNotEquals(Color.WHITE, dialog.getButton(b).currentTextColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // Cancel keeps the card
        Steps.idle()
        assertTrue(backend.received("removeCreditCardDetailsFromMultipleCreditCards").isEmpty() && backend.objects("CreditCard").isNotEmpty())
        row.findViewById<View>(R.id.inputLayoutAutocomplete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitFor { backend.received("removeCreditCardDetailsFromMultipleCreditCards").isNotEmpty() }
        assertEquals("tx77", backend.received("removeCreditCardDetailsFromMultipleCreditCards")[0].string("transactionId"))
        assertTrue(backend.objects("CreditCard").isEmpty())
        // The list reloads to its empty state; the Deleted pop-up stays, with no progress dialog left over it.
        AppStart.waitFor { payment.findViewById<View>(R.id.rootLayout_0208)!!.visibility == View.GONE }
        Steps.idle()
        assertFalse(progressShowing())
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && (it as? SweetAlertDialog)?.titleText == "Deleted" })

        // With no saved card left, Card chosen at checkout: the order button opens the add-card screen.
        Steps.tap(home.findViewById(R.id.bottomNavigation)!!, "Home")
        val cart = CartPath.openCart("prodApple1", "prodApple1", "prodApple1", home = home)
        val checkout = CartPath.checkout(cart).requireView()
        Steps.layOut(checkout)
        Steps.tap(checkout.findViewById(R.id.cartItemsList)!!, "Cash")
        Steps.layOut(Steps.popUp(cart))
        Steps.click(Steps.findText(Steps.popUp(cart), "Card")!!)
        CartPath.settle()
        checkout.findViewById<View>(R.id.checkoutButton)!!.performClick()
        Steps.waitForStart(cart, PaymentDetailsActivity::class.java)
    }

    /** BaseApplication's progress dialog (layout dialog_progress) is up. */
    private fun progressShowing() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.loadingIndicator_00ad) != null }
}
