/*
 * Drives the shop screen under Robolectric from the Dairy category to the product request form,
 * then fills in a name and sends it. The products fragment sits inside the shop screen's child
 * fragments and must be found before its binding's third text view can be clicked. The backend
 * record is read only after the local backend has logged a saveProductRequest call.
 */
package com.dradavo.instashop.main

import androidx.databinding.DataBindingUtil
import android.widget.EditText
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentProductsBinding
import com.dradavo.instashop.subCategories.view.ProductsFragment
import com.dradavo.instashop.widget.RequestProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product the shop lacks, asked for from a category's request row: the request reaches the backend with the shop. */
@RunWith(RobolectricTestRunner::class)
class ProductRequestTest {

    @Test
    fun requestsAProductTheShopLacks() {
        val shop = ShopSteps.openShop()
        Steps.tap(shop.window.decorView, "Dairy")
        var list: ProductsFragment? = null
        // Each pass runs a frame and searches again, and list stays null until a ProductsFragment
        // appears.
        AppStart.waitFor { Steps.frame(); list = shop.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProductsFragment>().firstOrNull(); list != null }
        Steps.click(DataBindingUtil.getBinding<FragmentProductsBinding>(list!!.requireView())!!.thirdTextView)
        val request = Steps.next(shop, RequestProduct::class.java)
        request.findViewById<EditText>(R.id.request_product_name)!!.setText("Goat cheese")
        Steps.click(request.findViewById(R.id.request_product_send)!!)
        AppStart.waitFor { LocalBackend.shared().received("saveProductRequest").isNotEmpty() }
        // single() also fails the test if the request reached the backend more than once.
        val sent = LocalBackend.shared().received("saveProductRequest").single()
        // shopFresh1 is the shop that ShopSteps.openShop opens with its defaults.
        assertEquals(listOf("Goat cheese", "shopFresh1"), listOf(sent.string("title"), sent.string("client")))
    }
}
