/*
 * Holds the state for a delivery addresses list screen and exposes it as read-only LiveData: a
 * translated title, the address rows, and empty and error flags. On creation the rows come from
 * the application's dynamic-link addresses, from its cached address list, or from a repository
 * fetch when that cache is null or empty. Deletion and editing copy the current rows, change the
 * copy and post it back. Fetch and delete results are also written into the application, which
 * keeps the cache read at creation in step. The empty and error flags stay set until the screen
 * calls the matching clear method.
 */
package com.dradavo.instashop.delivery.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.delivery.data.DeliveryAddressesItemModel
import com.dradavo.instashop.delivery.data.createItemModel
import com.dradavo.instashop.delivery.data.createItemModels
import com.dradavo.instashop.models.kotlin_models.helpers.DeliveryDetailsParameters
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsOrDeliveryDetailsDynamicLinkHelper
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository

class DeliveryAddressesListViewModel(
    application: Application,
    private val dynamicLink: Boolean?,
    dynamicLinkDetails: GetClientsOrDeliveryDetailsDynamicLinkHelper?

) : AndroidViewModel(application)
{
    /**
     * The cast throws ClassCastException unless the application object is a BaseApplication, which
     * every other member uses for translation, caching and loading UI.
     */
    val baseApplication = application as BaseApplication
    private val repository = DeliveryDetailsRepository(
        application = baseApplication
    )


    /**
     * Only this class writes these backing fields; the getters below expose them as read-only
     * LiveData.
     */
    private val _title = MutableLiveData<String>()
    private val _errorState = MutableLiveData<Boolean>()
    private val _emptyState = MutableLiveData<Boolean>()
    private val _addresses = MutableLiveData<List<DeliveryAddressesItemModel>>()

    val title: LiveData<String> get() = _title
    val errorState: LiveData<Boolean> get() = _errorState
    val emptyState: LiveData<Boolean> get() = _emptyState
    val addresses: LiveData<List<DeliveryAddressesItemModel>> get() = _addresses

    init {
        _title.value = baseApplication.translate("user_account_delivery_addresses_title")
        // dynamicLink is nullable, so only an explicit true takes this path; null and false both
        // go to the cache or fetch path.
        if (dynamicLink == true) {
            val tmp = baseApplication.tempDeliveryDetailsFromDL
            _addresses.value = toItemModels(list = tmp)
        } else {
            val tmp = baseApplication.addressesListForPopUp
            // An empty cache counts as missing, so a user with no saved addresses triggers a fetch
            // each time the model is created.
            if (tmp.isNullOrEmpty()) {
                fetchDeliveryDetails()
            } else {
                baseApplication.setAddressesCount(baseApplication.addressesListForPopUp.size)
                val tmp = baseApplication.addressesListForPopUp
                _addresses.value = toItemModels(list = tmp)
            }

        }
    }

    /**
     * The converted items are copied into a new ArrayList, so LiveData always receives a fresh
     * list instance.
     */
    private fun toItemModels(list: List<DeliveryDetails>): List<DeliveryAddressesItemModel> {
        val newItems = ArrayList<DeliveryAddressesItemModel>()
        newItems.addAll(createItemModels(baseApplication, list))
        return newItems
    }

    private fun fetchDeliveryDetails() {
        val helper = FetchDDHelper(null, null, null, null, 1, 0, baseApplication.buildSystemInfo(), "C")

        repository.getDeliveryDetails("DeliveryDetailsListFragment.C", helper) {
            // Loading is hidden for every result, success or failure, before the outcome is
            // handled.
            baseApplication.hideLoading()
            when (it) {
                is CategoriesRepository.NetworkResource.Success -> {
                    val tmp = it.data?.result?.deliveryDetails
                    // A successful response with a null or empty list sets only the empty flag and
                    // leaves the rows at their previous value.
                    if (tmp != null && tmp.size > 0) {
                        // Save delivery details
                        baseApplication.storeDeliveryDetails(tmp)
                        // Storing the fetched list and its size keeps the application cache, which
                        // init reads, matching what is shown.
                        baseApplication.setAddressesCount(tmp.size)
                        val newItems = ArrayList<DeliveryAddressesItemModel>()

                        newItems.addAll(createItemModels(baseApplication, baseApplication.tempDeliveryDetailsFromDL))
                        _addresses.value = toItemModels(tmp)

                    } else {
                        // Empty state
                        _emptyState.value = true
                    }
                }

                else -> {
                    // Error state
                    _errorState.value = true
                }
            }
        }
    }


    /**
     * The passed DeliveryDetails is marked deleted before the request is sent, and the request
     * carries only the deleted flag and the id. The rows and the application cache change only on
     * success. On failure they stay as they were, but deliveryDetails.deleted remains true.
     */
    fun deleteAddress(selectedItem: DeliveryAddressesItemModel, deliveryDetails: DeliveryDetails) {
        val params = DeliveryDetailsParameters()
        deliveryDetails.deleted = true
        params.deleted = true
        params.deliveryDetailsId = deliveryDetails.objectId


        repository.updateDeliveryDetails(DeliveryAddressesListViewModel::class.java.simpleName, params) {
            when (it) {
                is CategoriesRepository.NetworkResource.Success -> {

                    baseApplication.removeDeliveryDetails(deliveryDetails.objectId)
                    removeFromList(selectedItem)
                }
                else -> {}
            }
        }
    }

    /**
     * This removes the first row equal to model from a copy of the current rows. Because postValue
     * is used, observers see the change on a later main-thread pass. A null or empty current list
     * posts nothing.
     */
    private fun removeFromList(model: DeliveryAddressesItemModel) {
        val items = ArrayList<DeliveryAddressesItemModel>()
        if(addresses.value != null){
            items.addAll(addresses.value!!)
        }

        if (!items.isNullOrEmpty()) {

            // Remove from list
            items.remove(model)

            _addresses.postValue(items)
        }
    }

    fun isDynamicLink(): Boolean? {
        return dynamicLink
    }

    /**
     * The title is translated again and the list is fetched regardless of what the application
     * cache holds.
     */
    fun refresh() {
        _title.value = baseApplication.translate("user_account_delivery_addresses_title")
        fetchDeliveryDetails()
    }

    /**
     * Setting the flag to null rather than false means an observer attaching later sees no pending
     * state.
     */
    fun clearEmptyState() {
        _emptyState.value = null
    }

    fun clearErrorState() {
        _errorState.value = null
    }

    /**
     * The matching row is replaced with a model built from the updated details. Other rows and the
     * application cache are left untouched.
     */
    fun updateAddress(updatedDeliveryDetails: DeliveryDetails) {
        val items = ArrayList<DeliveryAddressesItemModel>()
        if(addresses.value != null) {
            items.addAll(addresses.value!!)
        }

        if (!items.isNullOrEmpty()) {
            // The lookup matches by objectId, not by item equality, so a refreshed copy of the
            // same address still finds its row. If no row matches, find gives null, indexOf gives
            // -1 and nothing is changed or posted.
            val index = items.indexOf(items.find { it.deliveryDetails.objectId == updatedDeliveryDetails.objectId })
            if (index >= 0) {
                items[index] = updatedDeliveryDetails.createItemModel(baseApplication)
                _addresses.postValue(items)
            }
        }
    }

}
