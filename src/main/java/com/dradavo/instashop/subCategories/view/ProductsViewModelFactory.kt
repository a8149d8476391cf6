/*
 * Lets the ViewModel provider build a ProductsViewModel with its category IDs, client key and span
 * size.
 */
package com.dradavo.instashop.subCategories.view

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductsViewModelFactory(
    private val application: Application,
    private val categoryID: String,
    private val subCategoryID: String?,
    private val clientKey: Long,
    private val spanSize: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Any model class that ProductsViewModel cannot be assigned to gets an
        // IllegalArgumentException.
        modelClass.isAssignableFrom(ProductsViewModel::class.java) -> ProductsViewModel(
            application,
            categoryID,
            subCategoryID,
            clientKey,
            spanSize
        ) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
