/*
 * Lets a ViewModelProvider build ProductSearchListFragmentViewModel with the flower order it
 * needs, which the no-argument default cannot do.
 */
package com.dradavo.instashop.products.ui.searchNew.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.delivery.data.FlowerOrderModel

class ProductSearchListViewModelFactory(
    private val application: Application,
    private val flowerOrder: FlowerOrderModel?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
        // throws.
        if (modelClass.isAssignableFrom(ProductSearchListFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProductSearchListFragmentViewModel(application, flowerOrder) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
