/*
 * Parcelable model for one invoice form field, holding a label, a localized title key, whether the
 * field is mandatory, the entered text and an error flag. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. mandatory travels as a single Int, 1 or 0. The
 * nullable errorEnabled takes a presence Int followed by a value Int, so null is 0, false is 1, 0
 * and true is 1, 1.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable

class InvoiceDataModel (
    val label: String? = null,
    val localizedTitleKey: String? = null,
    val mandatory: Boolean= true,
    var editTextValue:String? = null,
    var errorEnabled:Boolean?=false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt() == 1,
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() == 1
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this?.writeString(label)
            this?.writeString(localizedTitleKey)
            this?.writeInt(if (mandatory) 1 else 0)
            this?.writeString(editTextValue)
            if (errorEnabled == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(if (errorEnabled == true) 1 else 0)
            }

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceDataModel> = object :
            Parcelable.Creator<InvoiceDataModel> {
            override fun createFromParcel(source: Parcel): InvoiceDataModel {
                return InvoiceDataModel(source)
            }

            override fun newArray(size: Int): Array<InvoiceDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
