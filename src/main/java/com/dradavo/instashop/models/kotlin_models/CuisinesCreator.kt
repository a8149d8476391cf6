/*
 * Acts as Cuisines.CREATOR, creating instances from parcels through the Parcel constructor and
 * null-filled arrays on request.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable

class CuisinesCreator : Parcelable.Creator<Cuisines> {
    override fun createFromParcel(source: Parcel): Cuisines = Cuisines(source)
    override fun newArray(size: Int): Array<Cuisines?> = arrayOfNulls(size)
}
