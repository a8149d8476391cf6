/*
 * Builds EditFlowerAddressDetailsViewModel for ViewModelProvider, passing the application and the
 * possibly null flower order held at construction; any class that
 * EditFlowerAddressDetailsViewModel cannot be assigned to is rejected with
 * IllegalArgumentException.
 */
package com.dradavo.instashop.delivery.viewModel.flowers

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradavo.instashop.delivery.data.FlowerOrderModel

class EditFlowerAddressDetailsViewModelFactory(
  private val application: Application,
  private val flowerOrderModel: FlowerOrderModel?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EditFlowerAddressDetailsViewModel::class.java)) {
            return EditFlowerAddressDetailsViewModel(application, flowerOrderModel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
