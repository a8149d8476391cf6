/*
 * Lets a ViewModelProvider build CartFragmentViewModel with the three values held by this factory.
 */
package com.dradavo.instashop.cart.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.delivery.data.FlowerOrderModel

/**
 * Factory for [CartFragmentViewModel] (needs the application, the order clientKey and the flower order).
 */
class CartFragmentViewModelFactory(
    private val application: Application,
    private val clientKey: Long?,
    private val flowerOrder: FlowerOrderModel?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of CartFragmentViewModel, such
        // as ViewModel itself; any unrelated class falls through to IllegalArgumentException.
        if (modelClass.isAssignableFrom(CartFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CartFragmentViewModel(application, clientKey, flowerOrder) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
