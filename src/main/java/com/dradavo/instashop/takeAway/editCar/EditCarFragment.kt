package com.dradavo.instashop.takeAway.editCar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.loadImageInside
import com.dradavo.instashop.takeAway.CarModel

/**
 * Asks the colour and licence plate of a car of the chosen maker; saving adds the car to the
 * application's cars, selects it and closes the screen.
 */
class EditCarFragment : Fragment() {

    companion object {
        fun newInstance(carMakerName: String?, carMakerImageURL: String?): EditCarFragment {
            return EditCarFragment().apply {
                arguments = Bundle().apply {
                    putString("carMakerName", carMakerName)
                    putString("carMakerImageURL", carMakerImageURL)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_car, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as BaseApplication
        val imageUrl = arguments?.getString("carMakerImageURL")
        imageUrl?.let { view.requireViewById<AppCompatImageView>(R.id.carMakerLogo).loadImageInside(imageUrl = it) }
        val colorInput = view.requireViewById<EditText>(R.id.carColorInput)
        val plateInput = view.requireViewById<EditText>(R.id.licensePlateInput)
        colorInput.hint = app.getLocalizedText("car_color_hint")
        plateInput.hint = app.getLocalizedText("car_licensePlate_hint")
        val saveButton = view.requireViewById<Button>(R.id.saveCarButton)
        saveButton.text = app.getLocalizedText("save")
        saveButton.setOnClickListener {
            val car = CarModel(colorInput.text.toString(), arguments?.getString("carMakerName"), plateInput.text.toString(), imageUrl, true)
            app.addCarModel(car)
            app.setSelectedCar(car)
            requireActivity().finish()
        }
    }
}
