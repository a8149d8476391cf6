/*
 * Holds a shop's operational state, mapped from JSON field names by Gson, derives two
 * order-availability flags from it, and carries it between Android components as a Parcelable.
 * writeToParcel and OperationalStatusCreator share one fixed field order. Each nullable Boolean or
 * Long goes out as a presence int (0 absent, 1 present) followed by the value, strings are written
 * directly, and closingSoon is written inline behind its own presence int. A change to any field
 * must be made at the same position in both methods.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.InstantService

data class OperationalStatus(@SerializedName("instantService") val instantService: InstantService? = null,
                             @SerializedName("closed") val closed: Boolean? = null,
                             @SerializedName("closedDate") val closedDate: Long? = 0L,
                             @SerializedName("acceptsScheduledOrders") val acceptsScheduledOrders: Boolean? = true,
                             @SerializedName("closedMsgBasket") val closedMsgBasket: String? = null,
                             @SerializedName("closedMsgMarketplace") val closedMsgMarketplace: String? = null,
                             @SerializedName("no_service_message") val noServiceMessage: String? = null,
                             @SerializedName("closingSoon") val closingSoon: ClosingSoon? = null,
                             @SerializedName("availableScheduleDate") val availableScheduleDate: String? = null): Parcelable {
    
    // Scheduled orders are off and either the instant service is unavailable or the shop is closed
    val isOrdersClosed: Boolean
        get() {
            // Example: acceptsScheduledOrders false, instantService available and closed false
            // gives false here and also false from isOrdersOpen, so the two flags are not
            // opposites; a null acceptsScheduledOrders gives false here.
            return acceptsScheduledOrders != null && !acceptsScheduledOrders!! && !((instantService == null
                    || instantService.isAvailable()) && (closed == null || !closed!!))
        }
    
    // True when scheduled orders are accepted, the instant service is available and the shop is not closed
    val isOrdersOpen: Boolean
        get() {
            // Null acceptsScheduledOrders, instantService and closed all count as the open case,
            // so an empty status gives true here.
            return (acceptsScheduledOrders == null || acceptsScheduledOrders!!) && (instantService == null
                    || instantService.isAvailable()) && (closed == null || !closed!!)
        }
    
    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * Each nullable field becomes a flag plus a value, so closed = true writes 1 then 1 and closed
     * = null writes a single 0; the reader uses that flag to know whether a second value follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(instantService, flags)
        if (closed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (closed) 1 else 0)
        }
        if (closedDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(closedDate)
        }
        if (acceptsScheduledOrders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (acceptsScheduledOrders!!) 1 else 0)
        }
        dest.writeString(this.closedMsgBasket)
        dest.writeString(this.closedMsgMarketplace)
        dest.writeString(this.noServiceMessage)
        if (closingSoon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written without a class name, so the reader calls ClosingSoon.CREATOR directly
            // instead of readParcelable.
            closingSoon.writeToParcel(dest, flags)
        }
        dest.writeString(this.availableScheduleDate)
    }
    
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OperationalStatus> = OperationalStatusCreator()
    }
    
    class OperationalStatusCreator : Parcelable.Creator<OperationalStatus> {
        override fun createFromParcel(parcel: Parcel): OperationalStatus {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel filled it; an absent closedDate comes back as null, not the 0L
            // default, because null is passed explicitly.
            return OperationalStatus(parcel.readParcelable(OperationalStatus::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ClosingSoon.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString())
        }
        
        override fun newArray(size: Int): Array<OperationalStatus?> {
            return arrayOfNulls(size)
        }
    }
    
}
