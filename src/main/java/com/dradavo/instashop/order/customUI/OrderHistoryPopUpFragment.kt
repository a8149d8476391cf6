/*
 * A bottom-sheet dialog that shows a translated title, a list of selectable rows and a dismiss
 * button, all read from a SliderPopUpSelectionModel. Callers set the model and selectionListener
 * before showing it. onCreateView inflates the binding and caches the application, and then bindUi
 * fills the views. bindUi runs once in onViewCreated and again when the dialog is shown, and each
 * run builds a new adapter.
 */
package com.dradavo.instashop.order.customUI

import android.app.Dialog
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
import kotlin.jvm.JvmStatic

class OrderHistoryPopUpFragment : BottomSheetDialogFragment() {

    var selectionListener: ((SingleSelectionModel) -> Unit)? = null

    private lateinit var binding: FragmentOrderHistoryPopUpBinding

    private lateinit var baseApplication: BaseApplication

    /**
     * Starts as a default-constructed model until setSelectionModel replaces it, and bindUi reads
     * whatever is set at that moment.
     */
    private var selectionModel: SliderPopUpSelectionModel = SliderPopUpSelectionModel()


    private fun bindUi() {
        // The title goes through translate, but buttonText is used as it is.
        binding.textView.text = baseApplication.translate(selectionModel.title)
        binding.button.text = selectionModel.buttonText

        populateList(selectionModel.dataList)

        binding.button.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {

            // On show, the sheet container is painted white and the views are rebound, but only if
            // the design_bottom_sheet view is found.
            setOnShowListener { di ->

                (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                    it.setBackgroundColor(Color.WHITE)

                    bindUi()
                }
            }
        }

    }

    fun setSelectionModel(selectionModel: SliderPopUpSelectionModel) {
        this.selectionModel = selectionModel
    }

    private fun populateList(list: List<SingleSelectionModel>) {
        // When the fragment has no activity, the list is left empty.
        activity?.apply {
            binding.recyclerView.adapter =
                OrderHistoryPopUpAdapter(this, selectionListener as ((data: SingleSelectionModel) -> Unit)?)
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)

            (binding.recyclerView.adapter as? OrderHistoryPopUpAdapter)?.setItems(list)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentOrderHistoryPopUpBinding>(
            inflater,
            R.layout.fragment_order_history_pop_up,
            container,
            false
        )

        // This cast throws ClassCastException if the application class is not a BaseApplication.
        baseApplication = requireContext().applicationContext as BaseApplication

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    companion object {
        @JvmStatic
        fun newInstance() = OrderHistoryPopUpFragment()
    }
}
