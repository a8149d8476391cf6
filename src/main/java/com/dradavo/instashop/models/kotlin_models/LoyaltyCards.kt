/*
 * Pairs a loyalty-card program's localized title with its validation settings, parsed from JSON
 * through Gson and passed between Android components as a Parcelable. Each of the two nested
 * objects is written as an int presence flag, then its own fields when present, with the title
 * first.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocalizedTitle

data class LoyaltyCards(
    @SerializedName("localizedTitle")
    val localizedTitle: LocalizedTitle?,
    @SerializedName("loyaltyCardsValidation")
    val loyaltyCardsValidation: LoyaltyCardsValidation?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null title writes only 0, so the validation flag follows directly; a card with no title
     * but with validation writes 0, then 1, then the validation fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (localizedTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedTitle!!.writeToParcel(dest, flags)
        }
        if (loyaltyCardsValidation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loyaltyCardsValidation!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<LoyaltyCards> = object : Creator<LoyaltyCards> {
            override fun createFromParcel(source: Parcel): LoyaltyCards {
                // Kotlin evaluates arguments left to right, so the title block is read before the
                // validation block, matching the writer.
                return LoyaltyCards(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        LocalizedTitle.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() != 0) {
                        LoyaltyCardsValidation.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<LoyaltyCards?> {
                return arrayOfNulls(size)
            }
        }
    }
}
