/*
 * Shows the car makers for the client's country in a RecyclerView and opens the car editor for the
 * maker that is tapped. onCreateView builds the list with its adapter, then onViewCreated reads
 * the client from the argument, fetches makers through GenericRepository and flattens each group
 * into one header item followed by that group's maker items. The adapter calls back
 * onCarMakerSelected, which starts EditCarActivity with the maker's name and image URL.
 */
package com.dradavo.instashop.takeAway.chooseCar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CarMakers
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.takeAway.CarMakerListener
import com.dradavo.instashop.takeAway.ChooseCarAdapter
import com.dradavo.instashop.takeAway.DataItem
import com.dradavo.instashop.takeAway.editCar.EditCarActivity

/**
 * Lists the car makers of the shop's country, grouped under a header per type; picking one opens
 * EditCarActivity for that maker.
 */
class CarSelectionFragment : Fragment(), CarMakerListener {

    companion object {
        private const val ARG_CLIENT_KEY = "CarSelectionFragment.clientKey"

        /**
         * Keeps the client key in the fragment arguments so it survives re-creation; onViewCreated
         * reads it back and uses 0 when it is absent.
         */
        fun newInstance(clientKey: Long) = CarSelectionFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CLIENT_KEY, clientKey) }
        }
    }

    /**
     * Created in onCreateView, so it exists before the request made in onViewCreated can deliver
     * items to it.
     */
    private lateinit var carMakersAdapter: ChooseCarAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        carMakersAdapter = ChooseCarAdapter(inflater.context, this)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = carMakersAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseApplication = requireActivity().application as BaseApplication
        // With no client, or a client with no countryId, nothing is requested and the list stays
        // empty.
        val countryId = baseApplication.getClient(false, arguments?.getLong(ARG_CLIENT_KEY) ?: 0L)?.countryId ?: return
        GenericRepository(baseApplication).getCarMakers(countryId, CarSelectionFragment::class.java.simpleName) { result ->
            if (result is GenericRepository.NetworkResource.Success) {
                // Only a Success result fills the list, and any other result leaves it as it was;
                // for example, groups A with makers m1 and m2 and B with m3 become header A, m1,
                // m2, header B, m3.
                val items = mutableListOf<DataItem>()
                // A group with a null type still gets a header, with empty text.
                result.data?.result?.forEach { group ->
                    items.add(DataItem.HeaderTypeItem(group.type ?: ""))
                    group.results?.forEach { items.add(DataItem.CarMakerTypeItem(it)) }
                }
                carMakersAdapter.setItems(items)
            }
        }
    }

    override fun onCarMakerSelected(carMaker: CarMakers) {
        startActivity(EditCarActivity.createIntent(requireContext(), carMaker.name, carMaker.imageUrl))
    }
}
