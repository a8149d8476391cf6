package com.dradavo.instashop.paymentDeclined.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.BottomSheetDialogFragmentPaymentDeclinedBinding
import com.dradavo.instashop.paymentDeclined.viewModel.PaymentDeclinedViewModel
import com.dradavo.instashop.paymentDeclined.viewModel.PaymentDeclinedViewModelFactory

class PaymentDeclinedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Creates a new instance of the PaymentDeclinedBottomSheetDialogFragment with the provided order ID.
         *
         * @param orderID The order ID to associate with the fragment.
         * @return A new instance of the PaymentDeclinedBottomSheetDialogFragment.
         */
        fun newInstance(orderID: String?): PaymentDeclinedBottomSheetDialogFragment {
            val args = Bundle().apply {
                putString("paymentDeclined.view.PaymentDeclinedBottomSheetDialogFragment.orderID", orderID)
            }
            return PaymentDeclinedBottomSheetDialogFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var baseApplication: BaseApplication
    private lateinit var binding: BottomSheetDialogFragmentPaymentDeclinedBinding
    private lateinit var viewModel: PaymentDeclinedViewModel

    private fun dismissFragment() {
        dismiss()
    }

    /**
     * Sends a result message indicating the selected action type back to the parent fragment.
     *
     * @param selectedActionType The action type selected by the user.
     */
    private fun sendCompleteOrderResult(selectedActionType: String?) {
        val result = Bundle()
        result.putString("PaymentDeclinedBottomSheetDialogFragment.selectedActionType", selectedActionType)
        setFragmentResult("PaymentDeclinedBottomSheetDialogFragment.completeOrderSubmission", result)
        dismiss()
    }

    /**
     * Sends the provided URL back to the parent fragment using the Fragment Result API.
     *
     * @param url The URL to send back to the parent fragment.
     */
    private fun send3DSResult(url: String?) {
        val result = Bundle()
        result.putString("PaymentDeclinedBottomSheetDialogFragment.bundleKey3DSURL", url)
        setFragmentResult("PaymentDeclinedBottomSheetDialogFragment.display3DSWebView", result)
        dismiss()
    }

    /**
     * Asks the parent fragment to display the add credit card screen,
     * passing along the afterMessage body.
     *
     * @param afterMessage The message to display after adding a credit card.
     */
    private fun sendAddCreditCardResult(afterMessage: String?) {
        val result = Bundle()
        result.putString("PaymentDeclinedBottomSheetDialogFragment.bundleKeyAfterMessage", afterMessage)
        setFragmentResult("PaymentDeclinedBottomSheetDialogFragment.displayAddCreditCard", result)
        dismiss()
    }

    /**
     * Sets the provided text as the title text in the binding object.
     *
     * @param text The text to be set as the title text.
     */
    private fun setMessageText(text: String?) {
        binding.titleText.text = text
    }

    /**
     * Displays a short-duration toast message with the provided text.
     *
     * @param text The text to be displayed in the toast message.
     */
    private fun showToast(text: String?) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Configures the number picker to display the provided options.
     *
     * @param optionsList List of option labels returned from the PaymentDeclinedViewModel.
     */
    private fun setupOptionPicker(optionsList: List<String>?) {
        if (optionsList != null) {
            // Set up the number picker
            binding.numberPicker.value = 0

            // Set min value
            binding.numberPicker.minValue = 0

            // Set max value to the last index of optionsList
            binding.numberPicker.maxValue = optionsList.size - 1

            // Show the options as the picker's values
            binding.numberPicker.displayedValues = optionsList.toTypedArray()

            // Prevent cycling through the values
            binding.numberPicker.wrapSelectorWheel = false
        }
    }

    /**
     * Applies the provided API status to the UI by showing the appropriate views based on the status.
     *
     * @param status The API status to be applied to the UI.
     */
    private fun applyApiStatus(status: PaymentDeclinedViewModel.APIStatus?) {
        if (status == null) return
        when (status) {
            is PaymentDeclinedViewModel.APIStatus.Loaded -> showPicker()
            is PaymentDeclinedViewModel.APIStatus.Loading -> showLoading()
            is PaymentDeclinedViewModel.APIStatus.LoadingFailed -> {
                val errorMessage =
                    status.errorMessage ?: baseApplication.translate("internet_connection_error")
                showError(errorMessage)
            }
            is PaymentDeclinedViewModel.APIStatus.NoOptionsAvailable -> showError(null)
        }
    }

    /**
     * Sets the provided text as the footer text in the binding object.
     *
     * @param text The text to be set as the footer text.
     */
    private fun setTitleText(text: String?) {
        binding.footerText.text = text
    }

    /**
     * Displays the picker view and action button.
     * Hides: loading indicator and message view.
     */
    private fun showPicker() {
        binding.numberPicker.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.messageText.visibility = View.GONE
        binding.actionButton.visibility = View.VISIBLE
    }

    /**
     * Expands the bottom sheet to full height.
     *
     * @param dialogInterface The dialog interface to expand.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Sets up the confirm button with the appropriate text and click listener.
     */
    private fun setupConfirmButton() {
        with(binding.actionButton) {
            text = baseApplication.translate("failed_online_order_confirmationBtnTitle")
            setOnClickListener {
                // Pass the selected option index to the view model
                viewModel.selectOption(binding.numberPicker.value)
            }
        }
    }

    /**
     * Displays the loading state while hiding other components.
     * Hides: picker, message view, and action button.
     * Shows: loading indicator.
     */
    private fun showLoading() {
        binding.numberPicker.visibility = View.GONE
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.messageText.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
    }

    /**
     * Displays the error state with the provided message while hiding other components.
     * Hides: picker, loading indicator, and action button.
     * Shows: message view.
     *
     * @param message The error message to be displayed.
     */
    private fun showError(message: String?) {
        binding.numberPicker.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE
        binding.messageText.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        binding.messageText.text = message
    }

    /**
     * Observes the ViewModel LiveData and updates the UI accordingly.
     */
    private fun observeViewModel() {
        viewModel.getApiStatus().observe(viewLifecycleOwner) { status ->
            applyApiStatus(status)
        }

        viewModel.getActionSelected().observe(viewLifecycleOwner) { actionSelected ->
            setTitleText(actionSelected)
        }

        viewModel.getTitle().observe(viewLifecycleOwner) { title ->
            setMessageText(title)
        }

        viewModel.getOptions().observe(viewLifecycleOwner) { options ->
            setupOptionPicker(options)
        }

        viewModel.getAddCard().observe(viewLifecycleOwner) { addCard ->
            if (addCard != null) {
                // Send the AfterMessage back to the parent fragment
                sendAddCreditCardResult(addCard)
                // Clear the addCard in the viewModel
                viewModel.clearAddCard()
            }
        }

        viewModel.getError().observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // Show a toast message with the error
                showToast(error)
                // Clear the error in the viewModel
                viewModel.clearError()
            }
        }

        viewModel.getThreeDsRequired().observe(viewLifecycleOwner) { value ->
            if (value != null) {
                if (value) {
                    // Dismiss the fragment
                    dismissFragment()
                }
                // Clear the threeDsRequired in the viewModel
                viewModel.clearThreeDsRequired()
            }
        }

        viewModel.getCardChange().observe(viewLifecycleOwner) { cardChange ->
            if (cardChange != null) {
                // Send the 3DS URL back to the parent fragment
                send3DSResult(cardChange)
                // Clear the cardChange in the viewModel
                viewModel.clearCardChange()
            }
        }

        viewModel.getNavigation().observe(viewLifecycleOwner) { navigation ->
            if (navigation != null) {
                // Send the selected action type back to the parent fragment
                sendCompleteOrderResult(navigation)
                // Clear the navigation in the viewModel
                viewModel.clearNavigation()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { expandBottomSheet(dialog) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Get an instance of BaseApplication using the requireContext.applicationContext
        baseApplication = requireContext().applicationContext as BaseApplication

        // Inflate the layout with data binding
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_dialog_fragment_payment_declined,
            container,
            false
        )

        val application = requireActivity().application

        // Retrieve orderID from arguments
        val orderID = arguments?.getString("paymentDeclined.view.PaymentDeclinedBottomSheetDialogFragment.orderID")

        // Instantiate the factory with the application and order ID
        val factory = PaymentDeclinedViewModelFactory(application, orderID)

        // Use the factory to create the ViewModel
        viewModel = ViewModelProvider(this, factory)[PaymentDeclinedViewModel::class.java]

        // Observe the ViewModel LiveData
        observeViewModel()

        // Setup the confirm button
        setupConfirmButton()

        return binding.root
    }
}
