package com.dradavo.instashop.feature.fashion.presentation.models

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.LoginRepository
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats fashion prices with the number of decimals the app's generic data sets (2 without it).
 */
class PriceFormatter(
    private val loginRepository: LoginRepository,
    private val application: BaseApplication,
) {
    fun format(value: Double): String {
        val format = NumberFormat.getNumberInstance(Locale.getDefault())
        val digits = loginRepository.loadGenericData()?.currencyMaxFractionDigits ?: 2
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        return format.format(application.roundPrice(value))
    }
}
