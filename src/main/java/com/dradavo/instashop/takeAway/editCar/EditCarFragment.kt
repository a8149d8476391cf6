/*
 * Builds a small form in code with licence plate and colour fields and a save button. saveCar
 * turns the inputs, together with the maker name and image URL from the arguments, into a
 * CarModel. It then appends a matching JSON object to the user's saved vehicles through
 * LoginRepository, adds the car to BaseApplication as the selected car, and closes the activity
 * with RESULT_OK. A plate is required, but the colour may be blank.
 */
package com.dradavo.instashop.takeAway.editCar

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.takeAway.CarModel

/**
 * Asks for the licence plate and colour of a car of the chosen maker, then adds it to the user's
 * saved vehicles and makes it the selected car.
 */
class EditCarFragment : Fragment() {

    companion object {
        private const val ARG_CAR_MAKER_NAME = "EditCarFragment.carMakerName"
        private const val ARG_CAR_MAKER_IMAGE_URL = "EditCarFragment.carMakerImageURL"

        /**
         * Either value may be null, and the CarModel then holds null for the maker name or image
         * URL.
         */
        fun newInstance(carMakerName: String?, carMakerImageURL: String?) = EditCarFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CAR_MAKER_NAME, carMakerName)
                putString(ARG_CAR_MAKER_IMAGE_URL, carMakerImageURL)
            }
        }
    }

    /**
     * Assigned in onCreateView; saveCar reads both fields, which is safe because it only runs from
     * the save button in that view.
     */
    private lateinit var licensePlateInput: EditText
    private lateinit var colorInput: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val baseApplication = requireActivity().application as BaseApplication
        val context = inflater.context
        licensePlateInput = EditText(context).apply { hint = baseApplication.getTransForThisKey("car_licensePlate_placeholder") }
        colorInput = EditText(context).apply { hint = baseApplication.getTransForThisKey("car_color_placeholder") }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(licensePlateInput)
            addView(colorInput)
            addView(Button(context).apply {
                text = baseApplication.getTransForThisKey("Save")
                setOnClickListener { saveCar() }
            })
        }
    }

    private fun saveCar() {
        val licensePlate = licensePlateInput.text.toString().trim()
        // The plate is trimmed first, so a plate that is empty or only spaces makes the click do
        // nothing and the screen stays open.
        if (licensePlate.isEmpty()) return
        val baseApplication = requireActivity().application as BaseApplication
        val loginRepository = LoginRepository(baseApplication)
        val car = CarModel(
            selectedColor = colorInput.text.toString().trim(),
            selectedCarName = arguments?.getString(ARG_CAR_MAKER_NAME),
            licensePlate = licensePlate,
            imageUrl = arguments?.getString(ARG_CAR_MAKER_IMAGE_URL),
            isSelected = true
        )
        // Same keys as BaseApplication.getCars reads back.
        val vehicle = JsonObject().apply {
            addProperty("maker", car.selectedCarName)
            addProperty("imageUrl", car.imageUrl)
            addProperty("colorCode", car.selectedColor)
            addProperty("licensePlate", car.licensePlate)
        }
        // The cars held so far are read before the new one is saved, or it would be read back beside the one added below.
        baseApplication.cars?.forEach { it.isSelected = false }
        // savedVehicles is stored as a JSON array string. With no user or no stored string, a new
        // empty array is started, so the first car gives a one-element array. A stored string that
        // is not an array makes asJsonArray throw.
        val savedVehicles = loginRepository.loadUser()?.savedVehicles?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()
        savedVehicles.add(vehicle)
        // The whole array, old entries plus the new one, is handed over to be stored.
        loginRepository.saveSavedVehicles(savedVehicles, EditCarFragment::class.java.simpleName)
        // The new car joins the application's list already marked selected, after the earlier cars
        // were unmarked above.
        baseApplication.addCarModel(car)
        baseApplication.selectedCar = car
        // RESULT_OK tells the calling screen that a car was added and selected.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
