/*
 * Groups a fee configuration and the small-order, delivery and dynamic fee amounts mapped by Gson,
 * and flattens them into an Android Parcel. writeToParcel emits a flag and value for each field in
 * declaration order, with the nested FeeConfig expanded inline, and createFromParcel consumes them
 * in the same order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fees(
    @SerializedName("config")
    val feeConfig: FeeConfig?,
    @SerializedName("smallOrderFee")
    val smallOrderFee: Double?,
    @SerializedName("deliveryFee")
    val deliveryFee: Double?,
    @SerializedName("dynamicFee")
    val dynamicFee: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (feeConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This writes the FeeConfig's own flag and any DynamicFee before the small-order flag,
            // so the reader must finish the nested object before reading the next Double.
            feeConfig.writeToParcel(parcel, flags)
        }
        if (smallOrderFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(smallOrderFee)
        }
        if (deliveryFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryFee)
        }
        // Here dynamicFee is a plain Double, separate from the DynamicFee object inside feeConfig.
        if (dynamicFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(dynamicFee)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fees> {
        override fun createFromParcel(parcel: Parcel): Fees {
            return Fees(
                if (parcel.readInt() == 0) null else FeeConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Fees?> {
            return arrayOfNulls(size)
        }
    }
}
