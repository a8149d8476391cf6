/*
 * Creates PartialSubstitutionCompletionFragmentViewModel with the fragment's screen arguments,
 * because an AndroidViewModel constructor that takes more than the Application cannot be built by
 * the default factory.
 */
package com.dradavo.instashop.substitution.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PartialSubstitutionCompletionFragmentViewModelFactory(
    private val application: Application,
    private val clientId: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val orderId: String?,
    private val expirationTimestamp: Long?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is the view model's class or one of its supertypes.
        // Any other class throws.
        if (modelClass.isAssignableFrom(PartialSubstitutionCompletionFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PartialSubstitutionCompletionFragmentViewModel(
                application,
                clientId,
                latitude,
                longitude,
                orderId,
                expirationTimestamp
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
