/*
 * Builds the edit form with translated hints. On save it passes the three field texts to the
 * activity's shared PersonalDataViewModel and closes at once. The outcome of the request arrives
 * later through the view model's editState, not in this sheet.
 */
package com.dradavo.instashop.personalData.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.personalData.viewModel.PersonalDataViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Form for editing the personal data (first name, last name, e-mail); saving hands the fields to
 * the screen's view model, whose editState the screen shows, and closes the sheet.
 */
class PersonalDataBottomSheet : BottomSheetDialogFragment() {

    /**
     * Activity-scoped, so the edit lands in the same view model that the personal data screen
     * observes.
     */
    private val viewModel: PersonalDataViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_personal_data_edit, container, false)
        val baseApplication = requireContext().applicationContext as BaseApplication
        val firstName = view.requireViewById<EditText>(R.id.firstName)
        val lastName = view.requireViewById<EditText>(R.id.lastName)
        val email = view.requireViewById<EditText>(R.id.email)
        // Hints come from the app's translation table by key, not from string resources.
        firstName.hint = baseApplication.translate("first_name")
        lastName.hint = baseApplication.translate("last_name")
        email.hint = baseApplication.translate("email")
        view.requireViewById<Button>(R.id.save).apply {
            text = baseApplication.translate("save")
            setOnClickListener {
                // Texts are sent as typed, so an empty field goes as an empty string. The sheet is
                // dismissed right away, without waiting for editState.
                viewModel.editPersonalData(firstName.text.toString(), lastName.text.toString(), email.text.toString())
                dismiss()
            }
        }
        return view
    }

    companion object {
        fun newInstance() = PersonalDataBottomSheet()
    }
}
