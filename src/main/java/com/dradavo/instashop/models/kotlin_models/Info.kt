/*
 * Carries a service's order and delivery settings parsed from JSON through Gson, such as hours,
 * cleaners, delivery charges, minimum order and fees, and moves them between Android components as
 * a Parcelable. Each nullable number or Boolean is written as an int presence flag, followed by
 * the value only when present, while deliveryChargesText is written as a plain nullable string.
 * createFromParcel reads the twelve fields in exactly the order writeToParcel writes them, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

/**
 * None of the twelve properties has a default, so every constructor call, including the one in
 * createFromParcel, must pass each value positionally; the JSON key invoice feeds
 * supportsInvoices.
 */
data class Info(
    @SerializedName("hours")
    val hours: Int?,
    @SerializedName("cleaners")
    val cleaners: Int?,
    @SerializedName("cleaningMaterials")
    val cleaningMaterials: Boolean?,
    @SerializedName("deliveryCharges")
    val deliveryCharges: Double?,
    @SerializedName("fees")
    val fees: Fees?,
    @SerializedName("deliveryChargesText")
    val deliveryChargesText: String?,
    @SerializedName("minimumOrder")
    val minimumOrder: Double?,
    @SerializedName("showMinimumOrder")
    val showMinimumOrder: Boolean?,
    @SerializedName("workload")
    val workload: Double?,
    @SerializedName("invoice")
    val supportsInvoices: Boolean?,
    @SerializedName("freeDelivery")
    val freeDelivery: Boolean?,
    @SerializedName("minimumOrderFee")
    val minimumOrderFee: Double?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format: hours, cleaners, cleaningMaterials,
     * deliveryCharges, fees, deliveryChargesText, minimumOrder, showMinimumOrder, workload,
     * supportsInvoices, freeDelivery, minimumOrderFee.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Ints and doubles use the flag-then-value pattern, so hours = 4 is written as 1,4 and a
        // null hours as a lone 0.
        if (hours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hours!!)
        }
        if (cleaners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cleaners!!)
        }
        // Booleans add a second int after the flag: true becomes 1,1, false becomes 1,0, and null
        // stays a single 0.
        var cleaningMaterials: Int
        if (this.cleaningMaterials == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val cleaningMaterials2 = this.cleaningMaterials
            cleaningMaterials = 0
            if (cleaningMaterials2 != null) {
                cleaningMaterials = if (cleaningMaterials2) 1 else 0
            }
            dest.writeInt(cleaningMaterials)
        }
        if (deliveryCharges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(deliveryCharges!!)
        }
        // Fees writes its own fields after the flag, so its layout is nested inside this one and
        // must be read back by Fees.CREATOR at the same point.
        if (fees == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fees!!.writeToParcel(dest, flags)
        }
        // No flag here because writeString records null itself, and the reader uses readString in
        // the matching slot.
        dest.writeString(deliveryChargesText)
        if (minimumOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minimumOrder!!)
        }
        var showMinimumOrder: Int
        if (this.showMinimumOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val showMinimumOrder2 = this.showMinimumOrder
            showMinimumOrder = 0
            if (showMinimumOrder2 != null) {
                showMinimumOrder = if (showMinimumOrder2) 1 else 0
            }
            dest.writeInt(showMinimumOrder)
        }
        if (workload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(workload!!)
        }
        // The invoice JSON key lands in supportsInvoices, which is parcelled in the tenth slot.
        var invoices: Int
        if (supportsInvoices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val invoices2 = supportsInvoices
            invoices = 0
            if (invoices2 != null) {
                invoices = if (invoices2) 1 else 0
            }
            dest.writeInt(invoices)
        }
        var freeDelivery: Int
        if (this.freeDelivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val freeDelivery2 = this.freeDelivery
            freeDelivery = 0
            if (freeDelivery2 != null) {
                freeDelivery = if (freeDelivery2) 1 else 0
            }
            dest.writeInt(freeDelivery)
        }
        if (minimumOrderFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minimumOrderFee!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Info> = object : Creator<Info> {
            // Each nullable local is declared first so that every read can be assigned in its own
            // if/else before the single constructor call at the end.
            override fun createFromParcel(source: Parcel): Info {
                val hours: Int?
                val cleaners: Int?
                val cleaningMaterials: Boolean?
                val deliveryCharges: Double?
                val fees: Fees?
                val minimumOrder: Double?
                val showMinimumOrder: Boolean?
                val workload: Double?
                val supportsInvoices: Boolean?
                val freeDelivery: Boolean?
                val minimumOrderFee: Double?
                if (source.readInt() == 0) {
                    hours = null
                } else {
                    hours = source.readInt()
                }
                if (source.readInt() == 0) {
                    cleaners = null
                } else {
                    cleaners = source.readInt()
                }
                // For Booleans the flag is read first, and only a nonzero flag consumes a second
                // int, where any nonzero value means true.
                if (source.readInt() == 0) {
                    cleaningMaterials = null
                } else {
                    cleaningMaterials = source.readInt() != 0
                }
                if (source.readInt() == 0) {
                    deliveryCharges = null
                } else {
                    deliveryCharges = source.readDouble()
                }
                if (source.readInt() == 0) {
                    fees = null
                } else {
                    // Fees.CREATOR must consume exactly the bytes Fees.writeToParcel wrote, or
                    // every later field would be read from the wrong offset.
                    fees = Fees.CREATOR.createFromParcel(source)
                }
                // Read between fees and minimumOrder because that is where the writer placed the
                // string.
                val deliveryChargesText = source.readString()
                if (source.readInt() == 0) {
                    minimumOrder = null
                } else {
                    minimumOrder = source.readDouble()
                }
                if (source.readInt() == 0) {
                    showMinimumOrder = null
                } else {
                    showMinimumOrder = source.readInt() != 0
                }
                if (source.readInt() == 0) {
                    workload = null
                } else {
                    workload = source.readDouble()
                }
                if (source.readInt() == 0) {
                    supportsInvoices = null
                } else {
                    supportsInvoices = source.readInt() != 0
                }
                if (source.readInt() == 0) {
                    freeDelivery = null
                } else {
                    freeDelivery = source.readInt() != 0
                }
                if (source.readInt() == 0) {
                    minimumOrderFee = null
                } else {
                    minimumOrderFee = source.readDouble()
                }
                // The arguments are positional and follow the constructor's order, which here is
                // the same as the parcel order.
                return Info(
                    hours,
                    cleaners,
                    cleaningMaterials,
                    deliveryCharges,
                    fees,
                    deliveryChargesText,
                    minimumOrder,
                    showMinimumOrder,
                    workload,
                    supportsInvoices,
                    freeDelivery,
                    minimumOrderFee
                )
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }
}
