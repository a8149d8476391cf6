package com.dradavo.instashop.substitution.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentSubstitutionCompletedBinding
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.substitution.viewModel.PartialSubstitutionCompletionFragmentViewModel
import com.dradavo.instashop.substitution.viewModel.PartialSubstitutionCompletionFragmentViewModelFactory

/**
 * Screen shown once a partial substitution has been completed
 *
 */
class PartialSubstitutionCompletionFragment : Fragment() {
    private lateinit var viewModel: PartialSubstitutionCompletionFragmentViewModel
    private lateinit var binding: FragmentSubstitutionCompletedBinding
    private lateinit var baseApplication: BaseApplication
    private var alertDialog: SweetAlertDialog? = null

    /**
     * Sets up the text elements on the screen
     *
     */
    private fun setupTexts() {
        binding.messageText.text =
                baseApplication.translate("substitution_completion_screen_text")
        binding.titleText.text =
                baseApplication.translate("substitution_completion_screen_text_noSelections")
        binding.orderIdText.text =
                baseApplication.translate("substitution_addItems_prompt")
        binding.statusText.text =
                baseApplication.translate("substitution_timer_prompt")
        binding.dateText.text =
                baseApplication.translate("substitution_time_remaining_new")
    }

    /**
     * Sets up the buttons
     *
     */
    private fun setupButtons() {
        binding.primaryButton.text =
                baseApplication.translate("substitution_addItems_btnTitle")
        binding.primaryButton.setOnClickListener {
            // Start the add items process
            viewModel.startAddItems()
        }
        binding.secondaryButton.text =
                baseApplication.translate("ok")
        binding.secondaryButton.setOnClickListener {
            // Close the activity
            requireActivity().finish()
        }
    }

    /**
     * Configures the observers for viewModel properties
     *
     */
    private fun observeViewModel() {
        // Observe any changes / errors in the API status
        viewModel.apiStatusLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is PartialSubstitutionCompletionFragmentViewModel.APIStatus.Loading -> {
                    // Show the alert dialog
                    showLoadingDialog()
                }

                is PartialSubstitutionCompletionFragmentViewModel.APIStatus.LoadingCompleted -> {
                    // Hide the alert dialog
                    alertDialog?.dismissWithAnimation()
                }

                is PartialSubstitutionCompletionFragmentViewModel.APIStatus.LoadingFailed -> {
                    // Show the error dialog with the message
                    showErrorDialog(it.errorMessage)
                }

            }
        })

        // Observe any changes to the timer text
        viewModel.timerTextLiveData.observe(viewLifecycleOwner, {
            // Update the timer
            binding.totalText.text = it
        })

        // Observe when the timer has finishing counting down
        viewModel.timerFinishedLiveData.observe(viewLifecycleOwner, {
            // LiveData may re-deliver its last value to a new view; null means the event was
            // already handled, so hiding and clearing happen at most once per emitted value.
            if (it != null) {
                // Hide all views
                if (it) {
                    hideViews()
                }

                // Clear the flag
                viewModel.clearTimerFinished()
            }
        })

        // Observe any parameters for adding items
        viewModel.addItemsParametersLiveData.observe(viewLifecycleOwner, { addItemsParameters ->
            if (addItemsParameters != null) {
                // Navigate to the add items screen
                navigateToAddItems(addItemsParameters)

                // Clear the flag
                viewModel.clearAddItemsParameters()
            }
        })
    }

    /**
     * Shows an error dialog with the given message
     *
     */
    private fun showErrorDialog(message: String?) {
        // Any loading dialog is closed before the error is shown, so a failed call does not leave
        // the progress dialog behind the error.
        alertDialog?.dismiss()
        val application = requireActivity().application as BaseApplication // Get the base application
        alertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE).apply {
            setTitleText(application.translate("oops"))
            // A null message gives an empty content line rather than failing.
            setContentText(message ?: "")
            setConfirmText(application.translate("ok"))
        }
        alertDialog?.show()
    }

    /**
     * Shows a loading alert dialog while an API call is in progress
     *
     */
    private fun showLoadingDialog() {
        // The application is read before the old dialog is dismissed; both dialogs need a live
        // context, so this must run while the fragment is attached.
        val application = requireContext().applicationContext as BaseApplication // Set the current application
        // Only one dialog is kept at a time; dismissing the previous one first stops a loading or
        // error dialog from being left on screen without a reference.
        alertDialog?.dismiss()
        alertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE)
        alertDialog?.let {
            // The loading dialog cannot be cancelled by the user; it goes away only when
            // LoadingCompleted arrives or an error dialog replaces it.
            it.setCancelable(false)
            it.setTitleText(application.translate("please_wait"))
            it.progressHelper?.barColor = ContextCompat.getColor(requireContext(), R.color.primary) // Set the colour
        }
        alertDialog?.show()
    }

    /**
     * Shows the add items screen
     *
     */
    private fun navigateToAddItems(parameters: PartialSubstitutionCompletionFragmentViewModel.AddItemsScreenParameters) {
        // Start the main activity
        val intentBuilder = Intent(requireContext(), MainActivity::class.java).apply {
            // NEW_TASK is added because this activity is finished right after the launch, so the
            // main activity does not depend on it staying in the back stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(
                "fromAddItems",
                true
            )
            // The client key extra carries the timestamp from the parameters, not the client ID
            // argument.
            putExtra(
                "com.dradavo.instashop.clientKey",
                parameters.unixTimestamp
            )
            putExtra(
                "currentOrderId",
                parameters.orderID
            ) // Order to add the items to
            putExtra(
                "addItemsOrder",
                parameters.productsJSONString
            )
        }
        // The main activity is started before this one is finished, so the app is not left with no
        // visible screen.
        startActivity(intentBuilder)

        // Close this screen
        requireActivity().finish()
    }

    /**
     * Hides all views on the screen
     *
     */
    private fun hideViews() {
        // The secondary button is not hidden, so the user can still close the screen once the
        // timer has run out.
        binding.overlayView.visibility = View.GONE
        binding.orderIdText.visibility = View.GONE
        binding.detailsLayout.visibility = View.GONE
        binding.summaryLayout.visibility = View.GONE
        binding.primaryButton.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get the base application
        baseApplication = requireContext().applicationContext as BaseApplication

        // Create a binding object for this view
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_substitution_completed,
            container,
            false
        )

        // Get arguments
        val originalOrderId =
            arguments?.getString("PartialSubstitutionCompletionFragment.orderID") // Order ID
        val clientID =
            arguments?.getString("PartialSubstitutionCompletionFragment.clientID") // Client ID in string format
        // When a key is missing, getDouble and getLong return 0 and not null; these values are
        // null only when the fragment has no arguments at all.
        val instashopCity = arguments?.getDouble(
            "PartialSubstitutionCompletionFragment.latitude"
        ) // Latitude
        val instashopState = arguments?.getDouble(
            "PartialSubstitutionCompletionFragment.longitude"
        ) // Longitude
        val expirationTimestamp =
            arguments?.getLong(
                "PartialSubstitutionCompletionFragment.expirationTimestamp"
            ) // Expiration timestamp
        // The factory is passed the latitude and longitude in this order, between the client ID
        // and the order ID.
        val viewModelFactory =
            PartialSubstitutionCompletionFragmentViewModelFactory(
                baseApplication,
                clientID,
                instashopCity,
                instashopState,
                originalOrderId,
                expirationTimestamp
            )
        // The view model is scoped to the fragment, so it and its timer outlive view re-creation;
        // observers below use viewLifecycleOwner so the old view stops receiving updates.
        viewModel =
            ViewModelProvider(
                this, viewModelFactory
            )[PartialSubstitutionCompletionFragmentViewModel::class.java]

        // Setup elements on the screen
        setupTexts()
        // The click listeners use viewModel, so buttons must be set up after it is created.
        setupButtons()

        // Observe the view model
        observeViewModel()

        // Return the view
        return binding.root
    }

    companion object

}
