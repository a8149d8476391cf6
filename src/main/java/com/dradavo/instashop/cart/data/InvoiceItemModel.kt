/*
 * Holds the invoice options and a list of invoice fields, and moves them through a Parcel. Each
 * nullable property is written as a 1 or 0 presence flag, followed by its value only when the flag
 * is 1, and the private parcel constructor reads in exactly that order, so the constructor and
 * writeToParcel must change together. The two check methods look at mandatory entries whose text
 * is null or empty.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcel
import android.os.Parcelable

class InvoiceItemModel(
    val allowInvoice: Boolean? = false,
    var sendInvoice: Boolean? = null,
    val invoiceDataModelList: ArrayList<InvoiceDataModel>? = arrayListOf(),
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        allowInvoice = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        sendInvoice = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        invoiceDataModelList = parcel.readInt().takeIf { it != 0 }?.let {
            ArrayList<InvoiceDataModel>().apply {
                // The count comes from the size that writeToParcel writes, and then each entry is
                // read in the same order it was written.
                repeat(parcel.readInt()) {
                    add(InvoiceDataModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
    )

    /**
     * True when any mandatory entry has null or empty text; a null or empty list gives false.
     */
    fun hasMissingInvoiceData(): Boolean =
        invoiceDataModelList?.firstOrNull { it.mandatory && it.editTextValue.isNullOrEmpty() } !=
            null

    /**
     * True only for a list of exactly one entry that is mandatory and has text. The isNullOrEmpty
     * guard keeps the index 0 access from running on an empty list, and two filled entries still
     * give false.
     */
    fun isInvoiceDataFilled(): Boolean =
        !invoiceDataModelList.isNullOrEmpty() &&
            invoiceDataModelList.size <= 1 &&
            invoiceDataModelList[0].mandatory &&
            !invoiceDataModelList[0].editTextValue.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // A null value writes only the 0 flag, which the constructor reads back as null.
        allowInvoice?.let {
            dest.writeInt(1)
            dest.writeInt(if (allowInvoice) 1 else 0)
        } ?: dest.writeInt(0)
        sendInvoice?.let {
            dest.writeInt(1)
            dest.writeInt(if (sendInvoice!!) 1 else 0)
        } ?: dest.writeInt(0)
        invoiceDataModelList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { invoiceDataModel ->
                invoiceDataModel.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<InvoiceItemModel> {
        override fun createFromParcel(parcel: Parcel): InvoiceItemModel {
            return InvoiceItemModel(parcel)
        }

        override fun newArray(size: Int): Array<InvoiceItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
