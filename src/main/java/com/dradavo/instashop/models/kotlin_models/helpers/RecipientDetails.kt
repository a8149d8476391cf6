/*
 * Describes a delivery recipient: name, phone, address, city, coordinates, instructions, a message
 * and the sender. @Parcelize generates the Parcelable code so an instance can travel in an Android
 * Bundle, and the SerializedName keys map each property to JSON.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.models.pojo_models.LocationInfo
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so each nested type here, such as
 * UserEntry and LocationInfo, must itself be parcelable.
 */
@Parcelize
data class RecipientDetails (
        @SerializedName("locationInfo") var locationInfo: LocationInfo? = null,
        @SerializedName("location") var location: RecipientLocation? = null,

        @SerializedName("instructions") var instructions: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("phoneNumber")
        var phoneNumber: String? = null,

        @SerializedName("sender")
        var sender: UserEntry? = null,


        @SerializedName("senderName")
        var senderName: String? = null,

        @SerializedName("objectId")
        private  var objectId: String? = null,

        @SerializedName("address")
        var address: String? = null,

        @SerializedName("city")
        var city: String? = null,

        @SerializedName("message")
        var message: String? = null
):Parcelable
