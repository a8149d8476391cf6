/*
 * Mutable latitude and longitude pair mapped by Gson; either coordinate may be null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class Location (
    @SerializedName("latitude") var latitude : Double? = null,
    @SerializedName("longitude") var longitude : Double? =null
)
