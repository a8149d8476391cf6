/*
 * Carries one delivery-instruction option mapped by Gson from the annotated JSON keys and moves it
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must match field for
 * field, because a Parcel stores no names and the reader simply consumes values in the order they
 * were written.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryInstructions(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("default")
    val default: Boolean? = null,
    @SerializedName("translation_key")
    val translationKey: String? = null,
    @SerializedName("sort")
    val sort: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null true is stored as the int pair 1, 1 and false as 1, 0.
            parcel.writeInt(if (default) 1 else 0)
        }
        parcel.writeString(translationKey)
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryInstructions> {
        override fun createFromParcel(parcel: Parcel): DeliveryInstructions {
            // Arguments are evaluated left to right, so the reads follow the write order exactly;
            // any nonzero stored Boolean int reads back as true.
            return DeliveryInstructions(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeliveryInstructions?> {
            return arrayOfNulls(size)
        }
    }
}
