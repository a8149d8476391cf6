/*
 * Runs the barcode scanner end to end under Robolectric. A shop is opened, and its client key is
 * passed to a newly built scanner activity. The camera is then fed a code. A known code must bring
 * up the found dialog, whose + and Add buttons put the product in the shop's cart. An unknown code
 * must bring up the not-found dialog, whose request ends up among the backend's ProductRequest
 * objects.
 */
package com.dradavo.instashop.barcodeScan

import android.Manifest
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductFoundDialog
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductNotFoundDialog
import com.dradavo.instashop.barcodeScan.view.BarcodeScannerActivity
import com.dradavo.instashop.camera.BarcodeCamera
import com.dradavo.instashop.cart.model.CartRepository
import com.dradavo.instashop.main.ShopSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** In a shop the user scans a product's code: the product is found and two of it go to the shop's cart; an unknown code lets them ask for it. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScanTest {

    @Test
    fun scanningACodeFindsTheProduct() {
        val shop = ShopSteps.openShop()
        // Granted before the scanner is built, so the permission is already held when its setup
        // runs.
        shadowOf(shop.application).grantPermissions(Manifest.permission.CAMERA)
        // The shop screen's intent carries the client key; if the extra is absent, -1 is passed
        // on.
        val clientKey = shop.intent.getLongExtra("com.dradavo.instashop.clientKey", -1)
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, BarcodeScannerActivity.createIntent(shop, clientKey)).setup().get()
        BarcodeCamera.see("5201234000017")
        val dialog = shown<ScannedProductFoundDialog>(scanner).requireDialog()
        assertEquals("Fresh milk", dialog.findViewById<TextView>(R.id.name_txt)!!.text.toString())
        dialog.findViewById<TextView>(R.id.plus_btn)!!.performClick()
        dialog.findViewById<TextView>(R.id.add_btn)!!.performClick()
        // The cart fills asynchronously, so the test polls for it; pressing + before Add makes
        // this one scan yield two entries for shopFresh1.
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().size == 2 }
        assertEquals("prodMilk1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
        // A code the backend does not know: the user asks the shop for the product.
        BarcodeCamera.see("0000000000000")
        val request = shown<ScannedProductNotFoundDialog>(scanner).requireDialog()
        request.findViewById<EditText>(R.id.request_products_name)!!.setText("Goat milk")
        request.findViewById<TextView>(R.id.send_txt)!!.performClick()
        AppStart.waitFor { LocalBackend.shared().objects("ProductRequest").values.any { it.get("title").asString == "Goat milk" } }
        assertEquals("shopFresh1", LocalBackend.shared().objects("ProductRequest").values.first { it.get("title").asString == "Goat milk" }.get("client").asString)
    }

    /** Waits until the scanner shows the dialog of that kind. */
    private inline fun <reified T : DialogFragment> shown(scanner: FragmentActivity): T {
        var dialog: T? = null
        AppStart.waitFor {
            Steps.frame()
            // Searches one level down, in each top fragment's child manager, and takes the first
            // fragment of type T.
            dialog = scanner.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
            // A fragment that has only been added is not enough; the poll ends once its Dialog is
            // showing, which is what lets the non-null return hold.
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }
}
