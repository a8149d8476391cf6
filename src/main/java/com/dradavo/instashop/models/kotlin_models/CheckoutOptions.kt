package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One selectable checkout option. Only default is var, so it can be changed after parsing, for
 * example when a different option gets selected.
 */
data class CheckoutOptions(
        /**
         * checkout option type
         */
        @SerializedName("type")
        val type: String? = null,
        /**
         * unique identifier of checkout item
         */
        @SerializedName("identifier")
        val identifier: String? = null,
        /**
         * flag if item is selected by default
         */
        @SerializedName("default")
        var default: Boolean = false,
        /**
         * title key of the item
         */
        @SerializedName("title_key")
        val titleKey: String? = null,
        /**
         * subtitle key to display
         */
        @SerializedName("sub_title_key")
        val subtitleKey: String? = null,
        /**
         * icon to display
         */
        @SerializedName("icon")
        val icon: String? = null
) : Parcelable {
        /**
         * Kept so extension functions can be declared on CheckoutOptions.Companion.
         */
        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CheckoutOptions> {
                        // Same order as writeToParcel; default is one int, 1 or 0.
                        override fun createFromParcel(parcel: Parcel): CheckoutOptions = CheckoutOptions(
                                parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                                parcel.readString(), parcel.readString(), parcel.readString())

                        override fun newArray(size: Int): Array<CheckoutOptions?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(identifier)
                dest.writeInt(if (default) 1 else 0)
                dest.writeString(titleKey)
                dest.writeString(subtitleKey)
                dest.writeString(icon)
        }
}
