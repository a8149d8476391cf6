/*
 * Groups country tip settings, a list of tip options and a disable flag into one Parcelable.
 * countryTips goes through Parcel's parcelable mechanism with this class's class loader. The list
 * is written as a presence flag, a count and then each option's own fields, and shouldDisable is
 * written as a flag plus a value. The constructor reads in that same order.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable

import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips

class TippingItemModel(
    val countryTips: CountryTips? = null,
    val tipAmountList: List<TipAmountItemModel>? = emptyList(),
    val shouldDisable: Boolean? = false,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        countryTips = parcel.readParcelable(TippingItemModel::class.java.classLoader),
        tipAmountList = parcel.readInt().takeIf { it != 0 }?.let {
            // A list written with flag 0 comes back as null rather than the empty default, while
            // an empty list comes back as an empty ArrayList.
            ArrayList<TipAmountItemModel>().apply {
                repeat(parcel.readInt()) {
                    add(TipAmountItemModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        shouldDisable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(countryTips, flags)
        tipAmountList?.let {
            dest.writeInt(1)
            // The count must come before the elements so the constructor knows how many
            // TipAmountItemModel reads to repeat.
            dest.writeInt(tipAmountList.size)
            tipAmountList.forEach { tipsModel ->
                tipsModel.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // Writing only 0 here lets the constructor restore null instead of false.
        shouldDisable?.let {
            dest.writeInt(1)
            dest.writeInt(if (shouldDisable) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<TippingItemModel> {
        override fun createFromParcel(parcel: Parcel): TippingItemModel {
            return TippingItemModel(parcel)
        }

        override fun newArray(size: Int): Array<TippingItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
