/*
 * Parcelable model for a donation or tipping section in the cart, holding texts, an image, amount
 * options, a custom range and a list of DonationTipAmountItemModel. Nullable collections are
 * written as a presence flag (0 for null, 1 otherwise), then a size and then the elements. For
 * example, options [1.0, 2.5] is written as 1, 2, 1.0, 2.5. The Parcel constructor reads back in
 * the same order, using Kotlin's left-to-right evaluation of arguments.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable
import com.dradavo.instashop.models.pojo_models.CustomRange

/**
 * The fields below must be read in the same order that writeToParcel writes them.
 */
class DonationTippingItemModel (
    var titleDonation: String? = null,
    var subtitleDonation: String? = null,
    var imageDonation: String? = null,
    val options: ArrayList<Double>? =null,
    val customRange: CustomRange? = null,
    val tipAmountList: List<DonationTipAmountItemModel>? = listOf(),
    val shouldDisable: Boolean? = false,
): Parcelable {
    constructor(source: Parcel) :this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else
                ArrayList<Double>().apply {
                    // The range bound, and so the size, is read once before the loop; each pass
                    // then reads one Double.
                    for (i in 0..<source.readInt()) {
                        add(source.readDouble())
                    }
                },
            source.readParcelable(DonationTippingItemModel::class.java.classLoader),
        if (source.readInt() == 0)null else
                         ArrayList<DonationTipAmountItemModel>().apply {
                    for (i in 0..<source.readInt()) {
                        // Elements are stored inline, with no marker for each element, and are
                        // rebuilt through the element's own CREATOR. The list comes back as an
                        // ArrayList even if a different List was written.
                        add(DonationTipAmountItemModel.CREATOR.createFromParcel(source))
                    }
                },
        if (source.readInt() == 0) null else source.readInt() == 1

    )

    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            this?.writeString(titleDonation)
            this?.writeString(subtitleDonation)
            this?.writeString(imageDonation)
            if (options == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(options.size)
                for (i in options) {
                    this?.writeDouble(i)
                }
            }
            this?.writeParcelable(customRange, flags)
            if (tipAmountList == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(tipAmountList.size)
                for (i in tipAmountList) {
                    // Each element writes its own fields straight into this parcel, matching the
                    // inline read in the constructor.
                    i.writeToParcel(this,flags)
                }
            }
            if (shouldDisable == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(if(shouldDisable) 1 else 0)
            }

        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationTippingItemModel> = object :
            Parcelable.Creator<DonationTippingItemModel> {
            override fun createFromParcel(source: Parcel): DonationTippingItemModel {
                return DonationTippingItemModel(source)
            }
            override fun newArray(size: Int): Array<DonationTippingItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
