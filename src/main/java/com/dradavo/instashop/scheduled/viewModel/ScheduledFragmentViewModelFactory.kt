/*
 * Creates ScheduledFragmentViewModel with the client key, checkout flag and order summary held
 * here, so a ViewModelProvider can build it with constructor arguments.
 */
package com.dradavo.instashop.scheduled.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.cart.data.OrderSummaryModel

class ScheduledFragmentViewModelFactory(
    private val application: Application,
    private val clientKey: Long?,
    private val isFromCheckout: Boolean?,
    private val orderSummaryModel: OrderSummaryModel?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ScheduledFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ScheduledFragmentViewModel(application,clientKey,isFromCheckout,orderSummaryModel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
