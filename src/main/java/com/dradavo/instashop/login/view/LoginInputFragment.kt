/*
 * Binds the phone screen to LoginFragmentViewModel: the submit button passes the trimmed number to
 * submitPhone, and the screen's state comes back through LiveData. Event-like values (invalid
 * phone, error text, network error, a URL to open, the next screen's input) are cleared through
 * the view model once handled. That way a new observer after the view is recreated doesn't replay
 * them. When the next screen's input arrives, LoginVerificationActivity opens with it, along with
 * the drop-the-pin flag from the arguments.
 */
package com.dradavo.instashop.login.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.login.viewModel.LoginFragmentViewModel

/**
 * The phone number step of the login: the number is checked and sent by LoginFragmentViewModel,
 * and the code it triggers is entered on LoginVerificationActivity.
 */
class LoginInputFragment : Fragment() {

    private lateinit var viewModel: LoginFragmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseApplication = requireContext().applicationContext as BaseApplication
        // Scoped to this fragment, so the same view model outlives configuration changes for as
        // long as the fragment does.
        viewModel = ViewModelProvider(this).get(LoginFragmentViewModel::class.java)
        val dialCodeText = view.requireViewById<TextView>(R.id.dialCodeText)
        val phoneEditText = view.requireViewById<EditText>(R.id.phoneEditText)
        val errorText = view.requireViewById<TextView>(R.id.errorText)
        val termsText = view.requireViewById<TextView>(R.id.termsText)
        val submitButton = view.requireViewById<Button>(R.id.submitButton)
        val loadingIndicator = view.requireViewById<ProgressBar>(R.id.loadingIndicator)

        phoneEditText.hint = baseApplication.getTransForThisKey("delivery_details_phone_number")
        submitButton.text = baseApplication.getTransForThisKey("next")
        // Lets links inside the terms text be tapped.
        termsText.movementMethod = LinkMovementMethod.getInstance()
        submitButton.setOnClickListener {
            // An error from an earlier attempt is hidden before the new attempt starts.
            errorText.visibility = View.GONE
            viewModel.submitPhone(phoneEditText.text.toString().trim())
        }

        viewModel.getSelectedCountry().observe(viewLifecycleOwner) { country ->
            dialCodeText.text = country?.getDialCode()
        }
        // Only a known phone overwrites the field; null leaves whatever the user typed.
        viewModel.getLoggedInPhone().observe(viewLifecycleOwner) { phone ->
            if (phone != null) phoneEditText.setText(phone)
        }
        // When terms are disabled, the text view keeps the text from its layout.
        viewModel.getTermsText().observe(viewLifecycleOwner) { text ->
            if (viewModel.isTermsAndConditionsEnabled()) termsText.text = text
        }
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            loadingIndicator.visibility = if (loading == true) View.VISIBLE else View.GONE
            // Disabled while loading, so repeated taps can't send the number again during a
            // request.
            submitButton.isEnabled = loading != true
        }
        viewModel.getInvalidPhone().observe(viewLifecycleOwner) { invalid ->
            if (invalid == true) {
                showError(errorText, baseApplication.getTransForThisKey("invalid_phone_number"))
                viewModel.clearInvalidPhone()
            }
        }
        viewModel.getErrorMessage().observe(viewLifecycleOwner) { message ->
            if (message != null) {
                showError(errorText, message)
                viewModel.clearErrorMessage()
            }
        }
        viewModel.getNetworkError().observe(viewLifecycleOwner) { networkError ->
            if (networkError == true) {
                // Network failures go to the application's generic error instead of the inline
                // error text.
                baseApplication.showGenericError(requireActivity())
                viewModel.clearNetworkError()
            }
        }
        viewModel.getUrlOpenEvent().observe(viewLifecycleOwner) { url ->
            if (url != null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                viewModel.clearUrlOpenEvent()
            }
        }
        viewModel.getNextScreenInput().observe(viewLifecycleOwner) { input ->
            if (input != null) {
                // Cleared first, so a view recreated later doesn't open the code step again.
                viewModel.clearNextScreenInput()
                startActivity(
                    LoginVerificationActivity.newIntent(
                        requireContext(), input.getUserID(), input.getPhonePrefix(), input.getPhoneSuffix(),
                        input.getPhoneNumber(), arguments?.getBoolean(ARG_DROP_THE_PIN) ?: false
                    )
                )
            }
        }
    }

    private fun showError(errorText: TextView, message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    companion object {
        private const val ARG_DROP_THE_PIN = "com.dradavo.instashop.dropThePin"

        fun newInstance(dropThePin: Boolean?): LoginInputFragment {
            return LoginInputFragment().apply {
                // A null flag is stored as false, so the argument is always present.
                arguments = Bundle().apply { putBoolean(ARG_DROP_THE_PIN, dropThePin ?: false) }
            }
        }
    }
}
