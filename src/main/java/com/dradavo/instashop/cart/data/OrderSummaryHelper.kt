/*
 * Builds the delivery and frequency sections of an order summary from state held on
 * baseApplication. getDeliveryModel chooses between a minutes-based text and a scheduled date and
 * time window. On the scheduled path it also rewrites baseApplication.scheduling, so each call
 * changes that shared state. getFrequencyModel answers only for TYPE_ADD_ITEM_SCHEDULED, turning
 * the active order's scheduling type into a localized subtitle through frequencySubtitle, which
 * reads chosenDate or chosenDayLabel.
 */
package com.dradavo.instashop.cart.data

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.convertDateToEnglish
import com.dradavo.instashop.scheduled.data.FrequencyItem
import org.json.JSONObject
import java.util.Locale

class OrderSummaryHelper(
    private val baseApplication: BaseApplication
) {
    /**
     * Instant, prescription and take-away orders get one text with %delMinutes% replaced by
     * maxQuantity. Every other type reads baseApplication.scheduling, or gets a model of two nulls
     * when it is null.
     */
    fun getDeliveryModel(type: OrderType): DeliveryModel {
        return when (type) {
            OrderType.TYPE_INSTANT, OrderType.TYPE_REQUIRE_PRESCRIPTION, OrderType.TYPE_TAKE_AWAY -> {
                DeliveryModel(
                    baseApplication.getTransForThisKey("checkout_order_now_with_minutes").replace(
                        oldValue = "%delMinutes%",
                        newValue = baseApplication.maxQuantity.toString()
                    )
                )
            }
            else -> {
                if (baseApplication.scheduling != null) {
                    // Reparses scheduling into a Gson object so keys can be removed and re-added
                    // before it is written back.
                    val schedulingObject = JsonParser.parseString(baseApplication.scheduling.toString()).asJsonObject
                    // If deliveryHours is missing or is not an object, asJsonObject throws.
                    val jsonDeliveryHours = JsonParser.parseString(schedulingObject.get("deliveryHours").toString()).asJsonObject

                    // formattedDate takes priority over deliveryDate for the date shown. toString
                    // keeps the JSON quotes, so they are stripped.
                    val formattedDate = if(schedulingObject.get("formattedDate") != null){
                       schedulingObject.get("formattedDate").toString().replace("\"", "")
                    } else{
                        schedulingObject.get("deliveryDate").toString().replace("\"", "")
                    }
                    val fromTime = jsonDeliveryHours.get("from")
                    val toTime = jsonDeliveryHours.get("to")
                    // from and to print as JSON strings, so their quotes are removed after
                    // joining: "09:00" and "11:00" give 09:00-11:00.
                    val deliveryTime = "$fromTime-$toTime".replace("\"", "")

                    // formattedDate is dropped, and deliveryDate is replaced by its value passed
                    // through convertDateToEnglish under the account language's locale, with dd
                    // MMM yyyy as both patterns.
                    schedulingObject.remove("formattedDate")
                    val date = schedulingObject.get("deliveryDate").toString().replace("\"", "")
                    schedulingObject.remove("deliveryDate")
                    val locale = Locale.forLanguageTag(baseApplication.accountLanguage)
                    schedulingObject.addProperty("deliveryDate", date.convertDateToEnglish("dd MMM yyyy", "dd MMM yyyy", locale))
                    // Because the object is written back, a second call finds no formattedDate and
                    // shows the rewritten deliveryDate instead.
                    baseApplication.scheduling = JSONObject(Gson().toJson(schedulingObject))

                    // Uses the date and window read before the rewrite.
                    DeliveryModel(formattedDate, deliveryTime)
                } else{
                    DeliveryModel(null, null)
                }
            }
        }
    }

    fun getFrequencyModel(type: OrderType): FrequencyModel? {
        // If the active order or its scheduling type is missing, the once id is used.
        if (type == OrderType.TYPE_ADD_ITEM_SCHEDULED) {
            val schedulingType = baseApplication.getActiveOrder()?.scheduling?.schedulingType
                ?: FrequencyItem.ITEM_ONCE.id
            return FrequencyModel(
                type = schedulingType,
                frequency = frequencySubtitle(schedulingType)
            )
        } else {
            return null
        }
    }

    /**
     * Maps a frequency id to a localized subtitle; a null or unmatched id gives null.
     */
    private fun frequencySubtitle(frequency: Int?): String? {
        return when {
            frequency != null && frequency == FrequencyItem.ITEM_MONTHLY.id -> {
                // chosenDate is split on spaces; the first word is the day and the second the
                // month number.
                val words = baseApplication.chosenDate.split(" ".toRegex()).toTypedArray()
                // The 31st, or the 30th of a 30-day month, is shown as the last day
                if (words[0] == "31") words[0] = baseApplication.getTransForThisKey("Last_day") else if (words[0] == "30" && (words[1] == "04" || words[1] == "06" || words[1] == "09" || words[1] == "11")) words[0] =
                    baseApplication.getTransForThisKey("Last_day")
                // For example, a day of 30 with month 06 shows the Last_day text, while a day of
                // 15 shows 15 in place of %monthDate%.
                baseApplication.getTransForThisKey("Every_monthDate").replace(oldValue = "%monthDate%", newValue = words[0])
            }
            frequency != null && frequency == FrequencyItem.ITEM_ONCE.id -> {
                baseApplication.getTransForThisKey("Cleaning_once_subtitle")
            }
            frequency != null && frequency == FrequencyItem.ITEM_WEEKLY.id -> {
                // For weekly, only the text before the first comma of chosenDayLabel is used as the
                // weekday.
                val str = baseApplication.chosenDayLabel
                val regex = ",".toRegex()
                // A limit of 0 keeps every piece, and a label without commas is used whole.
                val strings = regex.split(str, 0).toTypedArray()
                baseApplication.getTransForThisKey("Every_weekDay").replace("%weekDay%", strings[0])
            }
            else -> {
                null
            }
        }
    }
}
