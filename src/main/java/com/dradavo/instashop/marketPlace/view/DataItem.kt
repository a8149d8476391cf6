package com.dradavo.instashop.marketPlace.view

import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.models.pojo_models.LocationInfo

/**
 * Rows shown by SuperStoreAdapter: the delivery address on top, then one row per business type.
 */
sealed class DataItem {
    data class AddressTypeItem(val locationInfo: LocationInfo) : DataItem()
    data class BusinessTypeItem(val businessType: BusinessType) : DataItem()
}
