/*
 * Carries the rules for validating a loyalty card entry, read from JSON through the serialized
 * names, and flattens them to a Parcel and back. writeToParcel emits a fixed sequence of ints, and
 * createFromParcel reads the same sequence in the same order, so the two methods must change
 * together.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyCardsValidation(
    @SerializedName("digitsNum")
    val digitsNum: Int?,
    @SerializedName("plainText")
    val plainText: Boolean,
    @SerializedName("alphanumeric")
    val alphanumeric: Boolean?,
    @SerializedName("allowSingleCardPerUser")
    val allowSingleCardPerUser: Boolean

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field gets a presence int first (0 for null, 1 for present) and its value
        // only when present, so the reader knows whether a second int follows.
        val digitsNumValue: Int
        if (digitsNum == null) {
            digitsNumValue = 0
            dest.writeInt(digitsNumValue)
        } else {
            digitsNumValue = 1
            dest.writeInt(digitsNumValue)
            dest.writeInt(digitsNum)
        }

        val plainTextValue = if (plainText) 1 else 0
        dest.writeInt(plainTextValue)

        val alphanumericValue: Int
        if (alphanumeric == null) {
            alphanumericValue = 0
            dest.writeInt(alphanumericValue)
        } else {
            alphanumericValue = 1
            dest.writeInt(alphanumericValue)
            dest.writeInt(if (alphanumeric) 1 else 0)
        }

        val allowSingleCardPerUserValue = if (allowSingleCardPerUser) 1 else 0
        dest.writeInt(allowSingleCardPerUserValue)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyCardsValidation> {
        override fun createFromParcel(parcel: Parcel): LoyaltyCardsValidation {

            var digitsNumValue: Int? = null
            if (parcel.readInt() != 0) {
                digitsNumValue = parcel.readInt()
            }

            // Example: digitsNum 16, plainText true, alphanumeric null and allowSingleCardPerUser
            // false are written as 1, 16, 1, 0, 0, and these reads turn them back into the same
            // values.
            val plainTextValue = parcel.readInt() != 0

            var alphanumericValue: Boolean? = null
            if (parcel.readInt() != 0) {
                alphanumericValue = parcel.readInt() != 0
            }

            val allowSingleCardPerUserValue = parcel.readInt() != 0

            return LoyaltyCardsValidation(digitsNumValue, plainTextValue, alphanumericValue, allowSingleCardPerUserValue)
        }

        override fun newArray(size: Int): Array<LoyaltyCardsValidation?> {
            return arrayOfNulls(size)
        }
    }
}
