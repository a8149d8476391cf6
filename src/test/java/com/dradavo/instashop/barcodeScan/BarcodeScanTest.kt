package com.dradavo.instashop.barcodeScan

import android.Manifest
import android.widget.TextView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductFoundDialog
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

/** In a shop the user scans a product's code: the product is found and two of it go to the shop's cart. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScanTest {

    @Test
    fun scanningACodeFindsTheProduct() {
        val shop = ShopSteps.openShop()
        shadowOf(shop.application).grantPermissions(Manifest.permission.CAMERA)
        val clientKey = shop.intent.getLongExtra("com.dradavo.instashop.clientKey", -1)
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, BarcodeScannerActivity.createIntent(shop, clientKey)).setup().get()
        BarcodeCamera.see("5201234000017")
        var found: ScannedProductFoundDialog? = null
        AppStart.waitFor {
            Steps.frame()
            found = scanner.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ScannedProductFoundDialog>().firstOrNull()
            found?.dialog?.isShowing == true
        }
        val dialog = found!!.requireDialog()
        assertEquals("Fresh milk", dialog.findViewById<TextView>(R.id.name_txt)!!.text.toString())
        dialog.findViewById<TextView>(R.id.plus_btn)!!.performClick()
        dialog.findViewById<TextView>(R.id.add_btn)!!.performClick()
        AppStart.waitFor { CartRepository.productsByCart["shopFresh1"].orEmpty().size == 2 }
        assertEquals("prodMilk1", CartRepository.productsByCart["shopFresh1"]!![0].objectId)
    }
}
