/*
 * Parcelable pair of start and end time strings, either of which may be null.
 */
package com.dradavo.instashop.scheduled.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TimeFrameModel(
    val timeFrom: String?,
    val timeTo: String?
) : Parcelable
