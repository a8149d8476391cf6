/*
 * Carries a status made of display texts, an identifier, a progress value and a text colour, read
 * from JSON and moved through a Parcel. Five strings go first, then progress as a presence int
 * plus an optional double, then the colour string. The private constructor reads them back in
 * exactly that sequence. statusProgress and statusTextColor are var, so they can change after
 * parsing.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusObject(
    @SerializedName(value = "text")
    val statusText: String? = null,
    @SerializedName(value = "subtitle")
    val statusSubTitle: String? = null,
    @SerializedName(value = "subtitleDate")
    val statusSubTitleDate: String? = null,
    @SerializedName(value = "subtitleText")
    val statusSubTitleText: String? = null,
    @SerializedName(value = "identifier")
    val statusIdentifier: String? = null,
    @SerializedName(value = "progress")
    var statusProgress: Double? = null,
    @SerializedName(value = "textColor")
    var statusTextColor: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(statusText)
            writeString(statusSubTitle)
            writeString(statusSubTitleDate)
            writeString(statusSubTitleText)
            writeString(statusIdentifier)
            // A progress of 0.5 is written as int 1 then double 0.5. Null writes only int 0, so
            // the reader must not read a double in that case.
            if (statusProgress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                statusProgress?.let { writeDouble(it) }
            }
            writeString(statusTextColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusObject> {
            override fun createFromParcel(parcel: Parcel) = StatusObject(parcel)

            override fun newArray(size: Int) = arrayOfNulls<StatusObject?>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        statusText = parcel.readString(),
        statusSubTitle = parcel.readString(),
        statusSubTitleDate = parcel.readString(),
        statusSubTitleText = parcel.readString(),
        statusIdentifier = parcel.readString(),
        statusProgress = if (parcel.readInt() == 0) null else parcel.readDouble(),
        statusTextColor = parcel.readString()
    )
}
