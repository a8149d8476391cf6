/*
 * Builds DeliveryAddressesListViewModel instances for ViewModelProvider, passing on the
 * application and dynamic-link arguments it was given.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper

class DeliveryAddressesListViewModelFactory(
    private val application: Application,
    private val dynamicLink: Boolean?,
    private val dynamicLinkDetails: GetClientsOrDeliveryDetailsDynamicLinkHelper?
) : ViewModelProvider.Factory
{
    override fun <T : ViewModel>create(modelClass: Class<T>): T
    {
        // isAssignableFrom accepts this view model class or any of its supertypes. Any other
        // requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(DeliveryAddressesListViewModel::class.java)) {
            // The unchecked cast holds only because of the check above.
            @Suppress("UNCHECKED_CAST")
            return DeliveryAddressesListViewModel(
                application,
                dynamicLink,
                dynamicLinkDetails
            ) as T
        }

        throw IllegalArgumentException(
            "Unknown ViewModel class"
        )
    }
}
