/*
 * Supplies EditAddressDetailsViewModel with its Application, details and three flags, because
 * ViewModelProvider's default factories cannot pass these constructor arguments.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.models.pojo_models.DeliveryDetails

class EditAddressDetailsViewModelFactory(
    private val application: Application,
    private val deliveryDetails: DeliveryDetails?,
    private val isNewAddress: Boolean?,
    private val isFirstAddress: Boolean?,
    private val isForceToThis: Boolean?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts EditAddressDetailsViewModel or any supertype of it; any other requested
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(EditAddressDetailsViewModel::class.java)) {
            return EditAddressDetailsViewModel(application, deliveryDetails, isNewAddress,isFirstAddress,isForceToThis) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
