/*
 * Keeps the card form's values as the fragment updates them and drives one payment authorization.
 * validate checks the fields locally, then chains provider lookup, card validation with the
 * provider's URL and key, and checkout authorization; each step starts only after the previous one
 * succeeds. Authorization ends in success, a decline, an error or a 3-D Secure URL; after that
 * page, handleThreeDSValidationSuccess asks for the final status. Results go out as LiveData
 * events that the fragment resets. The loading flag is raised when the remote steps start and
 * lowered on every path that ends them.
 */
package com.dradavo.instashop.creditCard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.CheckoutAuthorizationParameters
import com.dradavo.instashop.models.kotlin_models.helpers.ValidateCreditCardParameters
import com.dradavo.instashop.repositories.CardManagerRepository
import com.dradavo.instashop.utils.KotlinUtils
import java.util.Calendar

/**
 * Holds the card form of EditCreditCardFragment and runs the authorization: provider lookup,
 * card validation, checkout authorization and, when the provider asks for it, 3-D Secure.
 * Each one-shot event is reset to null by the matching ...Handled call.
 */
class EditCreditCardViewModel(application: Application) : AndroidViewModel(application) {

    enum class InvalidField { CREDIT_CARD_NUMBER, CREDIT_CARD_NAME, CREDIT_CARD_EXPIRY_DATE, CREDIT_CARD_CVV }

    /**
     * The cast fails if the application is not a BaseApplication.
     */
    private val app = application as BaseApplication
    private val repository = CardManagerRepository(application)

    private var comingFrom: String? = null
    private var orderId: String? = null
    private var orderType: String? = null
    private var message: String? = null
    /**
     * Set from the authorization response; handleThreeDSValidationSuccess asks for the status with
     * it.
     */
    private var transactionId: String? = null
    /**
     * Set by decline before declinedConfirmation fires, so an observer can read it when that event
     * arrives.
     */
    var declineMessage: String? = null
        private set

    private var creditCardNumber: String? = null
    private var creditCardName: String? = null
    private var creditCardExpiryDate: String? = null
    private var creditCardCvv: String? = null
    private var shouldMoveToNextFieldAutomatically = true
    private var shouldShowSupportedCardsInfo = false

    private val errorMessage = MutableLiveData<Pair<String?, String?>?>()
    private val shouldShowLoadingDialog = MutableLiveData<Boolean?>()
    private val declinedConfirmation = MutableLiveData<String?>()
    private val shouldShowSuccessDialog = MutableLiveData<Boolean?>()
    private val shouldReturnToMerchant = MutableLiveData<Boolean?>()
    private val threeDSToken = MutableLiveData<String?>()
    private val invalidField = MutableLiveData<InvalidField?>()

    fun getErrorMessage(): LiveData<Pair<String?, String?>?> = errorMessage
    fun getShouldShowLoadingDialog(): LiveData<Boolean?> = shouldShowLoadingDialog
    fun getDeclinedConfirmation(): LiveData<String?> = declinedConfirmation
    fun getShouldShowSuccessDialog(): LiveData<Boolean?> = shouldShowSuccessDialog
    fun getShouldReturnToMerchant(): LiveData<Boolean?> = shouldReturnToMerchant
    fun getThreeDSToken(): LiveData<String?> = threeDSToken
    fun getInvalidField(): LiveData<InvalidField?> = invalidField

    fun setComingFrom(comingFrom: String?) { this.comingFrom = comingFrom }
    fun getComingFrom(): String? = comingFrom
    fun setOrderId(orderId: String?) { this.orderId = orderId }
    fun setOrderType(orderType: String?) { this.orderType = orderType }
    fun setMessage(message: String?) { this.message = message }
    fun getPaymentType(): String? = orderType
    fun getTransactionId(): String? = transactionId

    fun getCreditCardNumber(): String? = creditCardNumber
    fun updateCardNumber(number: String) { creditCardNumber = number }
    fun updateCardName(name: String) { creditCardName = name }
    fun getCreditCardExpiryDate(): String? = creditCardExpiryDate
    fun updateExpiryDate(date: String) { creditCardExpiryDate = date }
    fun updateCardCVV(cvv: String) { creditCardCvv = cvv }
    fun getCreditCardTypeIconResource(digits: String): Int? = KotlinUtils.getCardIconRes(digits)
    fun getShouldMoveToNextFieldAutomatically(): Boolean = shouldMoveToNextFieldAutomatically
    fun updateShouldMoveToNextFieldAutomatically(value: Boolean) { shouldMoveToNextFieldAutomatically = value }
    fun getShouldShowSupportedCardsInfo(): Boolean = shouldShowSupportedCardsInfo
    fun setShouldShowSupportedCardsInfo(value: Boolean) { shouldShowSupportedCardsInfo = value }

    /**
     * Month part of the expiry while it is typed: a first digit above 1 becomes "0X", two digits
     * must form a month 01-12, otherwise null (the digit is dropped).
     */
    fun getUpdatedDate(digits: String): String? {
        // Input that is not a number gives null.
        val value = digits.toIntOrNull() ?: return null
        return when {
            // "3" becomes "03" because no month starts with 3; "0" and "1" stay as typed and wait
            // for a second digit.
            digits.length == 1 -> if (value > 1) "0$digits" else digits
            // "07" and "12" pass; "00", "13" and any longer input give null.
            value in 1..12 -> digits
            else -> null
        }
    }

    /** Checks the form; the first invalid field is reported, otherwise the authorization starts. */
    fun validate() {
        // Spaces from the formatted number are removed before the length check and before its
        // first 6 digits go to the provider lookup.
        val number = creditCardNumber?.replace(" ", "").orEmpty()
        val expiry = creditCardExpiryDate?.split("/")
        val month = expiry?.getOrNull(0)?.toIntOrNull()
        // Only two-digit years are accepted and read as 20YY, so "/27" gives 2027; any other
        // length makes the date invalid.
        val year = expiry?.getOrNull(1)?.takeIf { it.length == 2 }?.toIntOrNull()?.plus(2000)
        val now = Calendar.getInstance()
        // A card stays valid through its expiry month: in March 2027, 03/27 passes and 02/27
        // fails. Calendar.MONTH counts from 0, hence the + 1.
        val expired = year == null || month == null || year < now.get(Calendar.YEAR) ||
                (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)
        // The checks run in this order and only the first failing field is reported; a short
        // number together with an empty name reports only the number.
        invalidField.value = when {
            number.length !in 13..19 -> InvalidField.CREDIT_CARD_NUMBER
            creditCardName.isNullOrBlank() -> InvalidField.CREDIT_CARD_NAME
            expired -> InvalidField.CREDIT_CARD_EXPIRY_DATE
            // A null CVV has a null length, which is not in 3..4, so the CVV is reported invalid.
            creditCardCvv?.length !in 3..4 -> InvalidField.CREDIT_CARD_CVV
            else -> null
        }
        // The loading dialog is raised only after the local checks pass.
        if (invalidField.value != null) return
        shouldShowLoadingDialog.value = true
        repository.getCardProviderForAuthorization(number.take(6), SOURCE) { provider ->
            when (provider) {
                is CardManagerRepository.NetworkResource.Success -> {
                    val result = provider.data
                    // An error flag or a missing URL ends the flow, preferring the user message.
                    // expiry!! holds because the expiry check above already proved both parts
                    // exist.
                    if (result?.error == true || result?.url == null) fail(null, result?.userMessage ?: result?.message)
                    else validateCard(result.url, result.keys?.publicKey.orEmpty(), number, expiry!![0], expiry[1])
                }
                is CardManagerRepository.NetworkResource.Failure -> fail(provider.title, provider.message)
            }
        }
    }

    /**
     * The provider's URL and public key come from the lookup; only a successful validation moves
     * on to authorize.
     */
    private fun validateCard(url: String, key: String, number: String, month: String, year: String) {
        val params = ValidateCreditCardParameters(number, month, year, creditCardCvv)
        repository.validateCreditCard(url, key, params, SOURCE) {
            when (it) {
                is CardManagerRepository.NetworkResource.Success -> authorize()
                is CardManagerRepository.NetworkResource.Failure -> fail(it.title, it.message)
            }
        }
    }

    private fun authorize() {
        // Only the name and system info are sent here; the number, expiry and CVV went to the
        // provider in validateCard.
        val params = CheckoutAuthorizationParameters(creditCardName = creditCardName, systemInfo = app.buildSystemInfo())
        repository.checkoutAuthorization(params, SOURCE) {
            shouldShowLoadingDialog.value = false
            when (it) {
                is CardManagerRepository.NetworkResource.Success -> {
                    val result = it.data?.result
                    transactionId = result?.transactionID
                    val url3DS = result?.instructions?.url3DS
                    when {
                        // A 3-D Secure URL takes precedence over the result code and is sent out
                        // as the threeDSToken event.
                        !url3DS.isNullOrEmpty() -> threeDSToken.value = url3DS
                        // A missing code or any 2xx code counts as success; 402, for example, goes
                        // to decline.
                        result?.code == null || result.code in 200..299 -> shouldShowSuccessDialog.value = true
                        else -> decline(result.userMessage ?: result.message)
                    }
                }
                is CardManagerRepository.NetworkResource.Failure -> errorMessage.value = Pair(it.title, it.message)
            }
        }
    }

    /** After the 3-D Secure page, the status of the last authorization decides the outcome. */
    fun handleThreeDSValidationSuccess() {
        shouldShowLoadingDialog.value = true
        // With no stored transaction id, an empty id is sent.
        repository.getStatusOfLastAuth(transactionId.orEmpty(), SOURCE) {
            shouldShowLoadingDialog.value = false
            when (it) {
                is CardManagerRepository.NetworkResource.Success -> {
                    val result = it.data?.result
                    if (result?.code == null || result.code in 200..299) shouldShowSuccessDialog.value = true
                    else decline(result.userMessage ?: result.message)
                }
                is CardManagerRepository.NetworkResource.Failure -> errorMessage.value = Pair(it.title, it.message)
            }
        }
    }

    private fun decline(reason: String?) {
        // When the server gives no reason, the message set by setMessage is used.
        declineMessage = reason ?: message
        // The event carries an empty string; the reason is read from declineMessage, which is set
        // on the line before.
        declinedConfirmation.value = ""
    }

    private fun fail(title: String?, text: String?) {
        shouldShowLoadingDialog.value = false
        // A failure at any step lowers the loading dialog and posts the title and text, either of
        // which may be null.
        errorMessage.value = Pair(title, text)
    }

    /**
     * Handling the success dialog is what fires the return-to-merchant event.
     */
    fun showSuccessDialogHandled() { shouldReturnToMerchant.value = true }
    fun errorMessageHandled() { errorMessage.value = null }
    fun setShouldShowLoadingDialogHandled() { shouldShowLoadingDialog.value = null }
    fun declineConfirmationHandled() { declinedConfirmation.value = null }
    fun setShouldShowSuccessDialogHandled() { shouldShowSuccessDialog.value = null }
    fun setShouldReturnToMerchantHandled() { shouldReturnToMerchant.value = null }
    fun threeDSTokenHandled() { threeDSToken.value = null }
    fun invalidFieldHandled() { invalidField.value = null }

    companion object {
        private const val SOURCE = "EditCreditCardFragment"
    }
}
