/*
 * Shows a bottom sheet dialog that lists the options from selectionModel, with a confirm button
 * that only dismisses and an optional action text that calls buttonClickListener and then
 * dismisses. Callers set selectionModel, itemListener and buttonClickListener before the view is
 * created, because bindContent reads them in onViewCreated. When the dialog is shown, the content
 * is bound again, the sheet is fully expanded and the confirm button gets a top margin sized to
 * the list. updateItem then marks one option as selected through the adapter.
 */
package com.dradavo.instashop.bottomPopUp.view

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.cart.data.CheckoutItemModel
import com.dradavo.instashop.databinding.FragmentSliderPopUpSelectionBinding
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class SliderPopUpSelectionFragment : BottomSheetDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance() = SliderPopUpSelectionFragment()
    }

    private lateinit var binding: FragmentSliderPopUpSelectionBinding

    private var layoutParams: ConstraintLayout.LayoutParams? = null

    private lateinit var baseApplication: BaseApplication

    /**
     * This is handed to the adapter when the list is set up, so it must be assigned before
     * bindContent runs.
     */
    var itemListener: ((SingleSelectionModel) -> Unit)? = null
    var buttonClickListener: (() -> Unit)? = null

    /**
     * bindContent and calculatePeekHeight both read this; the default is an empty model with no
     * options.
     */
    var selectionModel = SliderPopUpSelectionModel()

    /**
     * Returns the confirm button's top margin in pixels: one button height per option plus one
     * more, plus 56 dp, capped at 75% of the screen height. With a 2000 px screen (cap 1500), 100
     * px buttons and 4 options, the result is 500 px plus 56 dp. With 20 options the 2100 px
     * exceeds the cap, so 1500 is returned.
     */
    private fun calculatePeekHeight(): Int {
        val maxHeight = getScreenHeight() * 75 / 100
        val buttonHeight = binding.confirmButton.height
        val size = selectionModel.dataList.size+1

        val minHeight = size * buttonHeight
        return if (maxHeight >= minHeight) {
            minHeight + dpToPx(56)
        } else {
            maxHeight
        }
    }

    /**
     * With no attached activity the metrics stay zero, so this returns 0 and calculatePeekHeight
     * then returns 0 as well.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.display?.getRealMetrics(displayMetrics)
        } else{
            @Suppress("DEPRECATION")
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        return displayMetrics.heightPixels
    }

    /**
     * Passes the header title and actionTitle through the application's translate, while the
     * button text is used as given. A new adapter is built from the current dataList each time
     * this runs.
     */
    private fun bindContent() {
        binding.subtitleText.text = baseApplication.translate(selectionModel.title)
        binding.confirmButton.text = selectionModel.buttonText
        binding.titleText.visibility = if (selectionModel.hasAction) View.VISIBLE else View.GONE
        selectionModel.actionTitle?.let {
            binding.titleText.text = baseApplication.translate(it)
        }

        setupRecyclerView(selectionModel.dataList)

        binding.titleText.setOnClickListener {
            buttonClickListener?.invoke()
            dismiss()
        }
        binding.confirmButton.setOnClickListener { this.dismiss() }
    }

    /**
     * Multiplies dp by the screen density and rounds; for example, 56 dp at density 2.75 gives 154
     * px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).roundToInt()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            // If the sheet container is missing, nothing is styled, bound or sized.
            val bottomSheet: View = bottomSheetDialog.findViewById(R.id.design_bottom_sheet) ?: return@setOnShowListener

            // Set the background color of the Bottom Sheet to white
            bottomSheet.setBackgroundColor(Color.WHITE)

            // Binding again after the dialog is shown rebuilds the adapter from the current
            // selectionModel before the margin is computed.
            bindContent()

            layoutParams = binding.confirmButton.layoutParams as ConstraintLayout.LayoutParams?
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet fully rather than at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            layoutParams = binding.confirmButton.layoutParams as ConstraintLayout.LayoutParams?

            // Calculate the desired top margin dynamically based on the content and screen height
            layoutParams?.topMargin = calculatePeekHeight()

            binding.confirmButton.layoutParams = layoutParams
        }
        return dialog
    }

    private fun setupRecyclerView(list: List<SingleSelectionModel>) {
        activity?.let {
            binding.optionsRecyclerView.adapter = SliderPopUpSelectionAdapter(it, itemListener)
            binding.optionsRecyclerView.layoutManager =
                LinearLayoutManager(activity)
            (binding.optionsRecyclerView.adapter as? SliderPopUpSelectionAdapter)?.setItems(list)
        }
    }

    /**
     * Requires onCreateView to have run, since binding is lateinit. It does nothing unless the
     * attached adapter is a SliderPopUpSelectionAdapter.
     */
    fun updateItem(itemModel: CheckoutItemModel) {
        (binding.optionsRecyclerView.adapter as? SliderPopUpSelectionAdapter)?.selectItem(itemModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_slider_pop_up_selection, container, false
        )
        // Assumes the application class is BaseApplication; otherwise the cast throws.
        baseApplication = requireContext().applicationContext as BaseApplication
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }
}
