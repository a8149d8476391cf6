/*
 * Holds one content section parsed by Gson from the listed JSON keys and lets it travel between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR hands parcels to that constructor through
 * AdditionalContentCreator. Nullable Boolean and Int fields are written as a presence flag
 * followed by the value.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class AdditionalContent(@SerializedName("sectionName")
                             val sectionName: String? = null,
                             @SerializedName("type")
                             val type: String? = null,
                             @SerializedName("localisedTitleKey")
                             val localizedTitleKey: String? = null,
                             @SerializedName("seeAllButtonEnabled")
                             val seeAllButtonEnabled: Boolean? = null,
                             @SerializedName("superStore")
                             val superStore: Boolean? = null,
                             @SerializedName("items")
                             val items: List<JsonObject>? = null,
                             @SerializedName("numberOfRows")
                             val numberOfRows: Int?=1) : Parcelable {
    // items are not written to the parcel, so they are always null after unparcelling
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
            source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
            null,
            source.readInt().takeIf { it != 0 }?.let { source.readInt() }
    )

    override fun describeContents() = 0

    /**
     * The constructor's arguments are evaluated left to right, so each read takes the next value
     * in write order; changing the order on one side only shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sectionName)
        writeString(type)
        writeString(localizedTitleKey)
        // Example: false is written as 1 then 0 and read back as false. Null is written as a
        // single 0, and the reader then skips the second readInt.
        if (seeAllButtonEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (seeAllButtonEnabled) 1 else 0))
        }
        if (superStore == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (superStore) 1 else 0))
        }
        // A null count writes only the 0 flag, so the reader passes null rather than the default
        // 1.
        if (numberOfRows == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(numberOfRows)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalContent> = AdditionalContentCreator()
    }
}
