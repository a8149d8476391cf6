package com.dradavo.instashop.prescriptions

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.cart.view.CheckoutFragment
import com.dradavo.instashop.databinding.FragmentUserDocumentsBinding
import com.dradavo.instashop.main.ShopSteps
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pharmacy's product that needs a prescription: from the cart, the documents screen; with a prescription uploaded the user goes on to the checkout, and the order carries it. */
@RunWith(RobolectricTestRunner::class)
class PrescriptionOrderTest {

    @Test
    fun aPrescriptionUploadedFromTheCartLetsTheOrderGoOn() {
        val cart = CartPath.fill(ShopSteps.openShop("Pharmacies", "Corner Pharmacy"), "prodAmox1")
        val binding = CartPath.binding(cart)
        // The cart's expected minutes: the pharmacy's own delivery time (25).
        AppStart.waitFor { Steps.frame(); binding.discountText.text.toString() == "25" }
        binding.orderButton.performClick()
        val opened = Steps.waitForStart(cart, UserDocumentsActivity::class.java)
        val documents = Robolectric.buildActivity(UserDocumentsActivity::class.java, opened).setup().get()
        val list = DocumentSteps.list(documents)
        AppStart.waitFor { list.adapter!!.itemCount > 4 }
        val proceed = DataBindingUtil.getBinding<FragmentUserDocumentsBinding>(list.parent as android.view.View)!!.actionButton
        Steps.click(proceed)
        assertFalse(documents.isFinishing) // no prescription yet

        val rows = list.adapter!!.itemCount
        DocumentSteps.pickPhoto(documents, rows - 1) // the last row adds a prescription
        AppStart.waitFor { list.adapter!!.itemCount == rows + 1 }
        val uploaded = LocalBackend.shared().objects("UserDocument").values.single()
        assertEquals("prescription", uploaded["type"].asString)
        Steps.click(proceed)
        assertTrue(documents.isFinishing)
        shadowOf(cart).receiveResult(opened, shadowOf(documents).resultCode, shadowOf(documents).resultIntent)
        CartPath.settle()
        // The Delivery time row, under its header, says when the order comes though no option is the order's own type.
        assertEquals(listOf("Now (about 25 min)"), Steps.texts(cart.findViewById<RecyclerView>(R.id.cartItemsList)!!.findViewHolderForAdapterPosition(1)!!.itemView))
        Steps.row(cart.window.decorView, "Edit prescriptions")
        val order = CartPath.placeOrder(cart.supportFragmentManager.findFragmentById(R.id.container) as CheckoutFragment)
        assertEquals(listOf(uploaded["objectId"].asString), order["userDocuments"].asJsonArray.map { it.asString })
    }
}
