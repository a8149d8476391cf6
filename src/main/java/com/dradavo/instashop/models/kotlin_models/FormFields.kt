/*
 * Describes one input field of a form (a label, whether it is mandatory and a key for its
 * localized title), parsed from JSON through Gson and passed between Android components as a
 * Parcelable. The parcel layout is the label string, a presence flag for mandatory, its 0/1 value
 * when present, then the title key, and the reader in CREATOR depends on exactly this order.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

class FormFields(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("mandatory")
    val mandatory: Boolean? = false,
    @SerializedName("localized_title_key")
    val localizedTitleKey: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // A nullable Boolean takes two ints: a lone flag 0 for null, or flag 1 followed by 1 for
        // true or 0 for false, so false is written as 1,0.
        var mandatory = 0
        if (this.mandatory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val mandatory1 = this.mandatory
            if (mandatory1 != null) {
                mandatory = if (mandatory1) 1 else 0
            }
            dest.writeInt(mandatory)
        }
        dest.writeString(localizedTitleKey)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<FormFields> = object : Creator<FormFields> {
            override fun createFromParcel(source: Parcel): FormFields {
                val mandatory: Boolean?
                val label = source.readString()
                // A second int is read only when the flag is nonzero, mirroring the writer.
                if (source.readInt() == 0) {
                    mandatory = null
                } else {
                    mandatory = source.readInt() != 0
                }
                val localizedTitleKey = source.readString()
                return FormFields(label, mandatory, localizedTitleKey)
            }

            override fun newArray(size: Int): Array<FormFields?> {
                return arrayOfNulls(size)
            }
        }
    }
}
