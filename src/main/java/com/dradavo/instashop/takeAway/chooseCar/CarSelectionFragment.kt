package com.dradavo.instashop.takeAway.chooseCar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.pojo_models.CarMakers
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.takeAway.CarMakerListener
import com.dradavo.instashop.takeAway.ChooseCarAdapter
import com.dradavo.instashop.takeAway.DataItem
import com.dradavo.instashop.takeAway.editCar.EditCarActivity

/**
 * Lists the car makers of the current country under a header; picking one opens EditCarActivity
 * for that maker.
 */
class CarSelectionFragment : Fragment(), CarMakerListener {

    companion object {
        fun newInstance(clientKey: Long): CarSelectionFragment {
            return CarSelectionFragment().apply {
                arguments = Bundle().apply { putLong("instashop.clientKey", clientKey) }
            }
        }
    }

    private lateinit var adapter: ChooseCarAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_car_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ChooseCarAdapter(requireContext(), this)
        val recyclerView = view.requireViewById<RecyclerView>(R.id.carMakersList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        loadCarMakers()
    }

    private fun loadCarMakers() {
        val app = requireActivity().application as BaseApplication
        GenericRepository(app).getCarMakers(app.currentCountry, "CarSelectionFragment") { result ->
            if (result is GenericRepository.NetworkResource.Success && isAdded) {
                val items = mutableListOf<DataItem>(DataItem.HeaderTypeItem(app.getLocalizedText("carMaker_selection_header")))
                result.data?.result?.forEach { makers ->
                    makers.results?.forEach { items.add(DataItem.CarMakerTypeItem(it)) }
                }
                adapter.setItems(items)
            }
        }
    }

    override fun onCarMakerSelected(carMaker: CarMakers) {
        startActivity(EditCarActivity.createIntent(requireContext(), carMaker.name, carMaker.imageUrl ?: ""))
    }
}
