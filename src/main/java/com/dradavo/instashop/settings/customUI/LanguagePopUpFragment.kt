/*
 * Shows a bottom sheet with a title, a list of selectable options and a close button, all taken
 * from sliderModel. The caller sets sliderModel and listener before the sheet appears. The view is
 * inflated in onCreateView, and updateUi fills it once in onViewCreated. It fills it again when
 * the dialog's show listener fires, after the sheet background is made white. The title is passed
 * through the application's translate, while the button text is used as given.
 */
package com.dradavo.instashop.settings.customUI

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.databinding.FragmentOrderHistoryPopUpBinding

class LanguagePopUpFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = LanguagePopUpFragment()
    }

    /**
     * Handed to each new list adapter when the list is built, so it must be set before updateUi
     * runs to reach the rows.
     */
    var listener: ((SingleSelectionModel) -> Unit)? = null

    private lateinit var binding: FragmentOrderHistoryPopUpBinding
    private lateinit var baseApplication: BaseApplication

    /**
     * updateUi reads this both on view creation and on show, so it must be replaced before the
     * sheet is shown.
     */
    var sliderModel: SliderPopUpSelectionModel = SliderPopUpSelectionModel()


    private fun updateUi() {
        binding.textView.text = baseApplication.translate(sliderModel.title)
        binding.button.text = sliderModel.buttonText
        populateList(sliderModel.dataList)
        // The close button only dismisses; a chosen option reaches the caller only through
        // listener, which is passed to the rows.
        binding.button.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onDialogShow(di: DialogInterface) {
        styleDialog(di)
    }

    private fun styleDialog(di: DialogInterface) {
        // If the sheet container is not found, the method returns early, skipping both the white
        // background and the second updateUi.
        val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return
        view.setBackgroundColor(Color.WHITE)
        updateUi()
    }

    private fun populateList(list: List<SingleSelectionModel>) {
        // Without an attached activity, the list is left as it was.
        activity?. let {
            // A new adapter and layout manager are made on each call, so the refill on show
            // replaces the list built in onViewCreated.
            binding.recyclerView.adapter = LanguagePopUpAdapter(it,listener)
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            (binding.recyclerView.adapter as? LanguagePopUpAdapter)?.setItems(list)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(this@LanguagePopUpFragment::onDialogShow)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_order_history_pop_up,
                container,
                false
            )
        // This must run before updateUi, which uses it for translation. The cast fails if the
        // application class is not BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUi()
    }
}
