/*
 * Holds an offer's type, title and background and text colour strings, filled from JSON through
 * the Gson field names and passed between Android components as a Parcelable. writeToParcel and
 * PillOfferCreator must keep the same four-string order, because the parcel carries no field
 * names.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PillOffer(
    @SerializedName("type") private val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("bgColor") val bgColor: String? = "#000000",
    @SerializedName("textColor") val textColor: String? = "#FFFFFF"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(bgColor)
        dest.writeString(textColor)
    }

    class PillOfferCreator : Parcelable.Creator<PillOffer> {
        override fun createFromParcel(parcel: Parcel): PillOffer {
            // Every argument is passed explicitly, so a colour read back as null stays null and
            // does not fall back to the #000000 or #FFFFFF default.
            return PillOffer(
                type = parcel.readString(),
                title = parcel.readString(),
                bgColor = parcel.readString(),
                textColor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PillOffer?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PillOffer> = PillOfferCreator()
    }
}
