/*
 * Builds LocationMapViewModel instances for ViewModelProvider from the application, location
 * provider manager, address flags, client id and name, and flower-shop flag held at construction.
 * Each create call makes a new view model from the same stored arguments.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.utils.location.LocationProviderManager

class LocationMapViewModelFactory(
    private val application: Application,
    private val locationProviderManager: LocationProviderManager?,
    private val isFirstAddress: Boolean?,
    private val isNewAddress: Boolean?,
    private val currentClientId: String?,
    private val currentClientName: String?,
    private val isFlowerShop: Boolean
):
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches when the requested class is LocationMapViewModel or a supertype of it; any other
        // class falls through to the exception.
        if (modelClass.isAssignableFrom(LocationMapViewModel::class.java)) {
            return LocationMapViewModel(
                application, locationProviderManager, isFirstAddress, isNewAddress, currentClientId, currentClientName, isFlowerShop
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
