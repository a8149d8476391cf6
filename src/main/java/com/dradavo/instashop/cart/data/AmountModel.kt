/*
 * Parcelable holder for an optional Double amount and an optional currency string.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class  AmountModel constructor(
    val amount: Double? = null,
    val currency: String? = null
) : Parcelable
