/*
 * Bundles a service's invoice option (whether invoices are offered, the form fields to collect and
 * the validation rules), parsed from JSON through Gson and passed between Android components as a
 * Parcelable. The parcel holds three blocks in order, each opened by an int presence flag: the
 * invoice Boolean, the FormFields list and the ValidationData.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

class InvoiceData(
    @SerializedName("invoice")
    val invoice: Boolean? = false,
    @SerializedName("formFields")
    val formFieldsList: ArrayList<FormFields>? = ArrayList(),
    @SerializedName("validationData")
    val validationData: ValidationData? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (invoice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (invoice!!) 1 else 0)
        }
        // A present list is written as flag 1, its size, then each FormFields in turn, so two
        // fields give 1,2 followed by both parcels; an empty list writes 1,0 and stays distinct
        // from null.
        if (formFieldsList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(formFieldsList!!.size)
            for (formFields in formFieldsList!!) {
                formFields.writeToParcel(dest, flags)
            }
        }
        if (validationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validationData!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<InvoiceData> = object : Creator<InvoiceData> {
            override fun createFromParcel(source: Parcel): InvoiceData {
                val invoice: Boolean?
                val formFieldsList: ArrayList<FormFields>?
                val validationData: ValidationData?
                if (source.readInt() == 0) {
                    invoice = null
                } else {
                    invoice = source.readInt() != 0
                }
                if (source.readInt() == 0) {
                    formFieldsList = null
                } else {
                    // The size read here decides how many FormFields.CREATOR calls follow, so it
                    // must match the count the writer emitted.
                    val size = source.readInt()
                    formFieldsList = ArrayList(size)
                    for (i in 0 until size) {
                        formFieldsList.add(FormFields.CREATOR.createFromParcel(source))
                    }
                }
                // The flag test is inverted compared with the earlier blocks but means the same:
                // nonzero reads a ValidationData, and zero gives null.
                if (source.readInt() != 0) {
                    validationData = ValidationData.CREATOR.createFromParcel(source)
                } else {
                    validationData = null
                }
                return InvoiceData(invoice, formFieldsList, validationData)
            }

            override fun newArray(size: Int): Array<InvoiceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
