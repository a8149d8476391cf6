/*
 * Creates CartActivityViewModel instances with the application, client key and flower order given
 * to this factory, so the view model can take constructor arguments.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.delivery.data.FlowerOrderModel

class CartActivityViewModelFactory(
    private val application: Application,
    private val clientKey: Long?,
    private val flowerOrder: FlowerOrderModel?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(CartActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CartActivityViewModel(application, clientKey, flowerOrder) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
