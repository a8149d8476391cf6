/*
 * Carries an optional title and subtitle read by Gson and parcels them as two strings. The Parcel
 * constructor reads title first, then subtitle, matching writeToParcel; reordering one side
 * without the other would swap the values.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClosingSoon(@SerializedName("title")
                       val title: String? = null,
                       @SerializedName("subtitle")
                       val subtitle: String? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClosingSoon> = ClosingSoonCreator()
    }
}
