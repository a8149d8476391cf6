/*
 * Carries a product's price, currency, original price and discount, all nullable, and flattens
 * them into a Parcel. Each nullable Double goes out as an int presence flag followed by the value
 * only when the flag is 1. SearchProductCreator reads the same sequence back in the same order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SearchProduct(
    @SerializedName("price") val price: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("originalPrice") val originalPrice: Double? = null,
    @SerializedName("discount") val discount: Double? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means null and has no double after it, so price 9.5 writes 1 then 9.5, while a
        // null price writes only 0.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        dest.writeString(currency);
        if (originalPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(originalPrice)
        }
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(discount)
        }
    }

    class SearchProductCreator : Parcelable.Creator<SearchProduct> {
        override fun createFromParcel(parcel: Parcel): SearchProduct {
            // Each readInt consumes a flag. When the flag is 0 the readDouble is skipped, which
            // keeps the read position in line with what writeToParcel wrote.
            return SearchProduct(
                price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                currency = parcel.readString(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                discount = if (parcel.readInt() == 0) null else parcel.readDouble()
            );
        }

        override fun newArray(size: Int): Array<SearchProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchProduct> = SearchProductCreator()
    }
}
