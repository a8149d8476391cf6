/*
 * Lets the ViewModel provider build an OrderHistoryFragmentViewModel that needs the application
 * and an order type in its constructor.
 */
package com.dradavo.instashop.order.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.cart.data.OrderType

class OrderHistoryFragmentViewModelFactory(
    private val application: Application,
    private val orderType: OrderType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderHistoryFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OrderHistoryFragmentViewModel(application, orderType) as T
        }
        // Any other requested class is refused with an exception.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
