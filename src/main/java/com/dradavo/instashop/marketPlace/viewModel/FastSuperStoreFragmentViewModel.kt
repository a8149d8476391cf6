/*
 * Fetches the fast super store data when created and again on demand, and publishes the result
 * through one of two LiveData streams. loadItems asks the repository and stores the returned areas
 * on the application. It then builds a list made of the address row followed by the business types
 * that have a thumbnail and a width. That list goes to items unless superStore is false; in that
 * case it is turned into JSON and sent to businessTypesJson. Each fetch sets lastFetchTime, and
 * isCacheExpired compares it against DeliveryDetailsRepository.cachedId.
 */
package com.dradavo.instashop.marketPlace.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.marketPlace.view.DataItem
import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.models.pojo_models.SuperStoreResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository

class FastSuperStoreFragmentViewModel(application: Application) : AndroidViewModel(application) {

    val baseApplication = application as BaseApplication

    private val repository = SuperStoreAndMarketPlaceRepository(application)

    private var itemsLiveData = MutableLiveData<List<DataItem>>()
    val items: LiveData<List<DataItem>> get() = itemsLiveData

    private var businessTypesJsonLiveData = MutableLiveData<String?>()
    val businessTypesJson: LiveData<String?> get() = businessTypesJsonLiveData

    /**
     * Stays null only until init runs loadItems.
     */
    private var lastFetchTime: Long? = null

    init {
        loadItems()
    }

    private fun buildItems(result: SuperStoreResult?): List<DataItem> {
        val list = mutableListOf<DataItem>()

        // The address row always comes first, even when the result is null or has no business
        // types.
        list.add(DataItem.AddressTypeItem(baseApplication.locationInfo))

        val businessTypes = result?.result?.businessTypes
        if (!businessTypes.isNullOrEmpty()) {
            val categoriesKeysList = mutableListOf<String>()
            for (businessType in businessTypes) {
                // Business types with an empty thumbnail or a null width are skipped, both as rows
                // and as pending keys. If every type is skipped, setPendingKeys still receives an
                // empty list.
                if (!businessType.thumbnail.isNullOrEmpty() && businessType.width != null) {
                    categoriesKeysList.add(businessType.businessType)
                    list.add(DataItem.BusinessTypeItem(businessType))
                }
            }
            baseApplication.setPendingKeys(categoriesKeysList)
        }

        return list
    }

    fun loadItems() {
        lastFetchTime = System.currentTimeMillis()
        repository.getFastSuperStore("FastSuperStoreFragment") { result ->
            when (result) {
                is CategoriesRepository.NetworkResource.Failure,
                is CategoriesRepository.NetworkResource.FailureWithCode -> {
                    // On any failure only the JSON stream changes, to an empty JSON array, and
                    // items keeps its old value.
                    businessTypesJsonLiveData.value = "[]"
                }

                is CategoriesRepository.NetworkResource.Success -> {
                    baseApplication.setAreas(result.data?.result?.areas)

                    // This is true only when superStore is exactly false; a null superStore takes
                    // the else branch and fills items.
                    val isSuperStore = result.data?.result?.superStore == false

                    if (isSuperStore) {
                        businessTypesJsonLiveData.value = businessTypesToJson(buildItems(result.data))
                    } else {
                        itemsLiveData.value = buildItems(result.data)
                    }
                }
            }
        }
    }

    fun businessTypesToJson(items: List<DataItem>?): String {
        // The safe cast drops the address row, so only business types are serialized; a null list
        // gives "[]".
        val types = items?.mapNotNull { (it as? DataItem.BusinessTypeItem)?.businessType }
        return Gson().toJson(types ?: emptyList<BusinessType>())
    }

    fun clearBusinessTypesJson() {
        // After this, observers of businessTypesJson see null until the next fetch sets it again.
        businessTypesJsonLiveData.value = null
    }

    fun reload() {
        lastFetchTime = System.currentTimeMillis()
        // Emptying items first makes the adapter show nothing until the new response arrives.
        itemsLiveData.value = emptyList()
        loadItems()
    }

    fun isCacheExpired(): Boolean {
        // A fetch is expired only when cachedId is later than the last fetch time. For example, a
        // fetch at 1000 with cachedId 1500 gives true. If either value is null, the result is
        // false.
        val fetchTime = lastFetchTime ?: return false
        val cachedId = DeliveryDetailsRepository.cachedId ?: return false
        return fetchTime < cachedId
    }
}
