/*
 * Loads and deletes the user's saved cards through CardManagerRepository and reports each step as
 * LiveData for a list fragment. A load starts as soon as the object is constructed. reload and
 * deleteCard both check connectivity first and post offline instead of calling the repository.
 * This is a plain class, not a ViewModel, so it lives as long as whatever holds it.
 */
package com.dradavo.instashop.creditCard.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.creditCard.data.CreditCardItemModel
import com.dradavo.instashop.creditCard.data.CreditCardModel
import com.dradavo.instashop.creditCard.data.toCreditCardItemModels
import com.dradavo.instashop.repositories.CardManagerRepository

/**
 * Loads the user's saved cards and deletes them. Each one-shot event is reset to null by the
 * matching on...Handled call. navigation is posted as a load or delete starts (the fragment shows
 * the progress dialog) and loading as it ends (the fragment dismisses it).
 */
class CreditCardsListViewModel(private val baseApplication: BaseApplication) {

    private val repository = CardManagerRepository(baseApplication)

    private val _message = MutableLiveData<String?>()
    private val _cards = MutableLiveData<List<CreditCardItemModel>?>()
    private val _cardDeleted = MutableLiveData<Boolean?>()
    private val _addCardResult = MutableLiveData<Boolean?>()
    private val _cardsSaved = MutableLiveData<Boolean?>()
    private val _navigation = MutableLiveData<Boolean?>()
    private val _loading = MutableLiveData<Boolean?>()
    private val _offline = MutableLiveData<Boolean?>()
    private val _empty = MutableLiveData<Boolean?>()

    val message: LiveData<String?> get() = _message
    val cards: LiveData<List<CreditCardItemModel>?> get() = _cards
    val cardDeleted: LiveData<Boolean?> get() = _cardDeleted
    val addCardResult: LiveData<Boolean?> get() = _addCardResult
    val cardsSaved: LiveData<Boolean?> get() = _cardsSaved
    val navigation: LiveData<Boolean?> get() = _navigation
    val loading: LiveData<Boolean?> get() = _loading
    val offline: LiveData<Boolean?> get() = _offline
    val empty: LiveData<Boolean?> get() = _empty

    init {
        reload()
    }

    fun reload() {
        // When offline, no request is made and navigation is not posted, so no progress dialog
        // opens.
        if (!baseApplication.isInternetAvailable()) {
            _offline.value = true
            return
        }
        _navigation.value = true
        // The callback posts loading before it looks at the result, so the dialog is dismissed on
        // both success and failure.
        repository.getAllUserCreditCard(SOURCE) {
            _loading.value = true
            when (it) {
                is CardManagerRepository.NetworkResource.Success -> {
                    val models = toCreditCardItemModels(baseApplication, it.data?.creditCardsResult)
                    // An empty result posts empty and leaves cards unchanged, so a list shown
                    // earlier is not cleared this way.
                    if (models.isEmpty()) _empty.value = true else _cards.value = models
                }
                is CardManagerRepository.NetworkResource.Failure -> _message.value = it.message
            }
        }
    }

    fun deleteCard(model: CreditCardModel) {
        if (!baseApplication.isInternetAvailable()) {
            _offline.value = true
            return
        }
        _navigation.value = true
        // A card without a transaction id sends an empty string.
        repository.removeCreditCardDetails(model.getTransactionId() ?: "", SOURCE) {
            _loading.value = true
            when (it) {
                is CardManagerRepository.NetworkResource.Success -> {
                    _cardDeleted.value = true
                    // A successful delete sets both cardDeleted and cardsSaved, so observers of
                    // either one see it.
                    _cardsSaved.value = true
                }
                is CardManagerRepository.NetworkResource.Failure -> _message.value = it.message
            }
        }
    }

    /**
     * Resetting to null keeps an observer that attaches again from handling the same event twice.
     */
    fun onCardDeletedHandled() { _cardDeleted.value = null }
    fun onAddCardResultHandled() { _addCardResult.value = null }
    fun onNavigationHandled() { _navigation.value = null }
    fun onLoadingToggled() { _loading.value = null }
    fun onOfflineErrorShown() { _offline.value = null }
    fun onEmptyStateShown() { _empty.value = null }

    companion object {
        private const val SOURCE = "CreditCardsListFragment"
    }
}
