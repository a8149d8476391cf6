/*
 * Wraps an optional DynamicFee, mapped by Gson from the dynamicFee key, for transfer through an
 * Android Parcel.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeeConfig(
    @SerializedName("dynamicFee")
    val dynamicFee: DynamicFee?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = value follows) precedes the nested fee
        if (dynamicFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The fee's fields are written inline right after the flag, so createFromParcel must
            // hand the same parcel straight to DynamicFee.CREATOR; a null fee leaves only the int
            // 0.
            dynamicFee.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeConfig> {
        override fun createFromParcel(parcel: Parcel): FeeConfig {
            return FeeConfig(
                if (parcel.readInt() == 0) null else DynamicFee.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FeeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
