package com.dradavo.instashop.adapters

import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.LocationInfo

/*
 * Rows shown by ClientsAdapter.
 *
 * TO DEFINE A NEW ITEM, Add a new data class extending from this sealed class
 */
sealed class DataItem {
    /**
     * Each subclass needs its own view type in ClientsAdapter.getItemViewType, or it is shown as a
     * loading row.
     */
    data class ClientItem(val client: Client)   : DataItem()
    data class AddressTypeItem(val address: LocationInfo)   : DataItem()
    /**
     * Used to show a loading indicator
     */
    object LoadMoreItem                   : DataItem()
}
