/*
 * Creates FlowersMarketPlaceViewModel from the stored application for ViewModelProvider, throwing
 * IllegalArgumentException for any class that FlowersMarketPlaceViewModel cannot be assigned to.
 */
package com.dradavo.instashop.delivery.viewModel.flowers

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FlowersMarketPlaceViewModelFactory (private val application: Application):
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FlowersMarketPlaceViewModel::class.java)) {
                return FlowersMarketPlaceViewModel(
                    application
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
