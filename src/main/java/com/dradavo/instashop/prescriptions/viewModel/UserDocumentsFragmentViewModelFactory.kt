/*
 * Builds UserDocumentsFragmentViewModel with the fragment's client key and flags, which the
 * default provider cannot pass to its constructor.
 */
package com.dradavo.instashop.prescriptions.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserDocumentsFragmentViewModelFactory(
    private val application: Application,
    private val clientKey: Long?,
    private val isFromSettings: Boolean?,
    private val createPrescriptionProduct: Boolean?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserDocumentsFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserDocumentsFragmentViewModel(application, clientKey, isFromSettings, createPrescriptionProduct) as T
        }
        // Any other class requested from this factory is an error, not a fallback.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
