/*
 * Holds one filter option parsed from JSON through Gson (a localized title, a color code, an image
 * URL and an object id) and lets it travel between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step: the title goes first behind an int
 * presence flag, then the three strings in declaration order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.LocalizedTitle

data class FilterItem(
    @SerializedName("localizedTitle")
    val localizedTitle: LocalizedTitle? = null,
    @SerializedName("colorCode")
    val colorCode: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("objectId")
    val objectId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing title writes only a 0 flag, while a present one writes 1 followed by the title's
     * own fields; the strings need no flag because writeString records null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (localizedTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedTitle.writeToParcel(dest, flags)
        }
        dest.writeString(colorCode)
        dest.writeString(imageUrl)
        dest.writeString(objectId)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<FilterItem> = object : Creator<FilterItem> {

            // The flag is read first, so a 0 yields a null title without consuming any title
            // bytes, and the three readString calls then line up with the writer.
            override fun createFromParcel(parcel: Parcel): FilterItem {
                return FilterItem(
                    if (parcel.readInt() == 0) null else LocalizedTitle.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
