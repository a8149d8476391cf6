/*
 * Builds a shop list whose rows come either from results the repository already holds or from a
 * network fetch, and sends a tapped shop to one of three screens. onCreateView sets the texts, the
 * adapter and pull to refresh before it picks the source, so loadClients and showClients can rely
 * on binding and baseApplication being set. The fetch callback stops if the fragment has left its
 * activity. Both sources go through the same showClients, which fills the adapter and switches the
 * empty state.
 */
package com.dradavo.instashop.search.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ClientsAdapter
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.databinding.FragmentShopsBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsLocation
import com.dradavo.instashop.multiSearch.view.MultiSearchActivity
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import org.json.JSONObject

/**
 * Lists the other shops that have results for the current search (left in
 * SuperStoreAndMarketPlaceRepository.thirdClients), or else the given shops at the restored
 * address, and opens the chosen one in the multi search with the current search.
 */
class MarketSearchFragment : Fragment() {

    private lateinit var binding: FragmentShopsBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Used only to set the toolbar title and colour in onCreateView, so it must be set with
     * setListener before then or the toolbar is left unchanged.
     */
    private var listener: BackPressHandler.CallToClientView? = null

    /**
     * Set only by create, directly on the instance and not through the arguments Bundle.
     */
    private var clientId = -1L
    private var flowerOrder: FlowerOrderModel? = null
    private var client: Client? = null
    /**
     * An empty list is passed to getFastClients as null rather than as an empty list.
     */
    private var shopIds: ArrayList<String> = arrayListOf()
    /**
     * When set, its latitude and longitude become the Location of the fetch; when null, no
     * location is passed.
     */
    private var restoreAddress: DeliveryDetailsLocation? = null
    private var searchedBarcode: String? = null

    fun setListener(listener: BackPressHandler.CallToClientView) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shops, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        listener?.setToolbar(baseApplication.translate("marketPlace_screenTitle"), R.color.colorGent)
        binding.subtitleText.text = baseApplication.getTransForThisKey("oops")
        binding.titleText.text = baseApplication.getTransForThisKey("no_clients_atLocation")
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ClientsAdapter(object : ClientViewHolderListener {
            override fun onClientClick(client: Client) = onClientSelected(client)
        })
        // Pull to refresh always fetches again, even when the screen was first filled from the
        // repository's held results.
        binding.swipeRefreshLayout.setOnRefreshListener { loadClients() }
        // Results the repository already holds are shown without a fetch; a null or empty list
        // falls back to loadClients.
        val results = SuperStoreAndMarketPlaceRepository.thirdClients
        if (results.isNullOrEmpty()) loadClients() else showClients(results)
        return binding.root
    }

    private fun loadClients() {
        binding.loadingIndicator.visibility = View.VISIBLE
        SuperStoreAndMarketPlaceRepository(requireActivity().application).getFastClients(
            null, null, null, "MarketSearchFragment", 1000, 0, shopIds.ifEmpty { null },
            restoreAddress?.let { Location(it.latitude, it.longitude) }
        ) {
            // A result that arrives after the fragment has left its activity is ignored, so the
            // views of a closed screen are not touched.
            if (!isAdded) return@getFastClients
            // Both the refresh spinner and the loading indicator are cleared for every outcome,
            // including the states the else branch ignores.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.loadingIndicator.visibility = View.INVISIBLE
            // A Success whose data, result or clients is null shows an empty list, which brings up
            // the empty container.
            when (it) {
                is CategoriesRepository.NetworkResource.Success -> showClients(it.data?.result?.clients.orEmpty())
                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failure without a message shows the translated connection error instead.
                    binding.emptyText.text = it.message ?: baseApplication.getTransForThisKey("internet_connection_error")
                    binding.emptyText.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Each Client is wrapped as a ClientItem. The empty container is shown only for an empty list,
     * while the list view is made visible in either case.
     */
    private fun showClients(clients: List<Client>) {
        (binding.recyclerView.adapter as ClientsAdapter).setItems(clients.map { DataItem.ClientItem(it) })
        binding.emptyContainer.visibility = if (clients.isEmpty()) View.VISIBLE else View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    // Cleaners are scheduled; a flower shop asks for delivery details unless the current client is
    // one itself (its flower order is kept); other shops open the multi search for request 546,
    // whose result the host activity handles.
    private fun onClientSelected(selected: Client) {
        // cleaner is nullable, so only an explicit true picks the cleaning path.
        if (selected.cleaner == true) {
            baseApplication.setCleaningClient(selected)
            startActivity(Intent(requireContext(), ScheduledActivity::class.java))
        } else if (selected.isFlowerShop && client?.isFlowerShop != true) {
            baseApplication.setUserProfileJson(JSONObject().put("position", 1).put("value", "flowershop"))
            startActivity(Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java))
        } else {
            baseApplication.setCityName(baseApplication.searchQuery)
            baseApplication.setClient(selected)
            // The current time in milliseconds is the key under which the selected client is
            // stored, and the same key goes to MultiSearchActivity in the clientKey extra, so both
            // sides refer to the same entry.
            val key = System.currentTimeMillis()
            baseApplication.setCurrentClient(selected, key)
            val intent = Intent(requireContext(), MultiSearchActivity::class.java)
                .putExtra("args_from_multi_search", true)
                .putExtra("com.dradavo.instashop.clientKey", key)
            // The activity's startActivityForResult is used so that request code 546 reaches the
            // host unchanged; the fragment's own version would route the result back to this
            // fragment.
            requireActivity().startActivityForResult(intent, 546)
            // The chosen shop's cart starts empty, as in the previous client's search.
            baseApplication.addToCart(null, ModifyCartEvent.Action.REMOVE_ALL, null, false, selected, false)
        }
    }

    companion object {
        /**
         * Assigns all six values on the new instance before it is added.
         */
        fun create(clientId: Long, flowerOrder: FlowerOrderModel?, client: Client?, shopIds: ArrayList<String>,
                   restoreAddress: DeliveryDetailsLocation?, searchedBarcode: String?) = MarketSearchFragment().apply {
            this.clientId = clientId
            this.flowerOrder = flowerOrder
            this.client = client
            this.shopIds = shopIds
            this.restoreAddress = restoreAddress
            this.searchedBarcode = searchedBarcode
        }
    }
}
