/*
 * Groups the sorting options, area names and filters of a marketplace filters result and flattens
 * them to a Parcel in that order: a flagged, counted list of sortings, then the area strings, then
 * a flagged filters object. createFromParcel reads the three parts back in the same order and
 * hands each sorting and the filters to their own CREATORs, so a reordering on one side corrupts
 * every field read after it.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketPlaceFiltersResult(
    @SerializedName("sorting")
    val sorting: List<MarketPlaceSorting>? = emptyList(),
    @SerializedName("areas")
    val areas: List<String>? = emptyList(),
    @SerializedName("filters")
    val filters: MarketPlaceFilters? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val sortingValue: Int
        if (sorting == null) {
            sortingValue = 0
            dest.writeInt(sortingValue)
        } else {
            sortingValue = 1
            dest.writeInt(sortingValue)
            dest.writeInt(sorting.size)
            for (item in sorting) {
                item.writeToParcel(dest, flags)
            }
        }

        // Unlike sorting, areas needs no presence int: writeStringList records a length of -1 for
        // null, and createStringArrayList turns that back into null.
        dest.writeStringList(areas)

        val filtersValue: Int
        if (filters == null) {
            filtersValue = 0
            dest.writeInt(filtersValue)
        } else {
            filtersValue = 1
            dest.writeInt(filtersValue)
            filters.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketPlaceFiltersResult> {
        override fun createFromParcel(parcel: Parcel): MarketPlaceFiltersResult {

            var sortingValue: ArrayList<MarketPlaceSorting>? = null
            if (parcel.readInt() != 0) {
                sortingValue = arrayListOf()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    sortingValue.add(MarketPlaceSorting.CREATOR.createFromParcel(parcel))
                }
            }

            // Example: areas ["A", "B"] is stored as a length of 2 followed by both strings, and
            // comes back here as a two-element ArrayList.
            val areasValue = parcel.createStringArrayList()

            var filtersValue: MarketPlaceFilters? = null
            if (parcel.readInt() != 0) {
                filtersValue = MarketPlaceFilters.CREATOR.createFromParcel(parcel)
            }

            return MarketPlaceFiltersResult(
                sortingValue,
                areasValue,
                filtersValue
            )
        }

        override fun newArray(size: Int): Array<MarketPlaceFiltersResult?> {
            return arrayOfNulls(size)
        }
    }
}
