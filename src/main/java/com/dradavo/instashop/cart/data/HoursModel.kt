/*
 * Same shape as FrequencyModel: a nullable Int type and String frequency, parcelable.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class HoursModel(
    val type: Int? = null,
    val frequency: String? = null
) : Parcelable
