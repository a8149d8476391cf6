/*
 * Drives the code screen from LoginVerificationViewModel, which is built through Factory from the
 * five values newInstance puts in the arguments. The six digit boxes are read together on submit
 * and filled together when the view model supplies a code. The resend buttons are rebuilt from the
 * provider list each time that list changes. One-shot values are cleared once handled. The view
 * model can ask for the terms screen, which opens, or for an address check, which returns
 * RESULT_OK with the phone number to whoever started the activity and finishes it.
 */
package com.dradavo.instashop.login.view

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.gdpr.view.GDPRAfterLoginActivity
import com.dradavo.instashop.login.viewModel.LoginVerificationViewModel

/**
 * The code step of the login: the digits typed (or read from the SMS) go to
 * LoginVerificationViewModel, which logs in; the code can be sent again through each provider.
 */
class LoginVerificationFragment : Fragment() {

    private lateinit var viewModel: LoginVerificationViewModel
    private lateinit var digits: List<EditText>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseApplication = requireContext().applicationContext as BaseApplication
        val args = requireArguments()
        // The factory is used only when this fragment has no view model yet; after recreation the
        // existing one is reused and the arguments are not read into it again.
        viewModel = ViewModelProvider(this, Factory(
            baseApplication, args.getString(ARG_USER_ID), args.getString(ARG_PHONE_PREFIX),
            args.getString(ARG_PHONE_SUFFIX), args.getString(ARG_PHONE_NUMBER), args.getBoolean(ARG_DROP_THE_PIN)
        )).get(LoginVerificationViewModel::class.java)
        viewModel.markStartTime()

        // Order matters: index 0 is the first box, and both submit and autofill rely on this
        // order.
        digits = listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6).map { view.requireViewById<EditText>(it) }
        val infoText = view.requireViewById<TextView>(R.id.infoText)
        val errorText = view.requireViewById<TextView>(R.id.errorText)
        val timerText = view.requireViewById<TextView>(R.id.timerText)
        val submitButton = view.requireViewById<Button>(R.id.submitButton)
        val resendProvidersLayout = view.requireViewById<LinearLayout>(R.id.resendProvidersLayout)
        val loadingIndicator = view.requireViewById<ProgressBar>(R.id.loadingIndicator)

        submitButton.text = baseApplication.getTransForThisKey("pv_validatePin_btnTitle")
        submitButton.setOnClickListener {
            errorText.visibility = View.GONE
            val d = digits.map { it.text.toString().trim() }
            // Each box is trimmed separately, and an empty box is passed on as an empty string.
            viewModel.submitOtpDigits(d[0], d[1], d[2], d[3], d[4], d[5])
        }

        viewModel.infoText.observe(viewLifecycleOwner) { infoText.text = it }
        viewModel.timerText.observe(viewLifecycleOwner) { timerText.text = it }
        // A null value leaves the layout's enabled state as it was.
        viewModel.resendAllowed.observe(viewLifecycleOwner) { allowed ->
            if (allowed != null) resendProvidersLayout.isEnabled = allowed
        }
        // Old buttons are removed first, so a provider isn't shown twice; a null list just clears
        // the layout.
        viewModel.resendProviders.observe(viewLifecycleOwner) { providers ->
            resendProvidersLayout.removeAllViews()
            // Only Provider items become buttons; any other Item kind is skipped.
            providers?.filterIsInstance<ResendProviderOptions.Item.Provider>()?.forEach { provider ->
                val button = Button(requireContext())
                button.text = provider.name
                // Colours are applied only when the provider supplies them; otherwise the button
                // keeps its default look.
                provider.textColor?.let { button.setTextColor(it) }
                provider.backgroundColor?.let { button.setBackgroundColor(it) }
                button.setOnClickListener { viewModel.resendCodeWithProvider(provider.id) }
                resendProvidersLayout.addView(button)
            }
        }
        viewModel.otpInput.observe(viewLifecycleOwner) { otp ->
            if (otp != null) {
                // Each box gets the character at its index, or "" past the end. "1234" fills four
                // boxes and empties the last two, and characters beyond the sixth are dropped.
                digits.forEachIndexed { index, editText -> editText.setText(otp.getOrNull(index)?.toString() ?: "") }
                // Cleared so that a recreated view doesn't refill the boxes over what the user
                // typed.
                viewModel.clearOtpInput()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            loadingIndicator.visibility = if (loading == true) View.VISIBLE else View.GONE
            // Submit is disabled while a request runs.
            submitButton.isEnabled = loading != true
        }
        viewModel.invalidPin.observe(viewLifecycleOwner) { invalid ->
            if (invalid == true) {
                showError(errorText, baseApplication.getTransForThisKey("invalid_pin"))
                viewModel.clearInvalidPin()
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                showError(errorText, message)
                viewModel.clearErrorMessage()
            }
        }
        viewModel.networkError.observe(viewLifecycleOwner) { networkError ->
            if (networkError == true) {
                baseApplication.showGenericError(requireActivity())
                viewModel.clearNetworkError()
            }
        }
        viewModel.showTerms.observe(viewLifecycleOwner) { showTerms ->
            if (showTerms == true) {
                // Cleared before starting the activity, so the terms screen opens once per
                // request.
                viewModel.clearShowTerms()
                startActivity(Intent(requireContext(), GDPRAfterLoginActivity::class.java).putExtra("RedTheme", false))
            }
        }
        viewModel.addressCheck.observe(viewLifecycleOwner) { addressCheck ->
            if (addressCheck != null) {
                viewModel.clearAddressCheck()
                // The first value of the pair is the phone number handed back to the caller.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("phoneNumber", addressCheck.first))
                requireActivity().finish()
            }
        }
    }

    private fun showError(errorText: TextView, message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    /**
     * Needed because LoginVerificationViewModel takes constructor arguments, which the default
     * factory can't supply. The unchecked cast holds because this fragment only requests that
     * class.
     */
    private class Factory(
        private val application: Application,
        private val userID: String?,
        private val phonePrefix: String?,
        private val phoneSuffix: String?,
        private val phoneNumber: String?,
        private val dropThePin: Boolean?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LoginVerificationViewModel(application, userID, phonePrefix, phoneSuffix, phoneNumber, dropThePin) as T
        }
    }

    companion object {
        /**
         * These are the key names the bundle must use; the drop-the-pin key is the same one
         * LoginInputFragment uses.
         */
        private const val ARG_USER_ID = "userID"
        private const val ARG_PHONE_PREFIX = "phonePrefix"
        private const val ARG_PHONE_SUFFIX = "phoneSuffix"
        private const val ARG_PHONE_NUMBER = "phoneNumber"
        private const val ARG_DROP_THE_PIN = "com.dradavo.instashop.dropThePin"

        fun newInstance(userId: String?, phonePrefix: String?, phoneSuffix: String?, phoneNumber: String?, dropThePin: Boolean): LoginVerificationFragment {
            return LoginVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_ID, userId)
                    putString(ARG_PHONE_PREFIX, phonePrefix)
                    putString(ARG_PHONE_SUFFIX, phoneSuffix)
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                    putBoolean(ARG_DROP_THE_PIN, dropThePin)
                }
            }
        }
    }
}
