/*
 * Builds CleaningServiceFragmentViewModel with the application, the checkout flag and the order
 * summary it was given, since the default ViewModel factory cannot pass constructor arguments;
 * asking it for any other class throws IllegalArgumentException.
 */
package com.dradavo.instashop.scheduled.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.cart.data.OrderSummaryModel

class CleaningServiceFragmentViewModelFactory(
    private val application: Application,
    private val isFromCheckout: Boolean?,
    private val orderSummaryModel: OrderSummaryModel?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself, which
        // then gets this view model.
        if (modelClass.isAssignableFrom(CleaningServiceFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CleaningServiceFragmentViewModel(application, isFromCheckout, orderSummaryModel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
