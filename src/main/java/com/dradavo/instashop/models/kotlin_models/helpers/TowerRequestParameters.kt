/*
 * Request body describing a location by name, contact emails, coordinates, LocationInfo and
 * business type, together with SystemInfo. type and platform are non-null and have defaults, so
 * every body carries type "location" and platform "android" unless the caller overrides them.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocationInfo

data class TowerRequestParameters(

    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo? = null,

    @SerializedName("name")
    @Expose
    private val name: String? = null,

    @SerializedName("emails")
    @Expose
    private val emails: List<String>? = null,

    @SerializedName("location")
    @Expose
    private val location: Location? = null,

    @SerializedName("locationInfo")
    @Expose
    private val locationInfo: LocationInfo? = null,

    @SerializedName("businessType")
    @Expose
    private val businessType: String? = null,

    @SerializedName("type")
    @Expose
    private val type: String = "location",

    @SerializedName("platform")
    @Expose
    private val platform: String = "android"
)
