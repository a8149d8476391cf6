/*
 * Pairs optional Info and OperationalStatus objects, filled by Gson, and parcels them by nesting
 * each one's own parcel data behind a presence flag. The Parcel constructor reads the two flags
 * and nested payloads in the same order writeToParcel writes them, so reordering either side
 * breaks every field read after it.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClientStatus(@SerializedName("info")
                        val info: Info? = null,
                        @SerializedName("operationalStatus")
                        val operationalStatus: OperationalStatus? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { Info.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { OperationalStatus.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The 0 flag alone marks null, and no nested data follows it.
        if (info == null) {
            writeInt(0)
        } else {
            writeInt(1)
            info.writeToParcel(dest, flags)
        }
        if (operationalStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            operationalStatus.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientStatus> = ClientStatusCreator()
    }
}
