/*
 * Holds the minimum, maximum and percentage of a fee, read by Gson from the min, max and
 * percentage keys, and passes them through an Android Parcel. Each Double is written as an int
 * flag followed, when present, by the Double, and the creator reads them back in that order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicFee(
    @SerializedName("min")
    val minCharge: Double?,
    @SerializedName("max")
    val maxCharge: Double?,
    @SerializedName("percentage")
    val percentage: Double?
) : Parcelable {

    /**
     * For min 2.0, max null and percentage 0.1, the parcel holds 1, 2.0, 0, 1, 0.1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (minCharge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minCharge)
        }
        if (maxCharge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxCharge)
        }
        if (percentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(percentage)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicFee> {
        override fun createFromParcel(parcel: Parcel): DynamicFee {
            // The third argument tests the flag the other way round but decodes the same way as
            // the first two.
            return DynamicFee(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<DynamicFee?> {
            return arrayOfNulls(size)
        }
    }
}
