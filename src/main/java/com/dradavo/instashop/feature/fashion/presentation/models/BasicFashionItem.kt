/*
 * Holds a fashion product's display fields and lets it pass through Android Parcels. writeToParcel
 * writes each field in a fixed order, and Creator reads them back in that same order, so the two
 * methods must always change together. formattedColor derives a display string from the raw color.
 */
package com.dradavo.instashop.feature.fashion.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.dradavo.instashop.extensions.capitalizeWords
import com.dradavo.instashop.extensions.normalizeSpaces
import com.dradavo.instashop.feature.fashion.network.response.ProductImage

data class BasicFashionItem(
    val objectId: String = "",
    val brand: String = "",
    val color: String? = null,
    val startingPrice: String = "",
    val imageUrls: List<ProductImage> = emptyList(),
    val title: String = "",
    val isInWishlist: Boolean = false
) : Parcelable {

    val id: String
        get() = objectId

    /**
     * A null or empty color gives an empty string; any other value has its spaces normalized and
     * its words capitalized.
     */
    val formattedColor: String
        get() {
            if (color != null && color.isNotEmpty()) {
                return normalizeSpaces(color).capitalizeWords()
            }
            return ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectId)
        dest.writeString(brand)
        dest.writeString(color)
        dest.writeString(startingPrice)
        // The count is written before the images so that createFromParcel knows how many
        // ProductImage entries to read before it reaches title.
        dest.writeInt(imageUrls.size)
        imageUrls.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(title)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as any
        // non-zero value meaning true.
        dest.writeInt(if (isInWishlist) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BasicFashionItem> {
        override fun createFromParcel(parcel: Parcel): BasicFashionItem {
            // Only color is read as nullable; a null string in any other slot throws here.
            val objectId = parcel.readString()!!
            val brand = parcel.readString()!!
            val color = parcel.readString()
            val startingPrice = parcel.readString()!!
            // If n is 2, two ProductImage entries are read in turn, and the next string read is
            // title.
            val n = parcel.readInt()
            val imageUrls = ArrayList<ProductImage>(n)
            for (i in 0 until n) imageUrls.add(ProductImage.CREATOR.createFromParcel(parcel))
            val title = parcel.readString()!!
            val isInWishlist = parcel.readInt() != 0
            return BasicFashionItem(objectId, brand, color, startingPrice, imageUrls, title, isInWishlist)
        }

        override fun newArray(size: Int): Array<BasicFashionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicFashionItem> = Creator()
    }
}
