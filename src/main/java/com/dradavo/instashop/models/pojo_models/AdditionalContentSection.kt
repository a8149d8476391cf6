/*
 * Describes one content section that Gson parses from JSON and that is passed between Android
 * components as a Parcelable. The parcel holds values by position, not by name, so writeToParcel
 * and the private Parcel constructor must keep the same field order.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class AdditionalContentSection(
    @SerializedName(value = "sectionName")
    val sectionName: String? = null,
    @SerializedName(value = "seeAllButtonEnabled")
    val seeAllButtonEnabled: Boolean? = null,
    @SerializedName(value = "localisedTitleKey")
    val localizedTitleKey: String? = null,
    @SerializedName(value = "type")
    val type: String? = null
) :
    Parcelable {
    /**
     * This field is declared in the class body, so it is outside the data-class equals, hashCode
     * and copy. writeToParcel never writes it, so a section rebuilt from a parcel has items set to
     * null.
     */
    @SerializedName("items")
    var items: List<JsonObject>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(sectionName)
            // Presence flag followed by the boolean value
            if (seeAllButtonEnabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (seeAllButtonEnabled) 1 else 0)
            }
            writeString(localizedTitleKey)
            writeString(type)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalContentSection> {
            override fun createFromParcel(parcel: Parcel) = AdditionalContentSection(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AdditionalContentSection?>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        sectionName = parcel.readString(),
        seeAllButtonEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        localizedTitleKey = parcel.readString(),
        type = parcel.readString()
    )
}
