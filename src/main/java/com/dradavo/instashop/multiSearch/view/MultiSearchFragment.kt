/*
 * Specializes the shared product list for a search across shops, supplying the shop key from its
 * arguments, fixed tracking names and a MultiSearchViewModel. Once the base view is set up, it
 * hands the stored query to that view model, titles the parent toolbar with it, and then asks for
 * a refresh. The query is set before the refresh so that the first load uses it.
 */
package com.dradavo.instashop.multiSearch.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.multiSearch.viewModel.MultiSearchViewModel

/**
 * The products one shop has for the query searched across shops; the query is the one the
 * opening screen stored with BaseApplication.setCityName.
 */
class MultiSearchFragment : AbstractProductsFragment() {

    companion object {
        fun newInstance(clientKey: Long): MultiSearchFragment {
            return MultiSearchFragment().apply {
                arguments = Bundle().apply { putLong("com.dradavo.instashop.clientKey", clientKey) }
            }
        }
    }

    override fun getClientKey(): Long {
        // Falls back to -1 when the arguments or the key are missing, the same default the
        // activity uses.
        return arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1
    }

    override fun getTrackingSource(): String {
        return "prodsSea"
    }

    override fun getTrackingCampaign(): String {
        // Becomes an empty string when no query is stored.
        return baseApplication.cityName ?: ""
    }

    override fun getFlowerOrder(): FlowerOrderModel? {
        return null
    }

    override fun createViewModel(): AbstractProductsViewModel {
        return ViewModelProvider(this)[MultiSearchViewModel::class.java]
    }

    override fun getEventName(isConverted: Boolean): String {
        return if (isConverted) "prodsSeaConv" else "prod"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as MultiSearchViewModel).setSearchQuery(baseApplication.cityName)
        parentCallbacks?.initAbstractToolbar(baseApplication.cityName ?: "", false)
        viewModel.refresh()
    }

    /**
     * Client updates cause no change in this screen.
     */
    override fun onClientUpdated(data: HashMap<String?, Any?>?, client: Client) {}
}
