/*
 * Creates MainActivityViewModel with the client key, add-items data and flower order it was given,
 * so that a ViewModelProvider can build the ViewModel with these constructor arguments.
 */
package com.dradavo.instashop.main.viewodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.delivery.data.FlowerOrderModel

class MainActivityViewModelFactory(
    private val application: Application,
    private val clientKey: Long,
    private val fromAddItems: Boolean,
    private val addItemsOrder: String?,
    private val currentOrderId: String?,
    private val flowerOrder: FlowerOrderModel?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast is sound because this branch runs only when modelClass accepts a
        // MainActivityViewModel.
        if (modelClass.isAssignableFrom(MainActivityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainActivityViewModel(
                application,
                clientKey,
                fromAddItems,
                addItemsOrder,
                currentOrderId,
                flowerOrder
            ) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
