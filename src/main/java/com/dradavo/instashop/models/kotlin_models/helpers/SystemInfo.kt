/*
 * Device and app context that is nested inside several request bodies below. Every field is
 * optional, and by default Gson omits any field that is null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SystemInfo(

    @SerializedName("lang")
    private val lang: String? = null,

    @SerializedName("appBuild")
    private val appBuild: Int? = null,

    @SerializedName("environment")
    private val environment: String? = null,

    @SerializedName("platform")
    private val platform: String? = null,

    @SerializedName("countryCode")
    private val countryCode: String? = null,

    @SerializedName("LVC")
    private val lvc: String? = null,

    @SerializedName("countryId")
    private val countryId: String? = null
) : Parcelable
