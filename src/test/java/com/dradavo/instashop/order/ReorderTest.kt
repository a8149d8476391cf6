package com.dradavo.instashop.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.cart.CartPath
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.orderDetails.view.OrderDetailsActivity
import com.dradavo.instashop.repositories.CartRepositoryV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A placed order's products: its "view products" option shows them and its address; the reorder button puts them in the shop's stored cart again, and the shop it opens shows them in its cart. */
@RunWith(RobolectricTestRunner::class)
class ReorderTest {

    @Test
    fun showsAPlacedOrdersProductsAndReordersThem() {
        val home = AppStart.home()
        OrderSteps.placeOrder(home)
        OrderSteps.chooseOption(home, OrderSteps.ordersTab(home), 1)
        val details = Steps.next(home, OrderDetailsActivity::class.java)
        val products = details.findViewById<RecyclerView>(R.id.optionsList)!!
        AppStart.waitFor { Steps.layOut(products); Steps.findText(products, "Apples") != null }
        assertNotNull(Steps.findText(products, "12 Ermou Street, Floor 3"))
        products.scrollToPosition(products.adapter!!.itemCount - 1)
        Steps.layOut(products)
        assertNotNull(Steps.findText(products, "Fresh milk"))

        assertEquals(0, CartRepositoryV2.countItems("shopFresh1", CartPath.app))
        Steps.click(details.findViewById<View>(R.id.button_04d2)!!)
        // The shop is built as soon as it is started, as on a device: it restores what the reorder stored before.
        val cart = CartPath.fromShop(Steps.next(details, MainActivity::class.java)).findViewById<RecyclerView>(R.id.optionsList)!!
        Steps.layOut(cart)
        assertNotNull(Steps.findText(cart, "Apples"))
        assertNotNull(Steps.findText(cart, "Fresh milk"))
    }
}
