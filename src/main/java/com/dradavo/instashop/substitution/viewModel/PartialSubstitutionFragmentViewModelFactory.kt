/*
 * Creates PartialSubstitutionFragmentViewModel. Before constructing it, the factory parses the
 * customOptions JSON string into CustomOption objects and calls selectAllOptions on each one. The
 * other arguments, including the items string, are passed on unchanged.
 */
package com.dradavo.instashop.substitution.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.extensions.selectAllOptions
import com.dradavo.instashop.models.pojo_models.CustomOption

class PartialSubstitutionFragmentViewModelFactory(
    private val application: Application,
    private val orderId: String?,
    private val clientId: String?,
    private val clientPhone: String?,
    private val clientCurrency: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val items: String?,
    private val customOptions: String?,
    private val expirationTimestamp: Long?
) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PartialSubstitutionFragmentViewModel::class.java)) {

            val listType = object : TypeToken<List<CustomOption>>() {}.type

            // Malformed JSON is caught and becomes null. Gson also returns null for a null
            // customOptions, so the view model must accept null options.
            val options = try {
                Gson().fromJson(customOptions, listType) as MutableList<CustomOption>?
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }

            // selectAllOptions is applied in place to every parsed option before the list reaches
            // the view model. A null list skips this step.
            if (options != null) {
                for (co in options) {
                    co.selectAllOptions()
                }
            }

            @Suppress("UNCHECKED_CAST")
            return PartialSubstitutionFragmentViewModel(
                application, orderId,
                clientId, clientPhone, clientCurrency, latitude, longitude, items, options,
                expirationTimestamp
            ) as T
        }
        // Any view model class other than PartialSubstitutionFragmentViewModel, or a supertype of
        // it, is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
