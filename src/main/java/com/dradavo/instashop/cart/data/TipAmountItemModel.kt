/*
 * Describes one tip option, with its title, selection state, amount, formatted amount and optional
 * icon resource, and makes it Parcelable. Fields are written and read in one fixed order. The
 * nullable strings rely on Parcel's own null handling, while the nullable icon is preceded by a 1
 * or 0 presence flag.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable

class TipAmountItemModel(
    val title: String? = null,
    var isSelected: Boolean = false,
    val hasExtraOption: Boolean = false,
    val amount: Double = 0.0,
    var amountWithCurrency: String? = null,
    val icon: Int? = null,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        isSelected = parcel.readInt() != 0,
        hasExtraOption = parcel.readInt() != 0,
        amount = parcel.readDouble(),
        amountWithCurrency = parcel.readString(),
        icon =
            parcel.readInt().takeIf { it != 0 }?.let {
                // The second int is read only when the flag is non-zero, so a null icon uses a
                // single int.
                parcel.readInt()
            },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (hasExtraOption) 1 else 0)
        dest.writeDouble(amount)
        dest.writeString(amountWithCurrency)
        // The flag must come before the value to match how the constructor reads the icon back.
        icon?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<TipAmountItemModel> {
        override fun createFromParcel(parcel: Parcel): TipAmountItemModel {
            return TipAmountItemModel(parcel)
        }

        override fun newArray(size: Int): Array<TipAmountItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
