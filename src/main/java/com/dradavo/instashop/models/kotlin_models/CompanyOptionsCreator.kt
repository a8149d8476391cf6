/*
 * Serves as CompanyOptions.CREATOR, rebuilding instances through the Parcel constructor and
 * producing null-filled arrays of the requested size.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable

class CompanyOptionsCreator : Parcelable.Creator<CompanyOptions> {
    override fun createFromParcel(source: Parcel): CompanyOptions = CompanyOptions(source)
    override fun newArray(size: Int): Array<CompanyOptions?> = arrayOfNulls(size)
}
