/*
 * Runs the documents screen's work against UserDocumentsRepository and exposes the results as
 * LiveData that the fragment observes. On creation it loads the documents, plus a product
 * placeholder when asked, and turns them into list items through UserDocumentsHelper. Uploads and
 * deletes set progressState, call the repository and, on success, reload the list so the helper
 * sees the new set. The checkout button asks the helper whether everything is valid. If so, the
 * screen closes with the prescription products; otherwise each missing document type is emitted.
 */
package com.dradavo.instashop.prescriptions.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.prescriptions.adapter.DataItem
import com.dradavo.instashop.prescriptions.data.UserDocumentsHelper
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem
import com.dradavo.instashop.prescriptions.data.UserDocumentsItemModel
import com.dradavo.instashop.repositories.UserDocumentsRepository
import com.dradavo.instashop.utils.NativeLibrary
import java.io.File

/**
 * Loads the user's documents, uploads and deletes them, and validates them before checkout.
 * Every one-shot state is reset to null by the matching on...Handled call.
 */
class UserDocumentsFragmentViewModel(
    application: Application,
    clientKey: Long?,
    private val isFromSettings: Boolean?,
    createPrescriptionProduct: Boolean?
) : AndroidViewModel(application) {

    private val app = application as BaseApplication
    private val repository = UserDocumentsRepository(application)
    /**
     * A null or negative key, such as the activity's default of -1, gives no client. Then
     * putUserDocuments is skipped and the placeholder request gets a null objectId.
     */
    val client: Client? = if (clientKey != null && clientKey >= 0) app.getClient(true, clientKey) else null
    private val helper = UserDocumentsHelper(app, client, isFromSettings)
    /**
     * Set by selectDocument; uploadFile does nothing while it is null.
     */
    private var selectedDocument: UserDocumentsItemModel? = null

    private val _toastMessage = MutableLiveData<String?>()
    private val _buttonText = MutableLiveData<String?>()
    private val _documentItems = MutableLiveData<List<DataItem>?>()
    private val _progressState = MutableLiveData<Boolean?>()
    private val _clearState = MutableLiveData<Boolean?>()
    private val _errorState = MutableLiveData<Boolean?>()
    private val _successState = MutableLiveData<Boolean?>()
    private val _productToggle = MutableLiveData<CategoryDataProduct?>()
    private val _prescriptionProducts = MutableLiveData<List<CategoryDataProduct>?>()
    private val _closeState = MutableLiveData<Boolean?>()
    private val _documentType = MutableLiveData<String?>()

    val toastMessage: LiveData<String?> get() = _toastMessage
    val buttonText: LiveData<String?> get() = _buttonText
    val documentItems: LiveData<List<DataItem>?> get() = _documentItems
    val progressState: LiveData<Boolean?> get() = _progressState
    val clearState: LiveData<Boolean?> get() = _clearState
    val errorState: LiveData<Boolean?> get() = _errorState
    val successState: LiveData<Boolean?> get() = _successState
    val productToggle: LiveData<CategoryDataProduct?> get() = _productToggle
    val prescriptionProducts: LiveData<List<CategoryDataProduct>?> get() = _prescriptionProducts
    val closeState: LiveData<Boolean?> get() = _closeState
    val documentType: LiveData<String?> get() = _documentType

    init {
        // A literal text, not a translation key.
        _buttonText.value = "Continue"
        loadDocuments()
        // Runs only when the intent asked for it; its result arrives as productToggle.
        if (createPrescriptionProduct == true) loadProductPlaceholder()
    }

    private fun loadDocuments() {
        _progressState.value = true
        repository.getUserDocuments(isFromSettings == true, SOURCE) {
            // Progress is hidden through the application here. progressState itself stays true
            // until hideProgress() resets it.
            app.hideProgress()
            when (it) {
                is UserDocumentsRepository.NetworkResource.Success -> {
                    // The shop's documents, which the checkout sends with the order (userDocuments).
                    client?.let { shop -> app.putUserDocuments(it.data?.result, shop.objectId) }
                    // Replaces the whole list; a null result is passed to the helper as it is.
                    _documentItems.value = helper.getItems(it.data?.result)
                }
                is UserDocumentsRepository.NetworkResource.Failure -> _errorState.value = true
            }
        }
    }

    private fun loadProductPlaceholder() {
        repository.getProductPlaceholder(client?.objectId, SOURCE) {
            // A failure sets nothing.
            if (it is UserDocumentsRepository.NetworkResource.Success) _productToggle.value = it.data
        }
    }

    /** Documents picked from settings are saved as they are uploaded, so no button is needed. */
    fun isButtonHidden(): Boolean = isFromSettings == true

    /**
     * Uses the same check as the button: true only when the helper finds every required document
     * valid.
     */
    fun isTipAccepted(): Boolean = helper.isAllValid()

    /**
     * Closes the screen with the client's prescription products when all required documents are
     * there; otherwise marks each missing row and tells the user.
     */
    fun onButtonClicked() {
        if (helper.isAllValid()) {
            _prescriptionProducts.value = app.getPrescriptionProducts(client?.objectId)
            _closeState.value = true
            return
        }
        // Each of the three types that the helper reports as missing is set in turn. setValue
        // reaches active observers at once, so an active observer sees every reported type, not
        // only the last.
        listOf(UserDocumentsItem.ITEM_TYPE_ID_FRONT, UserDocumentsItem.ITEM_TYPE_ID_BACK, UserDocumentsItem.ITEM_TYPE_ADD_PRESCRIPTION)
            .mapNotNull { helper.validateDocumentType(it.value) }
            .forEach { _documentType.value = it }
        _toastMessage.value = app.translate("cart_missing_medicalInfo")
    }

    fun selectDocument(item: UserDocumentsItemModel) {
        selectedDocument = item
    }

    /** Uploads the file as the selected document; the add row uploads a new prescription. */
    fun uploadFile(file: File) {
        val item = selectedDocument?.item ?: return
        // The add row has no type of its own, so a file from it is stored under
        // ITEM_TYPE_PRESCRIPTION's "prescription". Every other row uploads under its own value,
        // for example "id_back".
        val type = if (item == UserDocumentsItem.ITEM_TYPE_ADD_PRESCRIPTION) UserDocumentsItem.ITEM_TYPE_PRESCRIPTION.value else item.value
        _progressState.value = true
        // Documents live beside the Parse mount: {server}/parse becomes {server}/api/userDocument.
        val serverUrl = app.getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE).getString("serverUrl", NativeLibrary.defaultServerUrl)
        repository.uploadUserDocument(serverUrl.orEmpty().replace("/parse", "/api/userDocument"), type, file, SOURCE) {
            app.hideProgress()
            when (it) {
                is UserDocumentsRepository.NetworkResource.Success -> {
                    // successState fires first, then the list reloads so the helper sees the
                    // uploaded file.
                    _successState.value = true
                    loadDocuments()
                }
                is UserDocumentsRepository.NetworkResource.Failure -> _errorState.value = true
            }
        }
    }

    fun deleteDocument(item: UserDocumentsItemModel, reload: Boolean) {
        _progressState.value = true
        // The document's URL beside the Parse mount, as the checkout builds it: {server}/api/userDocument/<id>.
        val serverUrl = app.getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE).getString("serverUrl", NativeLibrary.defaultServerUrl)
        // The document's objectId is appended to the path; for example, an objectId of abc gives a
        // URL ending in /api/userDocument/abc. A null server setting passes null on.
        repository.deleteUserDocument(serverUrl?.replace("/parse", "/api/userDocument/${item.objectId}"), SOURCE) {
            app.hideProgress()
            when (it) {
                is UserDocumentsRepository.NetworkResource.Success -> {
                    _clearState.value = true
                    // With reload false only clearState is set, and the list stays as it was until
                    // the next load.
                    if (reload) loadDocuments()
                }
                is UserDocumentsRepository.NetworkResource.Failure -> _errorState.value = true
            }
        }
    }

    /**
     * Each reset sets null rather than false, so an observer that attaches later receives no stale
     * true.
     */
    fun hideProgress() { _progressState.value = null }
    fun onClearHandled() { _clearState.value = null }
    fun onErrorHandled() { _errorState.value = null }
    fun onSuccessHandled() { _successState.value = null }
    fun onProductHandled() { _productToggle.value = null }
    fun onProductsHandled() { _prescriptionProducts.value = null }
    fun onCloseHandled() { _closeState.value = null }

    companion object {
        /**
         * The tag sent with every repository call from this view model.
         */
        private const val SOURCE = "UserDocumentsFragment"
    }
}
