/*
 * Holds two nullable cancellation limits read from JSON and carried through a Parcel. Each limit
 * is written as a presence int, followed by its value only when the value is present.
 */
package com.dradavo.instashop.models.pojo_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cancellation(
    @SerializedName(value = "hoursInGeneral")
    private var hoursInGeneral: Int? = null,
    @SerializedName(value = "minutesAfterCreation")
    private val minutesAfterCreation: Int? = null
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            // For hoursInGeneral = 3 and minutesAfterCreation = null, the parcel receives the ints
            // 1, 3, 0, and the constructor below must consume them in that order.
            if (hoursInGeneral == null) {
                writeInt(0)
            } else {
                writeInt(1)
                hoursInGeneral?.let { writeInt(it) }
            }
            if (minutesAfterCreation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                minutesAfterCreation?.let { writeInt(it) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Cancellation> {
            override fun createFromParcel(parcel: Parcel) = Cancellation(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Cancellation?>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        hoursInGeneral = if (parcel.readInt() == 0) null else parcel.readInt(),
        minutesAfterCreation = if (parcel.readInt() == 0) null else parcel.readInt()
    )
}
