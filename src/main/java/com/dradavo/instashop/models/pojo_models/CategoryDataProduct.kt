/*
 * Holds one catalog product as mapped by Gson from JSON, and reads per-client prices and opening
 * times out of its raw productObject tree. The price readers follow clients, then the client id,
 * then price or originalPrice, and fall back to 0.0 when that path cannot be read. The time
 * readers fetch the from and to strings under timeframe and parse them into
 * SimpleTimeRepresentation values. Those values are either formatted into a translated message or
 * turned into dates on one fixed month, to test whether the current time of day falls in the
 * window, including windows that cross midnight.
 */
package com.dradavo.instashop.models.pojo_models

import android.text.format.DateFormat
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.feature.fashion.network.response.ProductImage
import com.dradavo.instashop.utils.BaseUtils
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
class CategoryDataProduct {
    @SerializedName("objectId")
    @Expose
    var objectId: String? = null

    @SerializedName("customProductId")
    @Expose
    var customProductId: Long? = 0

    @SerializedName("facebookPrice")
    @Expose
    var facebookPrice: Double? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("pricePerUnit")
    @Expose
    var pricePerUnit: String? = null

    @SerializedName("localizedTitle")
    @Expose
    var localizedTitle: JsonObject? = null

    @SerializedName("productDescription")
    @Expose
    var productDescription: Any? = null

    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("brand")
    @Expose
    var brand: String? = null

    @SerializedName("facebookCurrency")
    @Expose
    var facebookCurrency: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = 0

    @SerializedName("availableQuantity")
    @Expose
    var availableQuantity: Int? = 0

    @SerializedName("sourceFamilyPair")
    @Expose
    var sourceFamilyPair: String? = null

    @SerializedName("purchaseQuantity")
    @Expose
    var purchaseQuantity: Int? = 0

    @SerializedName("originalUrl")
    @Expose
    var originalUrl: String? = null

    /**
     * Raw per-client tree read by the methods below, expected as clients.<clientId> holding
     * timeframe.from/to strings, price.round and originalPrice.
     */
    @SerializedName("productObject")
    @Expose
    var productObject: JsonObject? = null

    @SerializedName("hasCustomOptions")
    @Expose
    var hasCustomOptions: Boolean? = false

    @SerializedName("customOptions")
    @Expose
    var customOptions: List<Group>? = null

    /**
     * Only its productExtraPrice member is read, and it is added on top of the retail price in
     * getRetailPriceNew.
     */
    @SerializedName("thisProductOptions")
    @Expose
    var thisProductOptions: JsonObject? = null

    @SerializedName("mCustomOptions")
    @Expose
    var mCustomOptions: ProductCustomOptions? = null

    @SerializedName("substitutes")
    @Expose
    var substitutes: List<CategoryDataProduct>? = null

    @SerializedName("hasSubstitutes")
    @Expose
    var hasSubstitutes: Boolean? = false

    @SerializedName("default")
    @Expose
    var default: Boolean? = null

    @SerializedName("packagingString")
    @Expose
    var packagingString: String? = null

    @SerializedName("dimensionsString")
    @Expose
    var dimensionsString: String? = null

    @SerializedName("zoomed")
    @Expose
    var zoomed: Boolean = false

    @SerializedName("minPriceLast30Days")
    @Expose
    var minPriceLast30Days: Double? = null

    @SerializedName("productRating")
    @Expose
    var productRating: Int? = null

    @SerializedName("preferred")
    @Expose
    var preferred: Boolean? = null

    @SerializedName("requiresPrescription")
    @Expose
    var requiresPrescription: JsonArray? = null

    @SerializedName("options")
    @Expose
    var options: ProductHolder? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("weightAdjustmentProduct")
    @Expose
    var weightAdjustmentProduct: Boolean? = false

    @SerializedName("ageRestricted")
    @Expose
    var ageRestricted: Boolean? = false

    @SerializedName("excludedFromMinimumOrder")
    @Expose
    var excludedFromMinimumOrder: Boolean? = false

    var isTheSelectedSubstitute: Boolean = false

    @SerializedName("productGeneralOptions")
    @Expose
    var productGeneralOptions: List<String>? = null

    @SerializedName("productImages")
    @Expose
    var productImages: List<ProductImage>? = null

    @SerializedName("brandObject")
    @Expose
    var brandObject: ProductBrand? = null

    @SerializedName("purchaseCap")
    @Expose
    var purchaseCap: PurchaseCap? = null

    @SerializedName("hasMandatoryCustomOptions")
    @Expose
    var hasMandatoryCustomOptions: Boolean? = false

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("isInWishlist")
    @Expose
    var isInWishlist: Boolean = false

    @SerializedName("returnDateMessage")
    @Expose
    var returnDateMessage: JsonObject? = null

    /**
     * Each step uses a safe cast, so a missing level, a non-object level or a non-string value
     * yields null instead of throwing.
     */
    private fun getTimeframeFrom(clientID: String): String? {
        val clients = productObject?.get("clients") as? JsonObject
        val client = clients?.get(clientID) as? JsonObject
        val timeframe = client?.get("timeframe") as? JsonObject
        val timeFrom = timeframe?.get("from") as? JsonPrimitive
        if (timeFrom?.isString == true) {
            return timeFrom.asString
        }
        else {
            return null
        }
    }

    /**
     * Same path as getTimeframeFrom, reading timeframe.to instead of timeframe.from.
     */
    private fun getTimeframeTo(clientID: String): String? {
        val clients = productObject?.get("clients") as? JsonObject
        val client = clients?.get(clientID) as? JsonObject
        val timeframe = client?.get("timeframe") as? JsonObject
        val timeTo = timeframe?.get("to") as? JsonPrimitive
        if (timeTo?.isString == true) {
            return timeTo.asString
        }
        else {
            return null
        }
    }

    /**
     * A placeholder stays in the message unchanged when its bound is missing or does not parse,
     * since each replacement runs only on a successful parse.
     */
    fun availabilityMessage(baseApplication: BaseApplication, clientID: String): String {
        var message = baseApplication.translate("product_timeframe")

        // Follows the device's 24-hour setting, so 14:05 shows as "14:05" or as "2:05 PM".
        val formatString = if (DateFormat.is24HourFormat(baseApplication))
            "H:mm"
        else
            "h:mm a"

        val timeFormat = SimpleDateFormat(
            formatString,
            Locale.getDefault()
        )

        getTimeframeFrom(clientID)?.let { timeFromString ->
            SimpleTimeRepresentation.parse(timeFromString)?.toDate()?.let { fromDate ->
                message = message.replace("%from%", timeFormat.format(fromDate))
            }
        }

        getTimeframeTo(clientID)?.let { timeToString ->
            SimpleTimeRepresentation.parse(timeToString)?.toDate()?.let { toDate ->
                message = message.replace("%to%", timeFormat.format(toDate))
            }
        }

        return message
    }

    /**
     * Returns 0.0 when any level of clients.<clientId>.originalPrice is absent, or when the value
     * cannot be read as a double.
     */
    fun getOriginalPricePriceNew(clientId: String): Double {
        var price = 0.0
        val availability = productObject != null
                && productObject?.getAsJsonObject("clients") != null
                && productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId) != null
                && productObject?.getAsJsonObject("clients")?.getAsJsonObject(clientId)?.has("originalPrice") == true
        if (availability) {
            try {
                price =
                    this.productObject!!.getAsJsonObject("clients")!!.getAsJsonObject(clientId)!!
                        .get("originalPrice").asDouble
            } catch (e: Exception) {
                // unreadable price: keep 0.0
            }
        }
        return price
    }

    /**
     * For example, a price.round of 10.5 with a productExtraPrice of 2.0 gives 12.5.
     */
    fun getRetailPriceNew(clientId: String): Double {
        var price = 0.0
        try {
            price =
                productObject!!.getAsJsonObject("clients")!!.getAsJsonObject(clientId)!!
                    .getAsJsonObject("price")!!["round"].asDouble
            // If the options or the extra price are missing, the exception lands after price was
            // already set, so the base price alone (10.5 in the example) is returned.
            price += thisProductOptions!!["productExtraPrice"].asDouble
        } catch (e: Exception) {
            // missing parts leave the price read so far
        }
        return price
    }

    /**
     * Same lookup as getRetailPriceNew without adding productExtraPrice; returns 0.0 if the path
     * is broken.
     */
    fun getRetailPriceNewWithoutExtra(clientId: String): Double {
        var price = 0.0
        try {
            price =
                productObject!!.getAsJsonObject("clients")!!.getAsJsonObject(clientId)!!
                    .getAsJsonObject("price")!!["round"].asDouble
        } catch (e: Exception) {
            // unreadable price: keep 0.0
        }
        return price
    }

    /**
     * Uses the price including productExtraPrice, so any option surcharge counts once per unit of
     * quantity.
     */
    fun priceLabel(quantity: Int, clientId: String): Double {
        return BaseUtils.multiply(quantity, getRetailPriceNew(clientId))
    }

    /**
     * Returns true whenever either bound is missing, fails to parse or fails to convert to a date;
     * only a complete, readable window can make the product unavailable.
     */
    fun isAvailableRightNow(clientID: String): Boolean {
        getTimeframeFrom(clientID)?.let { timeFromString ->
            SimpleTimeRepresentation.parse(timeFromString)?.let { timeFrom ->
                getTimeframeTo(clientID)?.let { timeToString ->
                    SimpleTimeRepresentation.parse(timeToString)?.let { timeTo ->
                        val timeNow = SimpleTimeRepresentation.now()
                        // Compares minutes of the day only; for example, 22:00 to 02:00 gives 120
                        // - 1320 = -1200, so the window wraps past midnight.
                        val overnightPrepOrder = timeFrom.minutesUntil(timeTo) < 0
                        if (overnightPrepOrder) {
                            // Spans two calendar days, so move the "to" date/time
                            timeTo.advanceDay()
                            // A current time before "from" lies after midnight, on the second day
                            if (timeNow.minutesUntil(timeFrom) > 0) {
                                // With 22:00 to 02:00 and now 01:00, 1320 - 60 = 1260 > 0, so now
                                // moves to day 2 and lies inside the window; at 12:00 it also
                                // moves to day 2 and falls after 02:00, so the result is false.
                                timeNow.advanceDay()
                            }
                        }
                        timeFrom.toDate()?.let { fromDate ->
                            timeTo.toDate()?.let { toDate ->
                                timeNow.toDate()?.let { nowDate ->
                                    val availability = nowDate in fromDate..toDate
                                    Timber.tag("hello").d("FROM $fromDate TO $toDate CURRENT $nowDate AVAILABILITY $availability")
                                    return availability
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * A time of day with a day counter, so that windows crossing midnight can be compared as dates
     * on consecutive days.
     */
    class SimpleTimeRepresentation private constructor(
        private var hour: Int,
        private var minute: Int,
    ) {
        /**
         * Starts on day 1; advanceDay is the only method that moves it, and it is read only by
         * toDate.
         */
        private var day = 1

        private fun totalMinutes(): Int {
            return hour * 60 + minute
        }

        /**
         * Builds the date on a fixed year and month, so only the day, hour and minute matter when
         * two results are compared; returns null if parsing fails.
         */
        fun toDate(): Date? {
            val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )

            return try {
                dateFormat.parse("2021-01-" + formatTwoDigits(day) + " " + formatTwoDigits(hour) + ":" + formatTwoDigits(
                    minute) + ":00")
            }
            catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Pads to two digits, so 5 becomes "05" in the date string and in toString.
         */
        private fun formatTwoDigits(value: Int): String {
            return DecimalFormat("00").format(value)
        }

        fun advanceDay() {
            day += 1
        }

        /**
         * Ignores the day counter and works in minutes since midnight; a negative result means
         * other comes earlier in the day.
         */
        fun minutesUntil(other: SimpleTimeRepresentation): Int {
            return other.totalMinutes() - totalMinutes()
        }

        override fun toString(): String {
            return formatTwoDigits(hour) + ":" + formatTwoDigits(minute)
        }

        companion object {

            fun create(
                hour: Int,
                minute: Int,
            ): SimpleTimeRepresentation {
                return SimpleTimeRepresentation(hour, minute)
            }

            fun parse(timeString: String): SimpleTimeRepresentation? {
                val timeTokens = timeString.split(":")
                // Parses through a double and truncates, so "9.7" gives hour 9, and tokens after
                // the minute are ignored, so "08:30:00" gives 8:30.
                val hour = timeTokens.getOrNull(0)?.toDoubleOrNull()?.toInt()
                // A null hour is also outside the range, so text that is not numeric returns null;
                // a string with no minute part, such as "8", returns null below.
                if (hour !in 0..23 || hour == null) {
                    return null
                }
                val minute = timeTokens.getOrNull(1)?.toDoubleOrNull()?.toInt()
                if (minute !in 0..59 || minute == null) {
                    return null
                }
                return create(hour, minute)
            }

            /**
             * Takes the hour and minute from the device's default calendar, drops the seconds, and
             * starts on day 1.
             */
            fun now(): SimpleTimeRepresentation {
                val instance = Calendar.getInstance()
                return create(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE))
            }
        }
    }
}
