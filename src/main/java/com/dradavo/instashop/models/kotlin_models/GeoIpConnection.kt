/*
 * Holds the ISP name nested under a geo-IP connection object.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GeoIpConnection(

    @field:SerializedName("isp")
    val isp: String? = null
)
