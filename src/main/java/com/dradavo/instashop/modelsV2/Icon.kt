/*
 * Holds the two image URLs of an icon, one default and one selected. It is parcelled as two
 * strings in a fixed order, and BusinessType embeds it through the CREATOR below.
 */
package com.dradavo.instashop.modelsV2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("defaultUrl")
    val defaultUrl: String? = null,
    @SerializedName("selectedUrl")
    val selectedUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Icon> {
            // The reads must follow the write order, defaultUrl first and then selectedUrl; either
            // one may be null.
            override fun createFromParcel(parcel: Parcel): Icon = Icon(
                defaultUrl = parcel.readString(),
                selectedUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.defaultUrl)
        dest.writeString(this.selectedUrl)
    }
}
