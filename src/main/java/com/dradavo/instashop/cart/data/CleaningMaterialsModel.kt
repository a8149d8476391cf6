/*
 * Parcelable pair of an optional Int type and String frequency, both null by default.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class CleaningMaterialsModel(
    val type: Int? = null,
    val frequency: String? = null
) : Parcelable
