/*
 * Builds AdditionalContent objects from parcels and sized arrays for Android's Parcelable
 * machinery, passing reads to the Parcel constructor.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable

class AdditionalContentCreator : Parcelable.Creator<AdditionalContent> {
    override fun createFromParcel(source: Parcel): AdditionalContent = AdditionalContent(source)
    override fun newArray(size: Int): Array<AdditionalContent?> = arrayOfNulls(size)
}
