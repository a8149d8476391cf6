/*
 * Sealed row type for the car picker list. Each row holds either a header title or one CarMakers
 * entry.
 */
package com.dradavo.instashop.takeAway

import com.dradavo.instashop.models.pojo_models.CarMakers

sealed class DataItem  {
    data class HeaderTypeItem(val title: String) : DataItem()
    data class CarMakerTypeItem(val carMaker: CarMakers) : DataItem()

}
