/*
 * Holds the time slot keys from the JSON result field and builds readable 12-hour labels for those
 * keys.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

import java.util.LinkedHashMap
import java.util.Locale

data class AvailableTimeSlotsResponse(
        @SerializedName("result") val timeSlotsList: List<String>? = emptyList()
) {
    /**
     * Maps each 24-hour key to a 12-hour label. For example, "13-14" becomes "1-2 " followed by
     * the uppercased pm string, and "0-1" becomes "12-1" with am. Because linkedMapOf keeps
     * insertion order, iterating runs from midnight through "23-0". Keys in timeSlotsList that do
     * not match these strings have no label here.
     */
    fun buildTimeSlotLabels(baseApplication: BaseApplication): LinkedHashMap<String, String> {
        // Both strings come from the localized resources, but uppercasing uses the device default
        // locale.
        val am = baseApplication.getLocalizedResources().getString(R.string.time_am).uppercase(Locale.getDefault())
        val pm = baseApplication.getLocalizedResources().getString(R.string.time_pm).uppercase(Locale.getDefault())
        return linkedMapOf(
                "0-1" to "12-1 $am",
                "1-2" to "1-2 $am",
                "2-3" to "2-3 $am",
                "3-4" to "3-4 $am",
                "4-5" to "4-5 $am",
                "5-6" to "5-6 $am",
                "6-7" to "6-7 $am",
                "7-8" to "7-8 $am",
                "8-9" to "8-9 $am",
                "9-10" to "9-10 $am",
                "10-11" to "10-11 $am",
                "11-12" to "11-12 $am",
                "12-13" to "12-1 $pm",
                "13-14" to "1-2 $pm",
                "14-15" to "2-3 $pm",
                "15-16" to "3-4 $pm",
                "16-17" to "4-5 $pm",
                "17-18" to "5-6 $pm",
                "18-19" to "6-7 $pm",
                "19-20" to "7-8 $pm",
                "20-21" to "8-9 $pm",
                "21-22" to "9-10 $pm",
                "22-23" to "10-11 $pm",
                "23-0" to "11-12 $pm"
        )
    }
}
