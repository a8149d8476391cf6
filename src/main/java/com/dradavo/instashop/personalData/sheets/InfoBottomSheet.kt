/*
 * Shows the title and message of the entry details that the shared view model holds when the sheet
 * is created.
 */
package com.dradavo.instashop.personalData.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.dradavo.instashop.R
import com.dradavo.instashop.personalData.viewModel.PersonalDataViewModel
import com.dradavo.instashop.utils.UiResource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the details of the history entry the screen's view model loaded last.
 */
class InfoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so this is the same view model whose openItem filled infoState.
     */
    private val viewModel: PersonalDataViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_personal_data_info, container, false)
        // Read once here, not observed. When infoState is Loading, Error or unset, info is null
        // and both texts below are set to null.
        val info = (viewModel.infoState.value as? UiResource.Success)?.data
        view.requireViewById<TextView>(R.id.title).text = info?.title
        view.requireViewById<TextView>(R.id.subtitle).text = info?.message
        return view
    }

    companion object {
        fun newInstance() = InfoBottomSheet()
    }
}
