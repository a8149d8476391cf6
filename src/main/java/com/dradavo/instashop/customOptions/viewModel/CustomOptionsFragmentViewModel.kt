package com.dradavo.instashop.customOptions.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions

/**
 * Holds the option groups of one product while the user picks them: single groups keep one
 * selected option, multi groups up to their limit; mandatory groups without a selection are
 * flagged when the choice is submitted.
 */
class CustomOptionsFragmentViewModel(application: Application) : AndroidViewModel(application) {

    private val baseApplication = application as BaseApplication

    var client: Client? = null
    var originalCustomOptionsJson: String? = null
    var detailsSource: String? = null
    var customOptions: ProductCustomOptions = ProductCustomOptions()
        private set

    private val productAddedLiveData = MutableLiveData<ProductCustomOptions?>()
    val productAdded: LiveData<ProductCustomOptions?>
        get() = productAddedLiveData

    /**
     * Reads the groups from the JSON the caller passed (a ProductCustomOptions object); the
     * original text is kept for the cart.
     */
    fun initialize(clientKey: Long, customOptionsJson: String?, quantity: Int, source: String?) {
        client = if (clientKey != -1L) baseApplication.getClient(true, clientKey) else null
        originalCustomOptionsJson = customOptionsJson
        detailsSource = source
        customOptions = customOptionsJson?.let { Gson().fromJson(it, ProductCustomOptions::class.java) } ?: ProductCustomOptions()
        if (customOptions.result == null) customOptions.result = ArrayList()
        customOptions.quantity = quantity
    }

    fun selectOption(groupPosition: Int, childPosition: Int) {
        val group = customOptions.result[groupPosition]
        val option = group.options[childPosition]
        val selected = option.selected == true
        if (group.single == true) {
            group.options.forEach { it.selected = false }
            option.selected = true
        } else if (selected || group.limit <= 0 || countSelected(group) < group.limit) {
            option.selected = !selected
        } else {
            group.flashTheLimit = true
        }
        group.showError = false
        group.selectedItems = ArrayList(group.options.filter { it.selected == true }.map { it.title })
    }

    fun updateText(groupPosition: Int, childPosition: Int, text: String) {
        val option = customOptions.result[groupPosition].options[childPosition]
        option.inputText = text
        option.selected = text.isNotBlank()
    }

    /** The prices of the options chosen, for one unit. */
    fun extraPrice(): Double = customOptions.result.sumOf { group -> group.options.filter { it.selected == true }.sumOf { it.price ?: 0.0 } }

    private fun countSelected(group: Group): Int = group.options.count { it.selected == true }

    /**
     * Flags every mandatory group that has nothing selected; true when there is none.
     */
    fun validate(): Boolean {
        var valid = true
        customOptions.result.forEach { group ->
            if (group.mandatory == true && countSelected(group) == 0) {
                group.showError = true
                valid = false
            }
        }
        return valid
    }

    fun chosenOptionsJson(): String = Gson().toJson(customOptions)

    fun addProductFromViewModel(variantId: String?, quantity: Int, chosenOption: String, detailsSource: String?) {
        customOptions.quantity = quantity
        this.detailsSource = detailsSource
        productAddedLiveData.value = customOptions
    }
}
