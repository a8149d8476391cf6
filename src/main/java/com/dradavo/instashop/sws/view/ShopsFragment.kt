/*
 * Lists shops through ClientsAdapter. It takes them from the shared
 * SuperStoreAndMarketPlaceRepository.fourthClients when that holds any; otherwise it requests them
 * from the repository using the ids, business types, classification types and location stored in
 * its arguments. Pull-to-refresh always makes a new request. Results go through showClients, which
 * switches the empty state, while a failure shows its message instead. A tapped shop is opened by
 * openClient according to its kind.
 */
package com.dradavo.instashop.sws.view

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
import com.dradavo.instashop.databinding.FragmentShopsBinding
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Lists the shops left in SuperStoreAndMarketPlaceRepository.fourthClients by the screen that opened
 * the marketplace; when there are none, loads the shops of the given ids, business types and
 * classification types at the given location. The host shows the title it gets through setToolbar.
 */
class ShopsFragment : Fragment() {

    private lateinit var binding: FragmentShopsBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Set by the host through setHeaderCallback. If it stays null, no toolbar title is sent.
     */
    private var headerCallback: BackPressHandler.CallToClientView? = null

    fun setHeaderCallback(callback: BackPressHandler.CallToClientView) {
        headerCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shops, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        // The title is sent only during view creation, so a callback set afterwards gets nothing
        // until the view is created again.
        headerCallback?.setToolbar(baseApplication.getTransForThisKey("marketPlace_screenTitle"), R.color.colorGent)
        binding.subtitleText.text = baseApplication.getTransForThisKey("oops")
        binding.titleText.text = baseApplication.getTransForThisKey("no_clients_atLocation")
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ClientsAdapter(object : ClientViewHolderListener {
            override fun onClientClick(client: Client) = openClient(client)
        })
        binding.swipeRefreshLayout.setOnRefreshListener { loadClients() }
        // The shared list is read without being cleared, so whatever the previous screen left
        // there shows again on every view creation.
        val clients = SuperStoreAndMarketPlaceRepository.fourthClients
        if (clients.isNullOrEmpty()) loadClients() else showClients(clients)
        return binding.root
    }

    private fun loadClients() {
        val args = requireArguments()
        // The comma-separated ids are split and blank pieces are dropped: "a,,b, " gives [a, b].
        // An empty or missing string gives no ids, which are passed on as null.
        val shopIds = args.getString(SHOP_IDS_ARG).orEmpty().split(",").filter { it.isNotBlank() }
        binding.loadingIndicator.visibility = View.VISIBLE
        // The location is read back from the JSON that newInstance wrote with Gson.
        SuperStoreAndMarketPlaceRepository(requireActivity().application).getFastClients(
            null, args.getStringArrayList(BUSINESS_TYPES_ARG), args.getStringArrayList(CLASSIFICATION_TYPES_ARG),
            "SwsShopsMarketPlace", 1000, 0, shopIds.ifEmpty { null },
            Gson().fromJson(args.getString(LOCATION_ARG), Location::class.java)
        ) {
            // The callback may arrive after the fragment is detached; in that case the binding is
            // left alone.
            if (!isAdded) return@getFastClients
            // Both the swipe spinner and the loading indicator are hidden whatever the outcome,
            // including results that are neither success nor failure.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.loadingIndicator.visibility = View.INVISIBLE
            when (it) {
                is CategoriesRepository.NetworkResource.Success -> showClients(it.data?.result?.clients.orEmpty())
                is CategoriesRepository.NetworkResource.Failure -> {
                    // A failure without a message falls back to the translated connection-error
                    // text.
                    binding.emptyText.text = it.message ?: baseApplication.getTransForThisKey("internet_connection_error")
                    binding.emptyText.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun showClients(clients: List<Client>) {
        (binding.recyclerView.adapter as ClientsAdapter).setItems(clients.map { DataItem.ClientItem(it) })
        // An empty result shows the empty container, but the list itself is still made visible.
        binding.emptyContainer.visibility = if (clients.isEmpty()) View.VISIBLE else View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    // As in the marketplace lists: cleaners are scheduled, flower shops ask for delivery details,
    // every other shop opens in MainActivity under a fresh client key.
    private fun openClient(client: Client) {
        // cleaner is nullable, so only an explicit true takes the scheduling path. The client
        // reaches that screen through the application, not the intent.
        if (client.cleaner == true) {
            baseApplication.cleaningClient = client
            startActivity(Intent(requireContext(), ScheduledActivity::class.java))
        } else if (client.isFlowerShop) {
            // The flower flow gets a profile entry and an extra; the client itself is not passed.
            baseApplication.setUserProfileJson(JSONObject().put("position", 1).put("value", "flowershop"))
            startActivity(Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java).putExtra("flowershop", true))
        } else {
            KotlinUtils.setIntroShown(baseApplication)
            // The timestamp is the key under which the application holds the client, and
            // MainActivity gets the same value as its extra.
            val clientKey = System.currentTimeMillis()
            baseApplication.setCurrentClient(client, clientKey)
            startActivity(Intent(requireContext(), MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", clientKey))
        }
    }

    companion object {
        private const val SHOP_IDS_ARG = "shop_ids_arg"
        private const val BUSINESS_TYPES_ARG = "business_types_arg"
        private const val LOCATION_ARG = "location_arg"
        private const val SOURCE_BANNER_ID_ARG = "sourceBannerID"
        private const val CLASSIFICATION_TYPES_ARG = "classification_types_arg"

        /**
         * The location travels as a Gson JSON string, and the shop ids as one comma-separated
         * string; loadClients reads both back.
         */
        fun newInstance(shopIds: String, businessTypes: ArrayList<String>, location: Location, sourceBannerId: String?,
                        classificationTypes: ArrayList<String>) = ShopsFragment().apply {
            arguments = Bundle().apply {
                putString(SHOP_IDS_ARG, shopIds)
                putStringArrayList(BUSINESS_TYPES_ARG, businessTypes)
                putString(LOCATION_ARG, Gson().toJson(location))
                putString(SOURCE_BANNER_ID_ARG, sourceBannerId)
                putStringArrayList(CLASSIFICATION_TYPES_ARG, classificationTypes)
            }
        }
    }
}
