package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.delivery.data.FlowerOrderModel

/**
 * Factory for [CheckoutFragmentViewModel] (needs the application, the order clientKey, the order
 * summary it starts from and the flower order).
 */
class CheckoutFragmentViewModelFactory(
    private val application: Application,
    private val clientKey: Long?,
    private val orderSummary: OrderSummaryModel?,
    private val flowerOrder: FlowerOrderModel?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CheckoutFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CheckoutFragmentViewModel(application, clientKey, orderSummary, flowerOrder) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
