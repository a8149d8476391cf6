/*
 * Collects a card number, holder name, expiry date and CVV, writes each edit into an
 * EditCreditCardViewModel shared with the host activity, and reacts to one-shot LiveData events
 * from that view model. Input goes through text watchers that reformat the text and store it in
 * the view model, and the save button asks the view model to validate. Observers then show
 * dialogs, shake a bad field, open the 3-D Secure web view (request code 908), open the decline
 * screen, or set the activity result and finish. After acting on a non-null value, each observer
 * calls the view model's matching handled method. Arguments built by newInstance are read back in
 * onCreateView, openDeclineConfirmation and returnResultAndFinish, so the key strings must stay
 * identical in all of them.
 */
package com.dradavo.instashop.creditCard.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.creditCard.PaymentDeclineConfirmationActivity
import com.dradavo.instashop.creditCard.WebViewActivity
import com.dradavo.instashop.creditCard.viewModel.EditCreditCardViewModel
import com.dradavo.instashop.creditCard.viewModel.EditCreditCardViewModel.InvalidField
import com.dradavo.instashop.databinding.FragmentEditCreditCardBinding
import com.dradavo.instashop.utils.EventManager

class EditCreditCardFragment : Fragment() {
    /**
     * binding, viewModel and baseApplication are assigned at the start of onCreateView. Every
     * dialog helper, listener and observer reads them, so none may run before that.
     */
    private lateinit var binding: FragmentEditCreditCardBinding
    private lateinit var viewModel: EditCreditCardViewModel
    private lateinit var baseApplication: BaseApplication
    /**
     * Must be set before onCreateView runs for the title to reach the host. While it is null the
     * title call is skipped.
     */
    private var parentCallbacks: ParentCallbacks? = null

    companion object {
        /**
         * Packs the values into the fragment's arguments under fixed keys. Each key here has to
         * match the key used when reading the value back.
         */
        fun newInstance(
            comingFrom: String?,
            orderId: String?,
            orderType: String?,
            message: String?,
            shouldReturnHomeAfterClosingConfirmation: Boolean,
            flowType: Int,
        ): EditCreditCardFragment {
            val args: Bundle = Bundle().apply {
                putString("creditCard.view.EditCreditCardActivity.comingFrom", comingFrom)
                putString("com.dradavo.instashop.orderId", orderId)
                putString("orderType", orderType)
                putString("creditCard.view.EditCreditCardActivity.message", message)
                putBoolean(
                    "creditCard.view.EditCreditCardActivity.shouldReturnHomeAfterClosingConfirmation",
                    shouldReturnHomeAfterClosingConfirmation
                )
                putInt("creditCard.view.EditCreditCardActivity.flowType", flowType)
            }
            return EditCreditCardFragment().apply { arguments = args }
        }

        /**
         * Only a TextInputEditText gets the hint; any other view returns early. The MM/YY
         * placeholder is shown while the field has focus and removed when focus leaves.
         */
        private fun updateDateHint(v: View, hasFocus: Boolean) {
            val editText: EditText = when (v) {
                is TextInputEditText -> v
                else -> null
            } ?: return

            editText.hint = if (hasFocus) "MM/YY" else null
        }

    }

    /**
     * onCreateView passes the host a translation key, not translated text.
     */
    interface ParentCallbacks {
        fun onTitleSet(title: String)
    }

    /**
     * Built once, on the first call to show or dismiss, so that first call needs the fragment
     * attached and baseApplication assigned. Because it cannot be cancelled, it stays up until
     * dismissLoadingDialog runs.
     */
    private val loadingDialog: SweetAlertDialog by lazy {
        val sweetAlertDialog = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE).apply {
            progressHelper?.setBarColor(Color.parseColor("#FFFC4959"))
            titleText = baseApplication.translate("validating")
            setCancelable(false)
        }
        sweetAlertDialog
    }

    /**
     * Dismisses the loading dialog first so the warning is not left beneath it.
     */
    private fun showErrorDialog(title: String, message: String) {
        dismissLoadingDialog()
        SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE).apply {
            progressHelper.setBarColor(Color.parseColor("#FFFC4959"))
            contentText = message
            titleText = title
            confirmText = baseApplication.translate("ok")
            setConfirmClickListener { dismiss() }
            show()
        }
    }

    private fun showLoadingDialog() {
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * Cannot be cancelled. Its confirm click reports back through showSuccessDialogHandled.
     */
    private fun showSuccessDialog() {
        SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE).apply {
            titleText = baseApplication.translate("Cd_validation_success_title")
            contentText = baseApplication.translate("Cd_validation_success_message")
            confirmText = baseApplication.translate("Ok")
            setConfirmClickListener { viewModel.showSuccessDialogHandled() }
            setCancelable(false)
            show()
        }
    }

    /**
     * Request code 908 is the value onActivityResult checks for.
     */
    private fun openThreeDSWebView(threeDSToken: String) {
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("threeDSToken", threeDSToken)
        startActivityForResult(intent, 908)
    }

    /**
     * Starts the decline screen, then finishes the host with a result that carries the URL. The
     * home-return flag defaults to true: with no arguments, null != false is true, and a missing
     * key reads as true.
     */
    private fun openDeclineConfirmation(threeDSecureURL: String) {
        val declinedIntent = Intent(requireContext(), PaymentDeclineConfirmationActivity::class.java)
        declinedIntent.putExtra("expired", false)
        declinedIntent.putExtra("freshStart", true)
        declinedIntent.putExtra("message", viewModel.declineMessage)
        declinedIntent.putExtra(
            "shouldReturnToHomeAfterClosing",
            arguments?.getBoolean(
                "creditCard.view.EditCreditCardActivity.shouldReturnHomeAfterClosingConfirmation", true
            ) != false
        )

        startActivity(declinedIntent)
        returnResultAndFinish(threeDSecureURL)
    }

    /**
     * Sets RESULT_OK on the host activity and finishes it. orderId and flowType come from the
     * arguments, with flowType defaulting to 0. Payment type, source and transaction id come from
     * the view model.
     */
    private fun returnResultAndFinish(threeDSecureURL: String?) {
        val output = Intent()
        output.putExtra("com.dradavo.instashop.orderId", arguments?.getString("com.dradavo.instashop.orderId"))
        output.putExtra(
            "creditCard.view.EditCreditCardActivity.flowType",
            arguments?.getInt("creditCard.view.EditCreditCardActivity.flowType", 0)
        )
        output.putExtra("paymentType", viewModel.getPaymentType())
        output.putExtra("comingFrom", viewModel.getComingFrom())
        output.putExtra("threeDSecureURL", threeDSecureURL)
        output.putExtra("transactionID", viewModel.getTransactionId())
        requireActivity().setResult(Activity.RESULT_OK, output)
        requireActivity().finish()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Maps each InvalidField value to its input layout. The when is exhaustive, so adding an enum
     * value will not compile until it is mapped here.
     */
    private fun shakeInvalidField(invalidField: InvalidField) {
        val layout = when (invalidField) {
            InvalidField.CREDIT_CARD_NUMBER -> binding.cardNumberLayout
            InvalidField.CREDIT_CARD_NAME -> binding.nameLayout
            InvalidField.CREDIT_CARD_EXPIRY_DATE -> binding.expiryLayout
            InvalidField.CREDIT_CARD_CVV -> binding.cvvLayout
        }
        YoYo.with(Techniques.Shake).duration(1000).playOn(layout)
    }

    /**
     * Shown from onResume, with no confirm listener set.
     */
    private fun showSupportedCardsInfo() {
        SweetAlertDialog(requireContext(), SweetAlertDialog.NORMAL_TYPE).apply {
            titleText = baseApplication.translate("cd_supported_infoTitle")
            contentText = baseApplication.translate("cd_supported_infoMessage")
            confirmText = baseApplication.translate("Ok")
            setCancelable(false)
            show()
        }
    }

    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        this.parentCallbacks = parentCallbacks
    }

    /**
     * For request 908, RESULT_OK and RESULT_CANCELED are forwarded to the view model and any other
     * result code is ignored. Results for other request codes only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 908) {
            when (resultCode) {
                Activity.RESULT_OK -> viewModel.handleThreeDSValidationSuccess()
                Activity.RESULT_CANCELED -> viewModel.showSuccessDialogHandled()
                else -> {}
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding, view model and application are set up first because every later step translates
        // text or registers listeners that use them. Using requireActivity() as the owner shares
        // one view model with the activity, so its state lasts across this fragment's view being
        // recreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_credit_card, container, false)
        viewModel = ViewModelProvider(requireActivity()).get(EditCreditCardViewModel::class.java)
        baseApplication = requireContext().applicationContext as BaseApplication
        // Copies the arguments into the view model each time the view is created.
        viewModel.setComingFrom(arguments?.getString("creditCard.view.EditCreditCardActivity.comingFrom"))
        viewModel.setOrderId(arguments?.getString("com.dradavo.instashop.orderId"))
        viewModel.setOrderType(arguments?.getString("orderType"))
        viewModel.setMessage(arguments?.getString("creditCard.view.EditCreditCardActivity.message"))

        binding.cardNumberLayout.hint = baseApplication.translate("payment_details_card_number")
        binding.nameLayout.hint = baseApplication.translate("payment_details_card_holder")
        binding.expiryLayout.hint = baseApplication.translate("payment_details_card_exp_date")
        binding.expiryInput.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            updateDateHint(
                v, hasFocus
            )
        }

        binding.cvvLayout.hint = baseApplication.translate("payment_details_card_cvv")
        binding.saveButton.text = baseApplication.translate("save")

        // After a full 16-digit number, this watcher can move focus to the name input.
        binding.cardNumberInput.addTextChangedListener(
            CreditCardNumberTextWatcher(
                viewModel, binding.nameInput, binding.cardImage
            )
        )

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.updateCardName(it.toString())
                }
            }
        })

        // Once four date digits are entered, this watcher moves focus to the CVV input.
        binding.expiryInput.addTextChangedListener(
            CreditCardDateTextWatcher(viewModel, binding.expiryInput, binding.cvvInput)
        )

        binding.cvvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.updateCardCVV(it.toString())
                }
            }
        })

        binding.saveButton.setOnClickListener {
            viewModel.validate()
        }

        // The error is a pair. A null title falls back to the translated "error", and a null
        // message becomes an empty string.
        viewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { errorMessage ->
            errorMessage?.let {
                val title = it.first ?: baseApplication.translate("error")
                val message = it.second ?: ""
                showErrorDialog(title = title, message = message)
                viewModel.errorMessageHandled()
            }
        })

        viewModel.getShouldShowLoadingDialog().observe(viewLifecycleOwner, Observer { shouldShowLoadingDialog ->
            shouldShowLoadingDialog?.let {
                if (it) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                viewModel.setShouldShowLoadingDialogHandled()
            }
        })

        // A non-null URL opens the decline screen, which also finishes the activity through
        // returnResultAndFinish.
        viewModel.getDeclinedConfirmation().observe(viewLifecycleOwner, Observer { threeDSecureUrl ->
            threeDSecureUrl?.let {
                openDeclineConfirmation(it)
                viewModel.declineConfirmationHandled()
            }
        })

        // A false value shows nothing but is still marked handled.
        viewModel.getShouldShowSuccessDialog().observe(viewLifecycleOwner, Observer { shouldShowSuccessDialog ->
            shouldShowSuccessDialog?.let {
                if (it) {
                    showSuccessDialog()
                }
                viewModel.setShouldShowSuccessDialogHandled()
            }
        })

        // Finishes with a null threeDSecureURL extra, unlike the decline path, which passes a URL.
        viewModel.getShouldReturnToMerchant().observe(viewLifecycleOwner, Observer { shouldReturnToMerchant ->
            shouldReturnToMerchant?.let {
                if (it) {
                    returnResultAndFinish(null)
                }
                viewModel.setShouldReturnToMerchantHandled()
            }
        })

        viewModel.getThreeDSToken().observe(viewLifecycleOwner, Observer { threeDSToken ->
            threeDSToken?.let {
                openThreeDSWebView(it)
                viewModel.threeDSTokenHandled()
            }
        })

        viewModel.getInvalidField().observe(viewLifecycleOwner, Observer { invalidField ->
            invalidField?.let {
                shakeInvalidField(it)
                viewModel.invalidFieldHandled()
            }
        })

        binding.cardNumberInput.requestFocusFromTouch()

        // Passes the key itself; the host decides how to show it.
        parentCallbacks?.onTitleSet("payment_details_addNewCard_btnTitle")

        return binding.root
    }

    /**
     * Logs a screen view on every resume. The supported-cards info appears only while the view
     * model flag is false, and the flag is set before showing, so later resumes skip it.
     */
    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "add_credit_card")
        if (!viewModel.getShouldShowSupportedCardsInfo()) {
            viewModel.setShouldShowSupportedCardsInfo(true)
            showSupportedCardsInfo()
        }
    }

    /**
     * Formats the card number into groups of four, stores it in the view model, updates the
     * card-type icon and may advance focus. The view model holds the formatted value.
     */
    private class CreditCardNumberTextWatcher(
        private val viewModel: EditCreditCardViewModel,
        private val nextField: TextInputEditText,
        private val creditCardImageView: ImageView,
    ) : TextWatcher {
        companion object {
            private val NON_DIGITS = "[^\\d]".toRegex()
        }

        /**
         * Replacing the editable triggers this method again. On that second call the text equals
         * the stored number, so the check below stops the loop. Example: typing "41111" gives
         * digits "41111", which becomes "4111 1", is stored, and then replaces the field text.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let { editable ->
                val text = editable.toString()
                val currentNumber = viewModel.getCreditCardNumber()
                if (text != currentNumber) {
                    // Numbers only string
                    var digits = text.replace(NON_DIGITS, "")
                    val maxLength = 19

                    // With more than 19 digits the view model is not updated, so the field is
                    // reset to the last stored number and the extra digit is dropped.
                    if (digits.length <= maxLength) {
                        val formatted = digits.chunked(4).joinToString(" ")
                        viewModel.updateCardNumber(formatted)
                    }

                    // Replace the shown text with the formatted number, bypassing the input filters
                    val copyFilters = editable.filters
                    editable.filters = arrayOf()

                    val length = editable.length
                    val newText = viewModel.getCreditCardNumber()

                    editable.replace(0, length, newText, 0, newText?.length ?: 0)
                    // Filters are restored right after the replace so the user's own typing is
                    // still filtered.
                    editable.filters = copyFilters

                    // The icon is looked up from the raw digits, which may be longer than what was
                    // stored when input was rejected.
                    val resId = viewModel.getCreditCardTypeIconResource(digits)
                    if (resId != null) {
                        creditCardImageView.visibility = ImageView.VISIBLE
                        creditCardImageView.setImageResource(resId)
                    } else {
                        creditCardImageView.visibility = ImageView.GONE
                    }

                    // Focus jumps only when exactly 16 digits are present and the flag is still
                    // true. Clearing the flag stops any later edit from jumping again.
                    if (viewModel.getShouldMoveToNextFieldAutomatically() && digits.length == 16) {
                        viewModel.updateShouldMoveToNextFieldAutomatically(false)
                        nextField.requestFocus()
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Builds an MM/YY date from the digits typed, rejects digits the rules below refuse, stores
     * the result in the view model and shakes the field when nothing changed.
     */
    private class CreditCardDateTextWatcher(
        private val viewModel: EditCreditCardViewModel,
        private val currentField: TextInputEditText,
        private val nextField: TextInputEditText,
    ) : TextWatcher {
        companion object {
            private val NON_DIGITS = "[^\\d]".toRegex()
        }

        /**
         * Uses the same re-entry guard as the number watcher. previousValue is kept so a rejected
         * keystroke can be detected at the end.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let { editable ->
                val text = editable.toString()
                val currentExpiryDate = viewModel.getCreditCardExpiryDate()
                if (text != currentExpiryDate) {
                    val previousValue = viewModel.getCreditCardExpiryDate()
                    // Numbers only string
                    var digits = text.replace(NON_DIGITS, "")
                    val maxLength = 4

                    // More than four digits skips the update. The field is then reset to the
                    // stored value, which matches previousValue, so the field shakes.
                    if (digits.length <= maxLength) {
                        val length = digits.length

                        // For one or two digits the view model returns the month text to use, or
                        // null. Null drops the last typed digit.
                        if (length in 1..2) {
                            val month = viewModel.getUpdatedDate(digits)
                            if (month == null) {
                                // Remove the last character from input
                                digits = digits.take(digits.length - 1)
                            } else {
                                digits = month
                            }
                        } else if (length == 3) {
                            // Getting the last digit, which should be between 2-3
                            val endNumber = digits.takeLast(1).toIntOrNull()
                            // The third digit must be 2 or 3. Example: "12" followed by "5" gives
                            // "125", which becomes "12" again, so the stored value is unchanged
                            // and the field shakes.
                            if (endNumber != null && endNumber !in 2..3) {
                                // Remove the last number from input
                                digits = digits.take(2)
                            }
                        }

                        // Splits into pairs joined by "/". For example, "1225" becomes "12/25",
                        // "122" becomes "12/2" and "1" stays "1".
                        val formatted = digits.chunked(2).joinToString("/")
                        viewModel.updateExpiryDate(formatted)
                    }
                    // When the stored value is null the field is left as typed.
                    val newText = viewModel.getCreditCardExpiryDate()

                    newText?.let {
                        val copyFilters = editable.filters
                        editable.filters = arrayOf()

                        editable.replace(0, editable.length, newText, 0, newText.length)
                        editable.filters = copyFilters
                    }

                    // Check if the digit string is length 4 -> this means the whole date is in
                    // and we can jump to the next field
                    if (digits.length == 4) {
                        // Change focus to the next view
                        nextField.requestFocus()
                    }
                    // An unchanged stored value means the keystroke was rejected or had no effect,
                    // so the field shakes as feedback.
                    if (previousValue == viewModel.getCreditCardExpiryDate()) {
                        val myAnim = YoYo.with(Techniques.Shake).duration(1000)
                        myAnim.playOn(currentField)
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

}
