/*
 * Lets ViewModelProvider build a TabBarViewModel with the application, location callback and
 * client key given to this factory. Any other requested class gets an IllegalArgumentException.
 */
package com.dradavo.instashop.tabBar.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.utils.location.LocationProviderCallback

class TabBarViewModelFactory(private val application: Application,
                             private val locationProviderCallback: LocationProviderCallback, private val clientKey: Long) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel, which then gets a
        // TabBarViewModel. The unchecked cast below relies on this check.
        if (modelClass.isAssignableFrom(TabBarViewModel::class.java)) {
            return TabBarViewModel(application, locationProviderCallback, clientKey) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
