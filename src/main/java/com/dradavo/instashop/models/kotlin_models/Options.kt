/*
 * Holds a shop's display and checkout options, mapped from JSON by Gson, plus nested loyalty-card
 * settings, and makes both Parcelable with hand-written layouts. writeToParcel and OptionsCreator
 * walk the fields in the same order. Non-null Booleans go out as plain 0/1 ints, nullable ones as
 * a presence int followed by the value, and checkoutOptions as a count followed by each element
 * written inline. LoyaltyCardSettings is embedded in that same stream behind its own presence int,
 * so its layout must stay in step with Options too.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Options(@SerializedName("hideRatingLogo") private val hideRatingLogo: Boolean = false,
                   @SerializedName("showCategoriesAndProducts") val showCategoriesAndProducts: Boolean? = null,
                   @SerializedName("prescriptionsLicenceNumber") val prescriptionsLicenceNumber: String? = null,
                   @SerializedName("canAddItemsOrder") val canAddItemsOrder: Boolean = false,
                   @SerializedName("acceptsInstapointsWithInvoices") val acceptsInstapointsWithInvoices: Boolean = false,
                   @SerializedName("maxOrderSize") val maxOrderSize: Int? = null,
                   @SerializedName("checkoutOptions") val checkoutOptions: List<CheckoutOptions> = emptyList(),
                   @SerializedName("loyaltyCards") val loyaltyCardSettings: LoyaltyCardSettings? = null,
                   @SerializedName("logoBackgroundColor") private val logoBackgroundColor: String? = null,
                   @SerializedName("externalPrescriptionValidation") val externalPrescriptionValidation: Boolean? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Non-nullable, so no presence flag precedes it; the reader takes this first int as the
        // value directly.
        dest.writeInt(if (this.hideRatingLogo) 1 else 0)
        if (showCategoriesAndProducts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showCategoriesAndProducts) 1 else 0)
        }
        dest.writeString(this.prescriptionsLicenceNumber)
        dest.writeInt(if (this.canAddItemsOrder) 1 else 0)
        dest.writeInt(if (this.acceptsInstapointsWithInvoices) 1 else 0)
        if (maxOrderSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxOrderSize)
        }
        // Count prefix: with two checkout options the stream holds 2 then both elements back to
        // back, and an empty list writes only 0.
        dest.writeInt(this.checkoutOptions.size)
        for (v in this.checkoutOptions)
            v.writeToParcel(dest, flags)
        if (this.loyaltyCardSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline without a class name and read back through
            // LoyaltyCardSettings.CREATOR.
            this.loyaltyCardSettings!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.logoBackgroundColor)
        if (this.externalPrescriptionValidation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.externalPrescriptionValidation!!) 1 else 0)
        }
    }
    
    data class LoyaltyCardSettings(@SerializedName("enabled") val enabled: Boolean?,
                                   @SerializedName("imageUrl") private val imageURL: String?): Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The when is evaluated before the outer writeInt runs, so for a non-null value the
            // inner writeInt(1) lands first and the outer call appends the value: true gives 1
            // then 1, and null gives a single 0, matching the reader's flag-then-value read.
            dest.writeInt(when (this.enabled) {
                null -> 0
                else -> {
                    dest.writeInt(1)
                    if (this.enabled) 1 else 0
                }
            })
            dest.writeString(this.imageURL)
        }
        
        
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoyaltyCardSettings> = LoyaltyCardSettingsCreator()
        }
        
        class LoyaltyCardSettingsCreator : Parcelable.Creator<LoyaltyCardSettings> {
            override fun createFromParcel(parcel: Parcel): LoyaltyCardSettings {
                return LoyaltyCardSettings(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString())
            }
            
            override fun newArray(size: Int): Array<LoyaltyCardSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    
    class OptionsCreator : Parcelable.Creator<Options> {
        /**
         * Arguments evaluate left to right, so each read lines up with the matching write in
         * writeToParcel; one read out of order shifts every later value.
         */
        override fun createFromParcel(source: Parcel): Options =
                Options(source.readInt() != 0,
                        if (source.readInt() == 0) null else source.readInt() != 0,
                        source.readString(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.run {
                            // Array's initializer runs once per index in order, so each call
                            // consumes exactly one CheckoutOptions from the stream; a count of 0
                            // yields an empty list and reads nothing more.
                            val arrItems = Array(this.readInt()) { CheckoutOptions.CREATOR.createFromParcel(source) }.toMutableList()
                            arrItems
                        },
                        if (source.readInt() == 0) null else LoyaltyCardSettings.CREATOR.createFromParcel(source),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt() != 0)
        
        override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
        
    }
    
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static field so Android can find it by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = OptionsCreator()
    }
}
