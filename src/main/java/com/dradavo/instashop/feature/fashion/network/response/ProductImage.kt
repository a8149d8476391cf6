/*
 * Holds one product image's two URLs and zoom flag, filled from JSON through the serialized names
 * and passed between Android components as a Parcelable, where writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package com.dradavo.instashop.feature.fashion.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data  class ProductImage (
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("originalUrl")
    val originalUrl: String = "",
    @SerializedName("zoomed")
    private val zoomed: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(originalUrl)
        // A Parcel has no boolean write here, so zoomed travels as 1 or 0, and any non-zero int
        // reads back as true.
        parcel.writeInt(if (zoomed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductImage> {
        override fun createFromParcel(parcel: Parcel): ProductImage {
            return ProductImage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ProductImage?> {
            return arrayOfNulls(size)
        }
    }

}
