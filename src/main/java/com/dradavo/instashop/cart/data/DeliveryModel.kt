/*
 * Parcelable title and subtitle pair, both optional and null by default.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class DeliveryModel(
    val title : String? = null,
    val subtitle : String? = null
):Parcelable
