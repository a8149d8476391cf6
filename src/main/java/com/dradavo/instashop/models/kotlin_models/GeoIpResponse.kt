/*
 * Wraps a GeoIp object read from the JSON result key.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * The key result is renamed here to geoIpResult.
 */
data class GeoIpResponse(
	@field:SerializedName("result")
	val geoIpResult: GeoIp? = null
)
