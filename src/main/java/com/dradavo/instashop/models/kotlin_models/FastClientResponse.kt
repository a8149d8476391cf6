/*
 * Wraps the result object of a response, mapped by Gson from the result key, so it can be sent
 * through an Android Parcel. The nested FastClientResult is written inline after a presence flag
 * rather than as a separate Parcelable entry, so reading must call its CREATOR directly at the
 * same position.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FastClientResponse(
    @SerializedName("result")
    val fastClientResult: FastClientResult? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = value follows) precedes the nested result
        if (fastClientResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fastClientResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FastClientResponse> {
        override fun createFromParcel(parcel: Parcel): FastClientResponse {
            return FastClientResponse(
                if (parcel.readInt() == 0) null else FastClientResult.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FastClientResponse?> {
            return arrayOfNulls(size)
        }
    }
}
