/*
 * Builds FavProductsViewModel from its stored constructor arguments when a ViewModelProvider
 * requests it.
 */
package com.dradavo.instashop.favorites.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FavProductsViewModelFactory(
    private val application: Application,
    private val categoryId: String?,
    private val subCategoryId: String?,
    private val clientKey: Long
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for FavProductsViewModel or any supertype; every other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(FavProductsViewModel::class.java)) {
            return FavProductsViewModel(application, categoryId, subCategoryId, clientKey) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
