/*
 * Carries an optional cleaning type and frequency as a Parcelable, and @Parcelize generates its
 * parceling code.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CleanersModel(
    val type: Int? = null,
    val frequency: String? = null
) : Parcelable
