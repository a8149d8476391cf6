/*
 * Carries an optional slug, coordinates, client and company flags and an address id, mapped to
 * JSON by Gson keys and passable between Android components as a Parcelable.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetClientsOrDeliveryDetailsDynamicLinkHelper (
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("isClient")
    var isClient: Boolean? = null,
    @SerializedName("isCompany")
    var isCompany: Boolean? = null,
    @SerializedName("currentAddressId")
    var currentAddressId: String? = null,
    @SerializedName("systemInfo")
    var systemInfo: SystemInfo? = null,
) : Parcelable
