/*
 * Shows the cars held by BaseApplication in a RecyclerView and lets the user choose one.
 * reloadCars copies the application's list into the adapter, whose setter redraws every row. A tap
 * on a row goes back through the adapter's lambda to onCarSelected. That method flags only that
 * car as selected, stores it as the application's selected car and finishes the activity with
 * RESULT_OK.
 */
package com.dradavo.instashop.takeAway.myCars

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.takeAway.CarModel

/**
 * Lists the user's saved cars; picking one makes it the selected car and closes the screen.
 */
class MyCarsFragment : Fragment() {

    companion object {
        fun newInstance() = MyCarsFragment()
    }

    /**
     * Lives as long as the fragment rather than the view, so a rebuilt view reuses the same
     * adapter and its list.
     */
    private val carsAdapter = CarsAdapter { onCarSelected(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = carsAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadCars()
    }

    /** Shows the cars the application holds for the user again. */
    fun reloadCars() {
        // Does nothing while the fragment has no activity, so callers may call it at any time; a
        // null cars list shows no rows.
        val baseApplication = activity?.application as? BaseApplication ?: return
        carsAdapter.cars = baseApplication.cars.orEmpty()
    }

    private fun onCarSelected(car: CarModel) {
        val baseApplication = requireActivity().application as BaseApplication
        // The list is the one reloadCars took from the application, so these flags change the
        // application's own car objects. The comparison is by identity, so only the tapped
        // instance is flagged even if another car has equal fields.
        carsAdapter.cars.forEach { it.isSelected = it === car }
        baseApplication.selectedCar = car
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    private class CarsAdapter(private val onClick: (CarModel) -> Unit) : RecyclerView.Adapter<CarsAdapter.CarViewHolder>() {
        var cars: List<CarModel> = emptyList()
            set(value) {
                field = value
                // Any new list redraws every row, with no per-item diffing.
                notifyDataSetChanged()
            }

        class CarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameText: TextView = view.requireViewById(android.R.id.text1)
            val plateText: TextView = view.requireViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CarViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
            val car = cars[position]
            holder.nameText.text = car.selectedCarName
            holder.plateText.text = car.licensePlate
            // Shows the chosen car through the row view's selected state.
            holder.itemView.isSelected = car.isSelected
            holder.itemView.setOnClickListener { onClick(car) }
        }

        override fun getItemCount() = cars.size
    }
}
