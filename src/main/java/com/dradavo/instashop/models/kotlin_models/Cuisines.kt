/*
 * Describes one cuisine entry from JSON, with title, image, colour, a nested LocalizedTitle, id
 * and visibility, and parcels it field by field. The Parcel constructor follows writeToParcel's
 * order: three strings, a flag plus LocalizedTitle data, objectId, then a flag plus visibility.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocalizedTitle

data class Cuisines(@SerializedName("title")
                    val title: String? = null,
                    @SerializedName("imageUrl")
                    val imageUrl: String? = null,
                    @SerializedName("colorCode")
                    val colorCode: String? = null,
                    @SerializedName("localizedTitle")
                    val localizedTitle: LocalizedTitle? = null,
                    @SerializedName("objectId")
                    val objectId: String? = null,
                    @SerializedName("visible")
                    val visible: Boolean? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let { LocalizedTitle.CREATOR.createFromParcel(source) },
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(imageUrl)
        writeString(colorCode)
        // The flag tells the reader whether to call LocalizedTitle.CREATOR; without it the reader
        // could not tell an absent title from the start of objectId.
        if (localizedTitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            localizedTitle.writeToParcel(dest, flags)
        }
        writeString(objectId)
        // Visible true is written as 1 then 1 and reads back true; null is written as a lone 0, so
        // no second int is read.
        if (visible == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (visible) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cuisines> = CuisinesCreator()
    }
}
