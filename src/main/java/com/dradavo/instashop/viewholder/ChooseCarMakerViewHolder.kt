/*
 * Binds one car maker row with its name and, when present, its logo, and reports taps on the whole
 * row to a CarMakerListener along with that maker. The click listener is replaced on every bind,
 * so a recycled holder reports the maker it currently shows.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemCarMakerBinding
import com.dradavo.instashop.extensions.loadImageInside
import com.dradavo.instashop.models.pojo_models.CarMakers
import com.dradavo.instashop.takeAway.CarMakerListener

class ChooseCarMakerViewHolder private constructor(private val binding: ListItemCarMakerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ChooseCarMakerViewHolder {
            val binding: ListItemCarMakerBinding =
                ListItemCarMakerBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)

            return ChooseCarMakerViewHolder(binding)
        }
    }

    fun bind(carMaker: CarMakers,
             carMakerListener: CarMakerListener) {

        binding.makerName.text = carMaker.name
        carMaker.imageUrl?.let { binding.makerLogo.loadImageInside(imageUrl = it) }

        binding.rootLayout.setOnClickListener {
            // The clicked view is passed along but onCarMakerClicked does not use it; only the
            // maker reaches the listener.
            onCarMakerClicked(carMakerListener, carMaker, it)
        }
    }

    private fun onCarMakerClicked(carMakerListener: CarMakerListener, carMaker: CarMakers, view: View) {
        carMakerListener.onCarMakerSelected(carMaker)
    }
}
