/*
 * Parcelable model for one selectable tip or donation amount. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. Each Boolean travels as an Int, 1 for
 * true and 0 for false, so isSelected = true writes 1 and reads back as 1 == 1, which is true.
 * Null strings pass through writeString and readString.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable

class DonationTipAmountItemModel (
    val title: String? = null,
    var isSelected: Boolean = false,
    val hasExtraOption: Boolean = false,
    val amount: Double = 0.0,
    var amountWithCurrency: String? = null,
): Parcelable {
    /**
     * The read order must match writeToParcel field for field, or every later value is misread.
     */
    constructor(source: Parcel) :this(
        source.readString(),
        source.readInt() == 1,
        source.readInt() == 1,
        source.readDouble(),
        source.readString()
    )

    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            this?.writeString(title)
            this?.writeInt(if (isSelected) 1 else 0)
            this?.writeInt(if (hasExtraOption) 1 else 0)
            this?.writeDouble(amount)
            this?.writeString(amountWithCurrency)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationTipAmountItemModel> = object :
            Parcelable.Creator<DonationTipAmountItemModel> {
            override fun createFromParcel(source: Parcel): DonationTipAmountItemModel {
                return DonationTipAmountItemModel(source)
            }
            override fun newArray(size: Int): Array<DonationTipAmountItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
