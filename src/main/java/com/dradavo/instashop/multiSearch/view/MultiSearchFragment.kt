package com.dradavo.instashop.multiSearch.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.abstractProducts.view.AbstractProductsFragment
import com.dradavo.instashop.abstractProducts.viewModel.AbstractProductsViewModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.multiSearch.viewModel.MultiSearchViewModel
import com.dradavo.instashop.utils.EventManager

/**
 * The products of the chosen shop that match the query searched across shops.
 */
class MultiSearchFragment : AbstractProductsFragment() {

    companion object {
        fun newInstance(clientKey: Long, searchQuery: String?): MultiSearchFragment {
            return MultiSearchFragment().apply {
                arguments = Bundle().apply {
                    putLong("com.dradavo.instashop.clientKey", clientKey)
                    putString("com.dradavo.instashop.searchQuery", searchQuery)
                }
            }
        }
    }

    override fun getTrackingSource() = "multiSearch"

    override fun getClientKey(): Long = arguments?.getLong("com.dradavo.instashop.clientKey", -1) ?: -1

    override fun getFlowerOrder(): FlowerOrderModel? = null

    override fun getTrackingCampaign(): String = ""

    override fun getEventName(isImpulseCategoryItem: Boolean): String = "prod"

    override fun createViewModel(): AbstractProductsViewModel {
        return ViewModelProvider(this)[MultiSearchViewModel::class.java].apply {
            setSearchQuery(arguments?.getString("com.dradavo.instashop.searchQuery"))
        }
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "multi_search")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refresh()
    }

    // This screen does not react to client updates.
    override fun onClientUpdated(data: HashMap<String?, Any?>?, client: Client) {}
}
