/*
 * Describes one business type as it arrives from JSON through Gson's serialized names, and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must read and write the same fields in the same order, because a Parcel holds no field names.
 * The two nested objects are written behind an int flag: 1 means an object follows, 0 means null.
 * Icon.CREATOR and LocalizedTitle.CREATOR read those nested objects from the same parcel, in
 * place.
 */
package com.dradavo.instashop.modelsV2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocalizedTitle

/**
 * Every field has a default, so a partly filled instance is valid; superStoreRoundedImageUrl
 * defaults to the thumbnail value passed to the constructor.
 */
data class BusinessType(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("businessType")
    val businessType: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("localizedTitle")
    val localizedTitle: LocalizedTitle? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("icon")
    val icon: Icon? = null,
    @SerializedName("superStoreRoundedImageUrl")
    val superStoreRoundedImageUrl: String? = thumbnail,
    @SerializedName("width")
    val width: Double = 1.0,
    @SerializedName("featured")
    val featured: Boolean = false,
    @SerializedName("marketplace")
    val marketplace: Boolean = true,
    @SerializedName("ageRestricted")
    val ageRestricted: Boolean = false,
    @SerializedName("businessTypeAdjust")
    val businessTypeAdjust: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusinessType> {
            // The reads match writeToParcel in order: three strings, a flagged LocalizedTitle,
            // thumbnail, a flagged Icon, a string, a double, three boolean ints, and a last
            // string.
            override fun createFromParcel(parcel: Parcel): BusinessType = BusinessType(
                id = parcel.readString(),
                businessType = parcel.readString(),
                title = parcel.readString(),
                localizedTitle = parcel.readInt().takeIf { it != 0 }?.let {
                    // This runs only when the flag was nonzero, so a written 0 gives null and no
                    // nested bytes are consumed.
                    LocalizedTitle.CREATOR.createFromParcel(parcel)
                },
                thumbnail = parcel.readString(),
                icon = parcel.readInt().takeIf { it != 0 }?.let {
                    Icon.CREATOR.createFromParcel(parcel)
                },
                superStoreRoundedImageUrl = parcel.readString(),
                width = parcel.readDouble(),
                featured = parcel.readInt() != 0,
                marketplace = parcel.readInt() != 0,
                ageRestricted = parcel.readInt() != 0,
                businessTypeAdjust = parcel.readString()
            )

            // Returns an array of nulls, as Parcelable.Creator requires for typed arrays.
            override fun newArray(size: Int): Array<BusinessType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any new field must be added here and in createFromParcel at the same position, or every read
     * after it is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(businessType)
            writeString(title)
            // The flag comes before the nested data, so the reader can tell an absent title from
            // an empty one.
            localizedTitle?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(thumbnail)
            icon?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(superStoreRoundedImageUrl)
            writeDouble(width)
            // Parcel has no boolean write here, so each flag is stored as 1 or 0 and read back
            // with != 0.
            writeInt(if (featured) 1 else 0)
            writeInt(if (marketplace) 1 else 0)
            writeInt(if (ageRestricted) 1 else 0)
            writeString(businessTypeAdjust)
        }
    }
}
