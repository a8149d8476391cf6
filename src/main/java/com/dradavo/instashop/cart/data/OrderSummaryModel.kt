/*
 * Parcelable holder for the sections of an order summary, with every field optional; amount,
 * cleaningDetails, discount, comments and bringChangesFor can still change after construction.
 */
package com.dradavo.instashop.cart.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class OrderSummaryModel constructor(
    val orderType: OrderType? = null,
    var amount: AmountModel? = null,
    val delivery: DeliveryModel? = null,
    val frequency: FrequencyModel? = null,
    val hours: HoursModel? = null,
    val cleaners: CleanersModel? = null,
    val cleaningMaterials: CleaningMaterialsModel? = null,
    var cleaningDetails: CleaningDetailsModel? = null,
    var discount: String? = null,
    var comments: String? = null,
    var bringChangesFor: Int? = null
) : Parcelable
