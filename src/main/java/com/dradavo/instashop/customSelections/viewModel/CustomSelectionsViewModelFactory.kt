/*
 * Builds CustomSelectionsViewModel with its application, client key and selected product ID, which
 * a default factory cannot supply.
 */
package com.dradavo.instashop.customSelections.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CustomSelectionsViewModelFactory(
    private val application: Application,
    private val clientKey: Long,
    private val selectedProductID: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that CustomSelectionsViewModel can be assigned to gets a new
        // instance. Any other class throws.
        if (modelClass.isAssignableFrom(CustomSelectionsViewModel::class.java)) {
            return CustomSelectionsViewModel(
                application,
                clientKey,
                selectedProductID
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
