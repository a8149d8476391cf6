/*
 * Supplies the flower shop selection screen with a translated title and a list of vendor items. On
 * construction it sets the title and calls loadClients, which wraps each client from the
 * repository's secondClients list in a DataItem.ClientItem and publishes the result.
 */
package com.dradavo.instashop.delivery.viewModel.flowers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.utils.AdjustEventObject

class FlowersMarketPlaceViewModel(
    application: Application
) : AndroidViewModel(application) {
    private val baseApplication = application as BaseApplication
    private val title = MutableLiveData<String>()
    private val clientItems = MutableLiveData<List<DataItem.ClientItem>>()



    init {
        title.value = baseApplication.translate("flower shop_selection_title")
        loadClients()
    }

    fun getBaseApplication(): BaseApplication {
        return baseApplication
    }

    fun getClientItems(): LiveData<List<DataItem.ClientItem>> {
        return clientItems
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    /**
     * When secondClients is null nothing is published and no tracking event is sent; an empty list
     * publishes an empty list. Each call also tracks a vendor list view with the raw client list
     * and the flo tag.
     */
    fun loadClients() {
        val clientList = SuperStoreAndMarketPlaceRepository.secondClients
        val itemList = mutableListOf<DataItem.ClientItem>()
            if(clientList != null) {
            for (client in clientList) {
                itemList.add(DataItem.ClientItem(client))
            }
            clientItems.value = itemList
            //Adjust Events
            AdjustEventObject.trackVendorListView(getBaseApplication(), clientList, "flo")
        }
    }

 }
