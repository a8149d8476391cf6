/*
 * Builds OpenCategoryViewModel with the application and an optional shop key, which the default
 * factory cannot pass to its constructor.
 */
package com.dradavo.instashop.openCategory.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OpenCategoryViewModelFactory(
  private val app: Application, private val shopKey: Long?,
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if (modelClass.isAssignableFrom(OpenCategoryViewModel::class.java)) return OpenCategoryViewModel(
      app,
      shopKey
    ) as T
    // Requests for any other ViewModel class fail here.
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
