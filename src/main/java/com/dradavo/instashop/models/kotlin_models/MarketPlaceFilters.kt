/*
 * Holds a list of filter items and an optional localized title, and moves both through a Parcel by
 * handing each element to its own writeToParcel and CREATOR. The writer and reader share one
 * layout: a presence int and, for the list, a count followed by the items in order, then a
 * presence int and the title.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocalizedTitle

data class MarketPlaceFilters(
    @SerializedName("items")
    val items: List<FilterItem>? = emptyList(),
    @SerializedName("localizedTitle")
    val localizedTitle: LocalizedTitle? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val itemsValue: Int
        if (items == null) {
            itemsValue = 0
            dest.writeInt(itemsValue)
        } else {
            itemsValue = 1
            dest.writeInt(itemsValue)
            // The count goes before the items so the reader knows how many elements to consume. A
            // null list writes only the 0 flag, while an empty list writes 1 then 0.
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }

        val localizedTitleValue: Int
        if (localizedTitle == null) {
            localizedTitleValue = 0
            dest.writeInt(localizedTitleValue)
        } else {
            localizedTitleValue = 1
            dest.writeInt(localizedTitleValue)
            localizedTitle.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketPlaceFilters> {
        override fun createFromParcel(parcel: Parcel): MarketPlaceFilters {

            var itemsValue: ArrayList<FilterItem>? = null
            if (parcel.readInt() != 0) {
                itemsValue = arrayListOf()
                val size = parcel.readInt()
                // A flag of 0 leaves items null rather than empty, so the round trip keeps the
                // null and empty cases apart.
                for (i in 0 until size) {
                    itemsValue.add(FilterItem.CREATOR.createFromParcel(parcel))
                }
            }

            var localizedTitleValue: LocalizedTitle? = null
            if (parcel.readInt() != 0) {
                localizedTitleValue = LocalizedTitle.CREATOR.createFromParcel(parcel)
            }

            return MarketPlaceFilters(
                itemsValue,
                localizedTitleValue
            )
        }

        override fun newArray(size: Int): Array<MarketPlaceFilters?> {
            return arrayOfNulls(size)
        }
    }
}
