/*
 * Builds the splash-screen view model for a ViewModelProvider, passing it the application, app
 * identifier string and location callback given to this factory. Any requested class that is not
 * SplashActivityViewModel or one of its supertypes is rejected with IllegalArgumentException.
 */
package com.dradavo.instashop.splash.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.utils.location.LocationProviderCallback

class SplashActivityViewModelFactory(
    private val application: Application,
    private val appIdentifier: String,
    private val providerCallback: LocationProviderCallback
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SplashActivityViewModel::class.java)) {
            return SplashActivityViewModel(application,appIdentifier, providerCallback) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
