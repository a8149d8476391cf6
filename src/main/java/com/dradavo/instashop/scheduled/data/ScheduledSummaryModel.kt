/*
 * Holds a scheduled order's available options and the user's choices as one Parcelable, and
 * derives display times from the chosen slot. convertToTime splits a slot such as "9-13" into
 * zero-padded start and end times, which timeFrom and timeTo read. formatTimeFrame shortens a
 * TimeFrameModel the other way, to "9-13".
 */
package com.dradavo.instashop.scheduled.data

import android.os.Parcelable
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.CleanersModel
import com.dradavo.instashop.cart.data.CleaningMaterialsModel
import com.dradavo.instashop.cart.data.FrequencyModel
import com.dradavo.instashop.cart.data.HoursModel
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
class ScheduledSummaryModel(
    var dateItem: String? = null,
    var timeSlots: @RawValue Map<String, Any>? = null,
    var hoursList: List<Int>? = null,

    // User Selections
    var timeSlotItem: String? = null,
    var frequencyItemId: Int? = null,
    var hoursItemId: Int? = null,
    var hoursItemModel: HoursModel? = null,
    var cleanersItemId: Int? = null,
    var cleanersItemModel: CleanersModel? = null,
    var cleaningMaterialsItemId: Int? = null,
    var cleaningMaterialsItemModel: CleaningMaterialsModel? = null,
    var timeFrameModel: TimeFrameModel? = null,
    var frequencyModel: FrequencyModel? = null,
    val amountModel: AmountModel? = null
) : Parcelable {

    val timeFrame: String
        get() = formatTimeFrame(timeFrameModel)

    /**
     * Reads the single key of convertToTime's map, so a null slot gives an empty map and
     * elementAt(0) throws; timeSlotItem must be set first.
     */
    val timeFrom: String
        get() = convertToTime(timeSlotItem).keys.elementAt(0)

    val calculatedTimeSlot: String
        get() {
            // Splitting "10:30" with an hours frequency of 3 gives "13:30"; only a null slot
            // returns "", since a non-null string never splits to an empty list.
            val hours = timeSlotItem?.split(":")
            if (hours.isNullOrEmpty())
                return ""
            else {
                val timeFromInt = hours[0].toInt()
                val frequencyInt = hoursItemModel?.frequency?.toInt()
                return "${timeFromInt + frequencyInt!!}:${hours[1]}"
            }
        }

    val timeTo: String
        get() = convertToTime(timeSlotItem).values.elementAt(0)

}

/**
 * Builds a one-entry map from start to end: null gives an empty map, "14" maps to itself
 * unchanged, and "9-13" maps "09:00" to "13:00".
 */
fun convertToTime(time: String?): HashMap<String, String> {
    val hashMap: HashMap<String, String> = HashMap()
    val hours = time?.split("-")
    if (hours.isNullOrEmpty())
        return hashMap
    else {
        if (hours.size == 1) {
            hashMap[hours[0]] = hours[0]
            return hashMap
        }
        val timeFromInt = hours[0]
        val timeToInt = hours[1]
        // Each hour below 10 is padded on its own, so "8-9" gives "08:00" to "09:00".
        if (timeFromInt.toInt() < 10) {
            if (timeToInt.toInt() < 10)
                hashMap["0$timeFromInt:00"] = "0$timeToInt:00"
            else
                hashMap["0$timeFromInt:00"] = "$timeToInt:00"
        } else {
            if (timeToInt.toInt() < 10)
                hashMap["$timeFromInt:00"] = "0$timeToInt:00"
            else
                hashMap["$timeFromInt:00"] = "$timeToInt:00"
        }

        return hashMap
    }
}

/**
 * Strips a leading zero from the hour, so "09" becomes "9" and "10" stays "10".
 */
fun formatTimeFrame(model: TimeFrameModel?): String {
    val timeFrom = model?.timeFrom?.split(":")
    val timeTo = model?.timeTo?.split(":")
    // Returns "" when the model or either time is null.
    if (timeFrom.isNullOrEmpty() || timeTo.isNullOrEmpty())
        return ""
    else {
        // Only the hour before ":" is kept, so "09:30" and "17:00" give "9-17" and the minutes are
        // dropped.
        var timeFromInt = timeFrom[0]
        var timeToInt = timeTo[0]
        if (timeFromInt.contains("0")) {
            timeFromInt = timeFromInt.removePrefix("0")
        }
        if (timeToInt.contains("0")) {
            timeToInt = timeToInt.removePrefix("0")
        }
        return "$timeFromInt-$timeToInt"
    }
}
