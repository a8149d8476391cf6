/*
 * Parcelable holder for a cleaning order's details, chosen start hour and products, all optional
 * strings.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class CleaningDetailsModel(
    val orderDetails: String? = null,
    val chosenStartHour: String? = null,
    val productsObject: String? = null
) : Parcelable
