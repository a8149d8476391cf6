package com.dradavo.instashop.creditCard

import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.account.AccountPath
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity
import com.dradavo.instashop.databinding.FragmentEditCreditCardBinding
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Adding a card from the account tab: the card is checked (a mistyped number is refused), its 3-D Secure page passed, and the stand-in keeps it. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {

    @Test
    fun addsACardThrough3DSecure() {
        val home = AppStart.home()
        val backend = LocalBackend.shared()
        AccountPath.tap(AccountPath.accountTab(home), "Payment cards")
        val payment = Steps.next(home, PaymentDetailsActivity::class.java)
        AccountPath.tap(payment.window.decorView, "Add a new card")
        val form = DataBindingUtil.getBinding<FragmentEditCreditCardBinding>(
            payment.supportFragmentManager.findFragmentById(R.id.container)!!.requireView())!!
        // A mistyped number: the processor refuses it, and the user sees its reason.
        form.cardNumberInput.setText("4242424242424241")
        form.nameInput.setText("Maria P")
        form.expiryInput.setText("1229")
        form.cvvInput.setText("123")
        form.saveButton.performClick()
        AppStart.waitFor { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == "Invalid card" }
        assertEquals("card_number_invalid", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)

        form.cardNumberInput.setText("4242424242424242")
        form.saveButton.performClick()

        CardSteps.pass3DSecure(payment)

        AppStart.waitFor { backend.objects("CreditCard").isNotEmpty() }
        val card = backend.objects("CreditCard").values.single()
        assertEquals(listOf("VISA", "**** 4242", "12/29", "Maria P", AccountPath.userId()),
            listOf("type", "number", "expires", "name", "user").map { card.get(it).asString })
        // The user confirms the success message, and the card entry closes.
        AppStart.waitFor { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText == "Card added" }
        AccountPath.tap(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        assertTrue(payment.isFinishing)
    }
}
