/*
 * Recreates ClosingSoon instances from parcels through its Parcel constructor and allocates
 * null-filled arrays of a requested size.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable

class ClosingSoonCreator : Parcelable.Creator<ClosingSoon> {
    override fun createFromParcel(source: Parcel): ClosingSoon = ClosingSoon(source)
    override fun newArray(size: Int): Array<ClosingSoon?> = arrayOfNulls(size)
}
