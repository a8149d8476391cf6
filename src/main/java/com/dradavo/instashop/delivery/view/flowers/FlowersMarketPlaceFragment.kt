/*
 * Lists flower shops from its view model in a RecyclerView and opens the tapped one in
 * MainActivity, forwarding the flower order held in its arguments. The view model is created in
 * onViewCreated from the application. Both observers are tied to the view's lifecycle, so they
 * stop with the view.
 */
package com.dradavo.instashop.delivery.view.flowers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ClientsAdapter
import com.dradavo.instashop.databinding.FragmentFlowersMarketPlaceBinding
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.viewModel.flowers.FlowersMarketPlaceViewModel
import com.dradavo.instashop.delivery.viewModel.flowers.FlowersMarketPlaceViewModelFactory
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.ClientViewHolderListener

/**
 * The flower shops that deliver to the recipient's place, as the map's flower-shop check found them: tapping one opens
 * it with the flower order.
 */
class FlowersMarketPlaceFragment : Fragment(), ClientViewHolderListener {

    private lateinit var viewModel: FlowersMarketPlaceViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFlowersMarketPlaceBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, FlowersMarketPlaceViewModelFactory(requireActivity().application))[FlowersMarketPlaceViewModel::class.java]
        val adapter = ClientsAdapter(this)
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Each list the view model emits goes to the adapter.
        viewModel.getClientItems().observe(viewLifecycleOwner) { adapter.setItems(it) }
        // The title reaches the activity only when it is FlowerDeliveryDetailsActivity.
        viewModel.getTitle().observe(viewLifecycleOwner) { (activity as? FlowerDeliveryDetailsActivity)?.onPlaceName(it, true) }
    }

    override fun onClientClick(client: Client) {
        // The current time in milliseconds serves as the key. It is stored with the client in the
        // application and sent to MainActivity as com.dradavo.instashop.clientKey, so both ends
        // hold the same value.
        val clientKey = System.currentTimeMillis()
        viewModel.getBaseApplication().setCurrentClient(client, clientKey)
        // The order is read from the arguments at tap time and may be null. It goes under the same
        // key the flower screens use.
        startActivity(Intent(requireContext(), MainActivity::class.java)
            .putExtra("com.dradavo.instashop.clientKey", clientKey)
            .putExtra("flowerDeliveryDetails", arguments?.getParcelable<FlowerOrderModel>(FLOWER_ORDER)))
    }

    companion object {
        private const val FLOWER_ORDER = "flowerDeliveryDetails"

        fun newInstance(flowerOrder: FlowerOrderModel?) = FlowersMarketPlaceFragment().apply {
            arguments = Bundle().apply { putParcelable(FLOWER_ORDER, flowerOrder) }
        }
    }
}
