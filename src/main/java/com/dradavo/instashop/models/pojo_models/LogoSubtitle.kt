/*
 * Holds the text, text colour and background of a logo subtitle, mapped from JSON by Gson and
 * flattened into a Parcel as three strings.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LogoSubtitle(
    @SerializedName(value = "text")
    private var text: String? = null,
    @SerializedName(value = "textColour")
    private var textColour: String? = null,
    @SerializedName(value = "background")
    private var background: String? = null
) :Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            // MarketPlaceLogoSubtitle writes this object inline and reads it back through CREATOR,
            // so these three writes and the constructor reads must stay in the same order.
            writeString(text)
            writeString(textColour)
            writeString(background)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<LogoSubtitle> {
            override fun createFromParcel(parcel: Parcel) = LogoSubtitle(parcel)

            override fun newArray(size: Int) = arrayOfNulls<LogoSubtitle?>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        textColour = parcel.readString(),
        background = parcel.readString()
    )

}
