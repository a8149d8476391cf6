/*
 * Runs the camera barcode reader for one shop and turns each code read into a product lookup
 * followed by one of three dialogs. showingResult acts as the gate: it turns true before a lookup
 * starts and back to false only when the dialog on screen is dismissed, so the camera's further
 * reads are dropped in between. The camera starts from onResume when permission is already
 * granted, or from the activity presenter's permissionsListener after a request is granted; it
 * stops in onPause.
 */
package com.dradavo.instashop.barcodeScan.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductFoundButNotAvailableDialog
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductFoundDialog
import com.dradavo.instashop.barcodeScan.dialogs.ScannedProductNotFoundDialog
import com.dradavo.instashop.camera.BarcodeCamera
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.databinding.ActivityBarcodesScannerV2Binding
import com.dradavo.instashop.extensions.isInStockForClient
import com.dradavo.instashop.models.kotlin_models.helpers.InstaScanProductHelper
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.SearchProductsRepository
import com.google.gson.Gson

/**
 * The camera preview of BarcodeScannerActivity: each code read is looked up in the shop of clientKey; the product
 * found is offered with a quantity for the cart, a product the shop cannot sell is shown as such, and an unknown code
 * opens the request for the product. Reading pauses while a result is shown.
 */
class BarcodeScannerFragment : Fragment() {

    private lateinit var app: BaseApplication
    /**
     * Stays -1 when the fragment was built without newInstance, and is passed on as is to
     * getArgsShop and the dialogs.
     */
    private var clientKey: Long = -1
    private var showingResult = false
    /**
     * Limits the permission request to once per fragment instance, so a refusal is not asked again
     * on every resume.
     */
    private var cameraPermissionAsked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        app = requireActivity().application as BaseApplication
        clientKey = arguments?.getLong(CLIENT_KEY, -1) ?: -1
        (activity as? BarcodeScannerActivity)?.getPresenter()?.permissionsListener = { requestCode, _, grantResults ->
            if (requestCode == CAMERA_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera()
        }
        // The binding is inflated only for its root view; nothing inside it is referenced
        // afterwards.
        return ActivityBarcodesScannerV2Binding.inflate(inflater, container, false).root
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else if (!cameraPermissionAsked) {
            cameraPermissionAsked = true
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onPause() {
        // Stopped before the fragment pauses, so reads end whenever the screen leaves the front.
        BarcodeCamera.stop()
        super.onPause()
    }

    private fun startCamera() {
        // Codes read while a dialog is up are dropped here, not queued.
        BarcodeCamera.start { code -> if (!showingResult) onCodeRead(code) }
    }

    private fun onCodeRead(barcode: String) {
        // Set before the network call, so repeated reads of the same code during the lookup start
        // no second search.
        showingResult = true
        val client = app.getArgsShop(true, clientKey)
        SearchProductsRepository(app).searchProductsWithScanner(InstaScanProductHelper(client?.objectId, barcode, app.buildSystemInfo())) { result ->
            val product = (result as? CategoriesRepository.NetworkResource.Success)?.data?.product
            // A Failure, or a Success without a product, leaves product null and opens the request
            // dialog; nothing is shown if the fragment is no longer attached.
            if (isAdded) when {
                product == null -> showNotFound(client?.objectId)
                product.isInStockForClient(client?.objectId) -> showFound(product)
                else -> showNotAvailable(product)
            }
        }
    }

    private fun showFound(product: CategoryDataProduct) {
        // The product goes to the dialog as Gson JSON, together with the shop key.
        val dialog = ScannedProductFoundDialog.newInstance(Gson().toJson(product), clientKey)
        dialog.setListener(object : ScannedProductFoundDialog.OnScannedProductSelected {
            override fun onDismissed() { showingResult = false }

            override fun onAddToCart(product: CategoryDataProduct, qty: String) {
                // The shop is looked up again when the user adds; if it no longer resolves,
                // nothing is added.
                val client = app.getArgsShop(true, clientKey) ?: return
                // The cart takes one unit per call, so a quantity of "3" makes three ADD calls.
                repeat(qty.toInt()) { app.addToCart(product, ModifyCartEvent.Action.ADD, requireContext(), false, client, false) }
            }
        })
        dialog.show(childFragmentManager, ScannedProductFoundDialog::class.java.simpleName)
    }

    private fun showNotAvailable(product: CategoryDataProduct) {
        val dialog = ScannedProductFoundButNotAvailableDialog.newInstance(Gson().toJson(product), clientKey)
        dialog.setListener(object : ScannedProductFoundButNotAvailableDialog.OnScannedProductSelected {
            override fun onDismissed() { showingResult = false }
        })
        dialog.show(childFragmentManager, ScannedProductFoundButNotAvailableDialog::class.java.simpleName)
    }

    private fun showNotFound(clientId: String?) {
        val dialog = ScannedProductNotFoundDialog.newInstance(app.getTransForThisKey("bc_productNotFound"),
            app.getTransForThisKey("bc_requestProduct_placeholder"), app.getTransForThisKey("bc_requestProduct_btnTitle"))
        dialog.setListener(object : ScannedProductNotFoundDialog.OnRequestProduct {
            override fun onDismissed() { showingResult = false }

            override fun onRequested(productName: String) {
                val location = app.selectedLocation?.let { Location(it.latitude, it.longitude) }
                // A missing shop id is sent as an empty string, the location is null when none is
                // selected, and the save result is ignored.
                GenericRepository(app).saveProductRequest(productName, BarcodeScannerFragment::class.java.simpleName, clientId ?: "", location) { }
            }
        })
        dialog.show(childFragmentManager, ScannedProductNotFoundDialog::class.java.simpleName)
    }

    companion object {
        private const val CLIENT_KEY = "BarcodeScannerFragment.clientKey"
        /**
         * The permissionsListener set in onCreateView checks this same code, so the two must stay
         * equal.
         */
        private const val CAMERA_REQUEST = 7

        fun newInstance(clientKey: Long): BarcodeScannerFragment = BarcodeScannerFragment().apply {
            arguments = Bundle().apply { putLong(CLIENT_KEY, clientKey) }
        }
    }
}
