/*
 * Drives a screen that offers recovery options after an order's online card payment fails. On
 * creation it fetches the options for the order through CardManagerRepository, publishes their
 * titles as a list and tracks the fetch in APIStatus. selectOption reads a tapped position against
 * either the action list or a credit-card list, and most choices are sent back to the repository.
 * The responses fire one-shot LiveData events that the observer handles and then resets with the
 * clear methods.
 */
package com.dradavo.instashop.paymentDeclined.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderResponse.Result.Action
import com.dradavo.instashop.models.pojo_models.GetOptionsForFailedOnlineOrderResponse.Result.Action.CreditCard
import com.dradavo.instashop.repositories.CardManagerRepository

class PaymentDeclinedViewModel(application: Application, private val orderId: String?) : AndroidViewModel(application) {

    private val cardManagerRepository = CardManagerRepository(application)

    private var apiStatus = MutableLiveData<APIStatus>()
    fun getApiStatus(): LiveData<APIStatus> = apiStatus
    private val actionSelected = MutableLiveData<String>()
    fun getActionSelected(): LiveData<String> = actionSelected
    private val title = MutableLiveData<String>()
    fun getTitle(): LiveData<String> = title
    private var actions: List<Action>? = null
    private var creditCards: List<CreditCard>? = null
    /**
     * Decides which list options currently holds, so selectOption knows whether a position indexes
     * actions or creditCards.
     */
    private var showingActions = true
    private val options = MutableLiveData<List<String>>()
    fun getOptions(): LiveData<List<String>> = options
    private val addCardEvent = MutableLiveData<String>()
    fun getAddCard(): LiveData<String> = addCardEvent
    private val errorEvent = MutableLiveData<String>()
    fun getError(): LiveData<String> = errorEvent
    private val threeDsRequired = MutableLiveData<Boolean>()
    fun getThreeDsRequired(): LiveData<Boolean> = threeDsRequired
    private val cardChangeEvent = MutableLiveData<String>()
    fun getCardChange(): LiveData<String> = cardChangeEvent
    private val navigationEvent = MutableLiveData<String>()
    fun getNavigation(): LiveData<String> = navigationEvent

    /**
     * Loading is published before the fetch starts; with a null orderId, downloadOptions replaces
     * it with LoadingFailed at once.
     */
    init {
        apiStatus.value = APIStatus.Loading
        downloadOptions()
    }

    /**
     * A LiveData keeps its last value and hands it to any new observer, so each event must be
     * cleared after it is handled or it fires again.
     */
    fun clearThreeDsRequired() { threeDsRequired.value = null }
    fun clearNavigation() { navigationEvent.value = null }
    fun clearCardChange() { cardChangeEvent.value = null }
    fun clearAddCard() { addCardEvent.value = null }
    fun clearError() { errorEvent.value = null }

    private fun showActions() {
        showingActions = true
        options.value = actions.toActionNames()
    }

    /**
     * Example: with the card list showing [Back, card A], position 1 maps to creditCards[0].
     * Positions out of range are ignored through getOrNull.
     */
    fun selectOption(position: Int) {
        if (showingActions) {
            actions?.getOrNull(position)?.let { handleActionSelection(it) }
        } else {
            // Position 0 is the "back" entry in the credit card list
            if (position == 0) showActions()
            else creditCards?.getOrNull(position - 1)?.let { handleCreditCardSelection(it) }
        }
    }

    private fun handleActionSelection(action: Action) {
        // The four navigation types resolve the order and then emit the type string. retry3dSecure
        // emits the auth URL, and addNewCreditCard emits afterMessage without a network call.
        // changeCreditCard swaps the options to the card list, also without a call, and unmatched
        // types do nothing.
        when {
            action.type == "changeToCardReader" || action.type == "changeToCash" ||
            action.type == "cancelOrder" || action.type == "topUpCreditCard" ->
                resolveFailedOnlineOrder(action.type!!, null) {
                    navigationEvent.value = action.type
                }
            action.type == "addNewCreditCard" ->
                addCardEvent.value = action.afterMessage
            action.type == "retry3dSecure" ->
                resolveFailedOnlineOrder(action.type!!, null) {
                    cardChangeEvent.value = it
                }
            action.type == "changeCreditCard" -> {
                creditCards = action.creditCards
                showingActions = false
                options.value = action.creditCards.buildCardNames()
            }
        }
    }

    private fun handleCreditCardSelection(card: CreditCard) {
        resolveFailedOnlineOrder("changeCreditCard", card.transactionID) {
            cardChangeEvent.value = it
        }
    }

    /**
     * Does nothing when orderId is null. A response flagged success sets threeDsRequired to true
     * and passes the 3-D Secure auth URL, possibly null, to the callback. A response flagged error
     * publishes its message, and a response with neither flag changes nothing.
     */
    private fun resolveFailedOnlineOrder(type: String, transactionId: String?, threeDsSuccess: ((String?) -> Unit)?) {
        if (orderId == null) return
        cardManagerRepository.resolveFailedOnlineOrder(orderId, transactionId, TAG, type) { resource ->
            when (resource) {
                is CardManagerRepository.NetworkResource.Success -> {
                    if (resource.data?.success == true) {
                        threeDsRequired.value = true
                        threeDsSuccess?.let { it(resource.data.threeDAuthData?.authURL ) }
                    } else if (resource.data?.error == true) {
                        errorEvent.value = resource.data.message
                    }
                }
                is CardManagerRepository.NetworkResource.Failure -> {
                    errorEvent.value = resource.message
                }
            }
        }
    }

    /**
     * The response's title goes to actionSelected and its description goes to title. Loaded is set
     * only when at least one option exists; null data or an empty action list gives
     * NoOptionsAvailable.
     */
    private fun downloadOptions() {
        if (orderId == null) {
            apiStatus.value = APIStatus.LoadingFailed(null)
            return
        }
        cardManagerRepository.getOptionsForFailedOnlineOrder(orderId, TAG) { resource ->
            when (resource) {
                is CardManagerRepository.NetworkResource.Success -> {
                    actions = resource.data?.actions
                    actionSelected.value = resource.data?.title
                    title.value = resource.data?.description
                    options.value = resource.data?.actions.toActionNames()
                    apiStatus.value = if (options.value?.isNotEmpty() == true) {
                        APIStatus.Loaded
                    } else {
                        APIStatus.NoOptionsAvailable
                    }
                }
                is CardManagerRepository.NetworkResource.Failure -> {
                    apiStatus.value = APIStatus.LoadingFailed(resource.message)
                }
            }
        }
    }

    /**
     * A null title becomes an empty string, so the entries stay aligned with the actions list.
     */
    private fun List<Action>?.toActionNames() = this?.map { it.title ?: "" }
    /**
     * Entry 0 is the translated "back" key with its first letter capitalized, followed by the card
     * numbers (null becomes empty), so position n is card n-1. A null card list yields only the
     * back entry.
     */
    private fun List<CreditCard>?.buildCardNames(): List<String>? {
        val translateBack = getApplication<BaseApplication>().getTransForThisKey("back")
            .replaceFirstChar { it.uppercase() }
        return mutableListOf(translateBack).apply {
            addAll(this@buildCardNames?.map { it.number ?: "" } ?: emptyList())
        }
    }

    /**
     * LoadingFailed carries the repository's message, or null when there is no orderId.
     */
    sealed class APIStatus {
        object Loading: APIStatus()
        class LoadingFailed(val errorMessage: String?): APIStatus()
        object Loaded: APIStatus()
        object NoOptionsAvailable: APIStatus()
    }

    companion object {
        private const val TAG = "PaymentDeclinedViewModel"
    }
}
