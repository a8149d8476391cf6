/*
 * Shows a bottom sheet where the user types a coupon code and submits it to
 * AddCouponPopUpViewModel. The view model is built in onCreateView from the client and fromCart
 * values set on the fragment beforehand. Four LiveData streams are then observed: loading and
 * progressVisible show and hide the app's progress dialog, errorMessage puts text under the input,
 * and couponApplied calls successListener. setupViews fills the texts from translation keys and
 * wires the buttons; it runs after the view is made and again each time the dialog is shown.
 * Cancelling calls cancelListener, hides the keyboard and dismisses the sheet.
 */
package com.dradavo.instashop.instapoints.customUI

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentAddCouponPopUpBinding
import com.dradavo.instashop.extensions.hideKeyboard
import com.dradavo.instashop.extensions.padViewAboveKeyboard
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.models.pojo_models.Client

class AddCouponPopUpFragment : BottomSheetDialogFragment() {

    /**
     * Set by the caller; successListener runs on each non-null couponApplied value, and
     * cancelListener runs just before the cancel button dismisses the sheet.
     */
    var successListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    /**
     * Read only in onCreateView, so fromCart and client must be set before the view is created;
     * later changes do not reach the view model.
     */
    var fromCart: Boolean = false
    var client: Client? = null

    private lateinit var binding: FragmentAddCouponPopUpBinding
    private lateinit var baseApplication: BaseApplication
    private lateinit var viewModel: AddCouponPopUpViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddCouponPopUpBinding.inflate(inflater, container, false)
        // Assumes the application object is a BaseApplication; the cast throws otherwise.
        baseApplication = requireContext().applicationContext as BaseApplication
        viewModel = AddCouponPopUpViewModel(baseApplication)
        viewModel.setClient(client)
        viewModel.setCouponsEnabled(fromCart)
        observeViewModel()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it.padViewAboveKeyboard(view) }
        setupViews()
    }

    private fun setupViews() = binding.run {
        couponInputLayout.hint = baseApplication.getTransForThisKey("coupon_entry_placeholder")
        messageText.text = baseApplication.getTransForThisKey("add_coupon_placeholder")

        // closeButton carries the submit label and submits the code, while applyButton carries the
        // cancel label and cancels.
        closeButton.text = baseApplication.getTransForThisKey("coupon_entry_submitBtnTitle").removeDiacritics()
        applyButton.text = baseApplication.getTransForThisKey("cancel").removeDiacritics()

        couponInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any edit clears the error and resets the outline colour, so an error shows only
                // until the user types again.
                activity?.let { couponInputLayout.setBoxStrokeColorStateList(AppCompatResources.getColorStateList(it, R.color.primaryLight)) }
                couponInputLayout.isErrorEnabled = false
                couponInputLayout.error = ""
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        closeButton.setOnClickListener {
            // Strips leading and trailing characters up to and including space, control characters
            // among them; "  AB12\n" becomes "AB12".
            val couponCode = couponInputEditText.text.toString().trim { it <= ' ' }
            viewModel.loadCoupons(couponCode)
        }

        applyButton.setOnClickListener {
            cancelListener?.invoke()
            activity?.hideKeyboard()
            dismiss()
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle) as BottomSheetDialog
        // The sheet's inner view exists only once the dialog is shown, so it is styled here.
        dialog.setOnShowListener { di ->
            configureBottomSheet(di)
        }
        return dialog
    }

    private fun configureBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        // If the material bottom sheet view is not found, the sheet is left as it is.
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        setStyle(STYLE_NORMAL, R.style.MyTransparentBottomSheetDialogTheme)
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        // Opens fully expanded rather than at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetInternal.setBackgroundResource(R.drawable.bot_sheet_top_rounded_corners)
        setupViews()
    }

    fun observeViewModel() {
        // Each observer acts only on a non-null value and then calls its matching clear method.
        viewModel.loading.observe(viewLifecycleOwner) { shouldLoad ->
            shouldLoad?.let {
                // Any non-null value, false included, shows the progress dialog.
                baseApplication.showProgressDialog(activity, false)
                viewModel.clearLoading()
            }
        }

        viewModel.progressVisible.observe(viewLifecycleOwner) { showProgress ->
            showProgress?.let {
                baseApplication.dismissProgressDialog()
                viewModel.clearProgressVisible()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                binding.couponInputLayout.error = message
                viewModel.clearErrorMessage()
            }
        }

        viewModel.couponApplied.observe(viewLifecycleOwner) { applied ->
            applied?.let {
                // The sheet is not dismissed here.
                successListener?.invoke()
                viewModel.clearCouponApplied()
                
            }
        }
    }

    companion object
}
