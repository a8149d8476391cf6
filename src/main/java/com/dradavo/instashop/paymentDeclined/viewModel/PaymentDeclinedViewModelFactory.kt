/*
 * Lets ViewModelProvider build PaymentDeclinedViewModel with its application and order id, which
 * the default factory can't pass. Any class not assignable from it throws
 * IllegalArgumentException.
 */
package com.dradavo.instashop.paymentDeclined.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaymentDeclinedViewModelFactory(private val application: Application, private val orderId: String?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentDeclinedViewModel::class.java)) {
            return PaymentDeclinedViewModel(application, orderId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
