/*
 * Supplies ClientStatus.CREATOR, turning a parcel into a ClientStatus through its Parcel
 * constructor and allocating null-filled arrays.
 */
package com.dradavo.instashop.models.kotlin_models

import android.os.Parcel
import android.os.Parcelable

class ClientStatusCreator : Parcelable.Creator<ClientStatus> {
    override fun createFromParcel(source: Parcel): ClientStatus = ClientStatus(source)
    override fun newArray(size: Int): Array<ClientStatus?> = arrayOfNulls(size)
}
