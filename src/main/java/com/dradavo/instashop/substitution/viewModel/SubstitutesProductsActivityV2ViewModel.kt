/*
 * Android view model whose only work is constructing an OrdersRepository from the application
 * during init. It keeps no reference to the repository.
 */
package com.dradavo.instashop.substitution.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dradavo.instashop.repositories.OrdersRepository

class SubstitutesProductsActivityV2ViewModel(application: Application) :
    AndroidViewModel(application) {

    init {

        OrdersRepository(application)
    }
}
