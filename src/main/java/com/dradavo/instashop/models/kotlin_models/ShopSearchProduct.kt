/*
 * Describes one search result entry: section, title, id, price and currency, thumbnail, packaging,
 * client name and whether it was bought before. Gson fills it from JSON, and it moves between
 * Android components as a Parcelable. writeToParcel writes strings directly and writes each
 * nullable number or Boolean behind an int presence flag. ShopSearchProductCreator must read the
 * fields in exactly that order, so adding or reordering a property means changing both methods
 * together.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShopSearchProduct(
    @SerializedName("type") val type: String?= null,
    @SerializedName("sectionName") val sectionName: String?= null,
    @SerializedName("title") val title: String?= null,
    @SerializedName("objectId") val objectId: String?= null,
    @SerializedName("fromPrice") val fromPrice: Double?= null,
    @SerializedName("fromPriceString") private val fromPriceString: String?= null,
    @SerializedName("fromCurrency") val fromCurrency: String?= null,
    @SerializedName("foundIn") val foundIn: Int?= null,
    @SerializedName("thumbnail") val thumbnail: String?= null,
    @SerializedName("packagingString") val packagingString: String?= null,
    @SerializedName("fromClientName") val fromClientName: String?= null,
    @SerializedName("previouslyBought") val previouslyBought: Boolean?= null,
    var productBusinessType: String? = null,
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.sectionName)
        dest.writeString(this.title)
        dest.writeString(this.objectId)
        if (fromPrice == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(fromPrice)
        }
        // fromPriceString is private but still parcelled, so its value survives a round trip even
        // though callers cannot read it.
        dest.writeString(this.fromPriceString)
        dest.writeString(this.fromCurrency)
        // The presence flag comes first and foundIn follows only when it is non-null: 3 writes 1
        // then 3, and null writes only 0.
        if (foundIn == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(foundIn)
        }
        dest.writeString(this.thumbnail)
        dest.writeString(this.packagingString)
        dest.writeString(this.fromClientName)
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (previouslyBought == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(if (previouslyBought) 1 else 0);
        }
        dest.writeString(this.productBusinessType)
    }

    class ShopSearchProductCreator : Parcelable.Creator<ShopSearchProduct> {

        override fun createFromParcel(parcel: Parcel): ShopSearchProduct {
            // The readInt calls alternate flags and values exactly as written. For
            // previouslyBought, any non-zero second int reads back as true.
            val shopSearchProduct = ShopSearchProduct(
                type = parcel.readString(),
                sectionName = parcel.readString(),
                title = parcel.readString(),
                objectId = parcel.readString(),
                fromPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                fromPriceString = parcel.readString(),
                fromCurrency = parcel.readString(),
                foundIn = if (parcel.readInt() == 0) null else parcel.readInt(),
                thumbnail = parcel.readString(),
                packagingString = parcel.readString(),
                fromClientName = parcel.readString(),
                previouslyBought = if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                productBusinessType = parcel.readString()
            )
            return shopSearchProduct
        }

        override fun newArray(size: Int): Array<ShopSearchProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopSearchProduct> = ShopSearchProductCreator()
    }
}
