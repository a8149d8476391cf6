/*
 * Wraps an optional LoyaltyCards object from JSON and parcels it as a 0/1 presence flag followed,
 * when present, by the LoyaltyCards object's own parcel data. Unlike the sibling models,
 * loyaltyCards has no default, so callers must pass it explicitly, even as null.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompanyOptions(@SerializedName("loyaltyCards")
                          val loyaltyCards: LoyaltyCards?) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { LoyaltyCards.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (loyaltyCards == null) {
            writeInt(0)
        } else {
            writeInt(1)
            loyaltyCards.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyOptions> = CompanyOptionsCreator()
    }
}
