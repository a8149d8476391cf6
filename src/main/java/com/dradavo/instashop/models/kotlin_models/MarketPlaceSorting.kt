/*
 * Pairs a sort key with a localised title key and passes both through a Parcel as two strings,
 * which are read back in the order they were written.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketPlaceSorting(
    @SerializedName("sortKey")
    val sortingKey: String? = null,
    @SerializedName("localisedTitleKey")
    val localisedTitleKey: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so either key can be null without a
        // separate presence int.
        dest.writeString(sortingKey)
        dest.writeString(localisedTitleKey)
    }

    companion object CREATOR : Parcelable.Creator<MarketPlaceSorting> {
        override fun createFromParcel(parcel: Parcel): MarketPlaceSorting {

            val sortingKeyValue = parcel.readString()
            val localisedTitleKeyValue = parcel.readString()
            return MarketPlaceSorting(
                sortingKeyValue,
                localisedTitleKeyValue
            )
        }

        override fun newArray(size: Int): Array<MarketPlaceSorting?> {
            return arrayOfNulls(size)
        }
    }
}
