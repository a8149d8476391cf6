/*
 * Shows products offered as alternatives to one product, built on the shared product-list
 * fragment. newInstance packs the product id, tracking names, offline-cart flag, cart data and
 * client key into the arguments, and the overridden getters read them back with fallbacks when
 * absent. On view creation the view model gets the product id and the restored cart before it
 * refreshes. When hosted by MultiSearchActivity, a continue button is shown that syncs the cart
 * and hands over to MainActivity. Cart changes recolour that button, and a full online cart raises
 * an error dialog.
 */
package com.dradavo.instashop.alternativeProducts.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.R
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.abstractProducts.view.cartButton
import com.dradavo.instashop.abstractProducts.view.cartButtonLayout
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.alternativeProducts.viewModel.AlternativeProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.multiSearch.view.MultiSearchActivity
import com.dradavo.instashop.utils.EventManager

class AlternativeProductsFragment : AbstractProductsFragment() {

    companion object {

        fun newInstance(
                productID: String?,
                kpiType: String?,
                kpiTypeClicked: String?,
                kpiSource: String?,
                kpiSourceID: String?,
                useOfflineCart: Boolean,
                offlineCart: String?,
                clientKey: Long
        ): AlternativeProductsFragment {
            // Each value sits under its own key, and the getters and onViewCreated read these same
            // strings, so a renamed key must change in both places.
            val bundle = Bundle().apply {
                putString("com.dradavo.instashop.productID", productID)
                putString("com.dradavo.instashop.kpiType", kpiType)
                putString("com.dradavo.instashop.kpiTypeClicked", kpiTypeClicked)
                putString("com.dradavo.instashop.kpiSource", kpiSource)
                putString("com.dradavo.instashop.kpiSourceID", kpiSourceID)
                putBoolean("com.dradavo.instashop.useOfflineCart", useOfflineCart)
                putString("com.dradavo.instashop.offlineCart", offlineCart)
                putLong("com.dradavo.instashop.clientKey", clientKey)
            }

            return AlternativeProductsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Falls back to -1 only when there are no arguments; a bundle without this key yields Bundle's
     * default of 0.
     */
    override fun getClientKey(): Long =
        arguments?.getLong("com.dradavo.instashop.clientKey") ?: -1

    /**
     * Null when the arguments are missing or lack this key.
     */
    override fun getFlowerOrder(): FlowerOrderModel? = arguments?.getParcelable("flowerDeliveryDetails")

    override fun getTrackingSource(): String = arguments?.getString("com.dradavo.instashop.kpiSource") ?: ""

    override fun getTrackingCampaign(): String = arguments?.getString("com.dradavo.instashop.kpiSourceID") ?: ""

    /**
     * Picks the key by the flag, so clicked = true reads kpiTypeClicked and false reads kpiType;
     * returns an empty string when absent.
     */
    override fun getEventName(clicked: Boolean): String = arguments?.getString(if (clicked) "com.dradavo.instashop.kpiTypeClicked" else "com.dradavo.instashop.kpiType") ?: ""

    override fun createViewModel(): AbstractProductsViewModel {
        return ViewModelProvider(this).get(AlternativeProductsViewModel::class.java)
    }

    override fun onProductAddedToCart(product: CategoryDataProduct) {
        updateCartBackground()
    }

    override fun onOnlineCartRequested(product: CategoryDataProduct) {
        val errorTitle = baseApplication.getTransForThisKey("full_cart_title")
        // The translated message holds a {{cart}} placeholder, which is replaced with the
        // translated word for Cart.
        val errorMessage = baseApplication.getTransForThisKey("full_cart").replace("{{cart}}", baseApplication.getTransForThisKey("Cart"))

        showErrorDialog(errorTitle, errorMessage)
    }

    override fun onProductSelected(product: CategoryDataProduct) {
        updateCartBackground()
    }

    /**
     * Returns false when no arguments were given.
     */
    override fun useOfflineCart(): Boolean {
        return arguments?.getBoolean("com.dradavo.instashop.useOfflineCart") ?: false
    }

    private fun showErrorDialog(title: String, message: String) {
        // The numeric dialog type and the setters belong to SweetAlertDialog; they are
        // used exactly as they stand.
        val errorDialog = SweetAlertDialog(requireContext(), 3)
        errorDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFC4959"))
        errorDialog.setContentText(message)
        errorDialog.setTitleText(title)
        errorDialog.setConfirmText(baseApplication.getTransForThisKey("Ok"))
        errorDialog.setConfirmClickListener { dismissErrorDialog(errorDialog) }
        errorDialog.show()
    }

    private fun dismissErrorDialog(errorDialog: SweetAlertDialog) {
        errorDialog.dismiss()
    }

    fun getAlternativesTitle(): String {
        return baseApplication.getTransForThisKey("alternatives_page_title")
    }

    override fun onResume() {
        super.onResume()

        EventManager.logScreenView(baseApplication, "alternative_products")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as? AlternativeProductsViewModel)?.setProductId(arguments?.getString("com.dradavo.instashop.productID"))
        (viewModel as? AlternativeProductsViewModel)?.restoreCart(arguments?.getString("com.dradavo.instashop.offlineCart"))

        // The product id and saved cart are set above before the refresh below, so the first load
        // uses them. The continue button is shown and wired only under MultiSearchActivity.
        if (activity is MultiSearchActivity) {
            // show continue cart button
            binding.cartButtonLayout.visibility = View.VISIBLE

            binding.cartButton.setOnClickListener {
                onContinueClicked(it)
            }
        }

        viewModel.refresh()
        // If parentCallbacks is null, the toolbar title is not set.
        parentCallbacks?.initAbstractToolbar(getAlternativesTitle(), false)

    }

    private fun onContinueClicked(view: View) {
        // Cart items are synced before leaving. MainActivity is then started with this client key,
        // and the host activity is finished so Back does not return here.
        viewModel.syncCartItems()
        openMainActivity()
    }

    private fun openMainActivity() {
        val i = Intent()
        i.setClass(requireContext(), MainActivity::class.java)
        // The fragment's client key is sent under the clientKey extra.
        i.putExtra("com.dradavo.instashop.clientKey", getClientKey())

        startActivity(i)
        requireActivity().finish()
    }

    private fun updateCartBackground() {
        // Green oval when the cart holds items, the other drawable when it is empty. This runs
        // after each add or selection.
        if (viewModel.hasItemsInCart()) {
            binding.cartButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.green_oval_button)
        } else {
            binding.cartButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.corner_depart_time)
        }
    }

    /**
     * Serializes the current cart on each read instead of caching it.
     */
    val cartId: String
        get() = viewModel.serializeCart()

    override fun onClientUpdated(update: HashMap<String?, Any?>?, client: Client) {
        // nothing to do here
    }
}
