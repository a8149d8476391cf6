package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class ServiceInfo(
    /** Service info details */
    @field:SerializedName("info")
    var cleaningInfo: CleaningInfo? = null,

    /** Service price */
    @field:SerializedName("price")
    var price: Int? = null,

    /** Service type */
    @field:SerializedName("type")
    var type: Int? = null,

    /** Service start date */
    @field:SerializedName("startDate")
    var startDate: CleaningDate? = null
)
