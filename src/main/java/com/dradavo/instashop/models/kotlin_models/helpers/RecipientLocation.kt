/*
 * Holds latitude and longitude as nullable doubles, parcelable for Android Bundles and mapped to
 * JSON keys.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecipientLocation (
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null
):Parcelable
