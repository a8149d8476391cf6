/*
 * Wraps the parsed "result" object of a filters response and makes it Parcelable by writing a
 * presence int and then, when the result is non-null, the nested result's own fields.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketPlaceFiltersResponse(
    @SerializedName("result")
    val marketPlaceFiltersResult: MarketPlaceFiltersResult? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val marketPlaceFiltersResultValue: Int
        if (marketPlaceFiltersResult == null) {
            marketPlaceFiltersResultValue = 0
            dest.writeInt(marketPlaceFiltersResultValue)
        } else {
            marketPlaceFiltersResultValue = 1
            dest.writeInt(marketPlaceFiltersResultValue)
            // The nested result writes its fields straight into the same Parcel after the flag, so
            // createFromParcel must call its CREATOR at exactly this point in the stream.
            marketPlaceFiltersResult.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketPlaceFiltersResponse> {
        override fun createFromParcel(parcel: Parcel): MarketPlaceFiltersResponse {

            var marketPlaceFiltersResultValue: MarketPlaceFiltersResult? = null
            // A 0 flag means nothing else was written for the result, and the response is rebuilt
            // with a null result.
            if (parcel.readInt() != 0) {
                marketPlaceFiltersResultValue =
                    MarketPlaceFiltersResult.CREATOR.createFromParcel(parcel)
            }

            return MarketPlaceFiltersResponse(
                marketPlaceFiltersResultValue
            )
        }

        override fun newArray(size: Int): Array<MarketPlaceFiltersResponse?> {
            return arrayOfNulls(size)
        }


    }
}
