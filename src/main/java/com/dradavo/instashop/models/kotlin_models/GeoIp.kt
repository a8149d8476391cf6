/*
 * Models IP location data parsed from snake_case JSON keys into camelCase properties.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so absent keys never fail parsing; latitude and
 * longitude come back as Double.
 */
data class GeoIp(

	@field:SerializedName("ip")
	val ip: String? = null,

	@field:SerializedName("country_code")
	val countryCode: String? = null,

	@field:SerializedName("country_name")
	val countryName: String? = null,

	@field:SerializedName("region_name")
	val regionName: String? = null,

	@field:SerializedName("city")
	val city: String? = null,
	@field:SerializedName("latitude")
	val latitude: Double? = null,

	@field:SerializedName("longitude")
	val longitude: Double? = null,

	@field:SerializedName("connection")
	val connection: GeoIpConnection? = null
)
