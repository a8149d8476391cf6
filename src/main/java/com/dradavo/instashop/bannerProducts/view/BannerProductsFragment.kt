/*
 * Shows the products of a clicked banner inside the shared product screen. newInstance stores the
 * client key in the arguments, and the base fragment's hooks read it back along with the tracking
 * names. The view model is a BannerProductsViewModel scoped to this fragment.
 */
package com.dradavo.instashop.bannerProducts.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.bannerProducts.viewModel.BannerProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.utils.EventManager

class BannerProductsFragment : AbstractProductsFragment() {

    companion object {

        fun newInstance(clientKey: Long): BannerProductsFragment {

            fun getBundle(clientKey: Long) = Bundle().apply {
                putLong("com.dradavo.instashop.clientKey", clientKey)
            }

            return BannerProductsFragment().apply {
                arguments = getBundle(clientKey)
            }
        }
    }

    override fun getTrackingSource() = "ban"
    override fun getClientKey(): Long {
        // Returns -1 when there are no arguments or the key is absent.
        return arguments?.getLong("com.dradavo.instashop.clientKey", -1)
            ?: -1
    }

    override fun getFlowerOrder(): FlowerOrderModel? {
        // newInstance does not store this key, so a fragment built only through it returns null.
        return arguments?.getParcelable("flowerDeliveryDetails")
    }

    override fun getTrackingCampaign(): String {
        // The campaign is the last clicked banner id held by the application.
        return baseApplication.clickedBannerId
    }

    override fun createViewModel(): AbstractProductsViewModel {
        return ViewModelProvider(this)[BannerProductsViewModel::class.java]
    }

    override fun getEventName(isConverted: Boolean): String {
        // Converted events are tagged "banConv" and all others "prod".
        return if (isConverted) "banConv" else "prod"
    }

    fun getPageTitle(): String {
        return baseApplication.translate("default_ProductsPage_title")
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "banner_products")
        baseApplication.recordTrace(BannerProductsFragment::class.java.simpleName, activity, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title is set only when parentCallbacks is present, and the first page is
        // then requested after the base view setup.
        parentCallbacks?.initAbstractToolbar(getPageTitle(), false)
        viewModel.refresh()
    }

    override fun onClientUpdated(data: HashMap<String?, Any?>?, client: Client) {}
}
