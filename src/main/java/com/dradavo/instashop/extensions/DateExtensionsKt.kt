/*
 * Date and time helpers: minute arithmetic on Date, month and week counts, pattern-based
 * conversion between strings, epoch milliseconds and Date, a coupon expiry notice, and
 * human-readable relative time. Each formatting helper builds a new SimpleDateFormat per call and
 * mostly turns failures into an empty string, a logged error or the current time rather than
 * throwing. The two convertDate helpers are the exception and may throw ParseException.
 * getRelativeTimeString combines monthsBetween, weeksBetween, formatDate and reformatDate with
 * Android DateUtils. getCouponExpiryText reads its warning window from LoginRepository's config
 * and its text from BaseApplication.translate.
 */
@file:JvmName("DateExtensionsKt")

package com.dradavo.instashop.extensions

import android.annotation.SuppressLint
import android.os.Build
import android.text.format.DateUtils
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.LoginRepository
import timber.log.Timber
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shifts the date by the minute count in epoch milliseconds; a negative count moves it backwards,
 * e.g. -30 subtracts 1,800,000 ms.
 */
fun Date.addMinutes(minutes: Int): Date {
    val newTimeInMillis = this.time + (minutes * 60 * 1000)
    return Date(newTimeInMillis)
}

/**
 * Counts whole calendar months between two dates given in either order, since the later one is
 * moved into mEndDate first. The month difference drops by one when the end day-of-month is
 * earlier than the start's, e.g. day 15 of one month to day 10 two months later in the same year
 * gives 2 - 1 = 1.
 */
fun monthsBetween(startDate: Date, endDate: Date): Int {
    var mStartDate = Calendar.getInstance(Locale.US).apply {
        time = startDate }
    var mEndDate = Calendar.getInstance(Locale.US).apply {
        time = endDate }
    var monthsBetween = 0
    if (mStartDate.compareTo(mEndDate) > 0) {
        val swap = mStartDate
        mStartDate = mEndDate
        mEndDate = swap
    }
    val yearStart = mStartDate.get(Calendar.YEAR)
    val yearEnd = mEndDate.get(Calendar.YEAR)
    val monthStart = mStartDate.get(Calendar.MONTH)
    val monthEnd = mEndDate.get(Calendar.MONTH)
    val dateStart = mStartDate.get(Calendar.DAY_OF_MONTH)
    val dateEnd = mEndDate.get(Calendar.DAY_OF_MONTH)
    val yearDiff = yearEnd - yearStart
    // After the swap yearDiff is never negative, so this always sets the raw month difference,
    // which can be negative across a year boundary until the year adjustment, e.g. November to the
    // next February gives 1 - 10 = -9, then +12 = 3.
    if (yearDiff >= 0) monthsBetween = monthEnd - monthStart
    if (dateStart > dateEnd) monthsBetween--
    if (yearDiff == 1) monthsBetween += 12
    // For two or more years only 12 * yearDiff is applied, so Jan 2022 to
    // Jan 2024 yields 0 + 24 = 24.
    if (yearDiff >= 2) {
        monthsBetween += 12 * yearDiff
    }
    return monthsBetween
}

/**
 * Returns the difference between the WEEK_OF_YEAR numbers of the two dates in a US-locale
 * calendar, where weeks start on Sunday.
 */
fun weeksBetween(startDate: Date?, endDate: Date?): Int {
    val startCalendar = Calendar.getInstance(Locale.US)
    startCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    startCalendar.time = startDate
    val endCalendar = Calendar.getInstance(Locale.US)
    endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    endCalendar.time = endDate
    val startWeek: Int = startCalendar.get(Calendar.WEEK_OF_YEAR)
    val endWeek: Int = endCalendar.get(Calendar.WEEK_OF_YEAR)
    return endWeek - startWeek
}

/**
 * Parses the receiver as a UTC ISO-8601 timestamp ending in Z and returns a translated expiry
 * notice when the coupon expires inside the configured warning window. It returns null for a past
 * expiry, for one outside the window, or when parsing fails on the pre-O path.
 */
fun String.getCouponExpiryText(baseApplication: BaseApplication): String? {
    var expiry: Date? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        expiry = Date.from(Instant.parse(this))
        BaseApplication.setDateFormatZone("EEEE, dd MMMM yyyy, HH:mm", expiry)
    } else {
        // The pattern expects milliseconds and a literal Z, and the zone is forced to UTC so the
        // parsed time matches the Instant path.
        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {
            expiry = simpleDateFormat.parse(this)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    val today = Date()
    if (expiry != null) {
        if (today.before(expiry)) {
            // Whole days left, truncated: an expiry 36 hours away gives 129,600 s / 3,600 / 24 =
            // 1, which falls through to the today text because only counts above 1 use the
            // %amount% text.
            val daysLeft = ((expiry.time / 1000 - System.currentTimeMillis() / 1000) / 3600 / 24).toInt()
            // The !! throws if loadConfig returns null, and a notice is produced only when
            // daysLeft is strictly below the configured days.
            if (daysLeft < LoginRepository(baseApplication).loadConfig()!!.getDiscountExpirationWarningDays()) {
                return if (daysLeft > 1) {
                    baseApplication.translate("Coupon_expiration")
                        .replace(
                            "%amount%", daysLeft.toString(), false
                        )
                } else {
                    baseApplication.translate("Coupon_expiration_today")
                }
            }
        }
    }
    return null
}

/**
 * Formats epoch milliseconds with the given pattern and locale; an invalid pattern or any other
 * exception yields an empty string.
 */
@SuppressLint("SimpleDateFormat")
fun Long.formatTimestamp(outputPattern: String, locale: Locale = Locale.getDefault()): String {
    return try {
        val sdf = SimpleDateFormat(outputPattern, locale)
        val netDate = Date(this)
        sdf.format(netDate)
    } catch (ex: Exception) {
        ""
    }
}

/**
 * Parses with inputPattern in the default locale, since that formatter gets no locale, and formats
 * in deviceLocale; any failure is logged through Timber and returns an empty string.
 */
@SuppressLint("SimpleDateFormat")
fun String.reformatDate(inputPattern: String, outputPattern: String, deviceLocale: Locale? = Locale.ENGLISH): String {
    var str: String = ""
    try {
        val inputFormat: DateFormat = SimpleDateFormat(inputPattern)
        val outputFormat: DateFormat = SimpleDateFormat(outputPattern, deviceLocale)
        val date1: Date? = inputFormat.parse(this)
        str = if (date1 == null) "" else outputFormat.format(date1)
    } catch (e: java.lang.Exception) {
        Timber.e(e)
    }
    return str
}

/**
 * A null receiver, a null or invalid pattern, or any other exception returns an empty string, and
 * exceptions are swallowed without logging.
 */
@SuppressLint("SimpleDateFormat")
fun Date?.formatDate(pattern: String?, locale: Locale = Locale.getDefault()): String {
    var str: String = ""
    try {
        val outputFormat: DateFormat = SimpleDateFormat(pattern, locale)
        str = if (this == null) "" else outputFormat.format(this)
    } catch (e: java.lang.Exception) {
    }
    return str
}

/**
 * Parses with inputPattern in English and formats with outputPattern in outputLocale. On failure
 * the receiver is assumed to already match outputPattern in English and is parsed and reformatted
 * with it, so a string in neither form throws ParseException from the fallback.
 */
@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun String.convertDateFromEnglish(inputPattern: String, outputPattern: String, outputLocale: Locale): String {
    try {
        val inputFormat: DateFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
        val outputFormat: DateFormat = SimpleDateFormat(outputPattern, outputLocale)
        val date1: Date? = inputFormat.parse(this)
        return if (date1 == null) "" else outputFormat.format(date1)
    } catch (e: java.lang.Exception) {
        val outputFormat: DateFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
        return outputFormat.format(outputFormat.parse(this))
    }
}

/**
 * Mirrors convertDateFromEnglish: it parses in inputLocale and formats in English, with the same
 * fallback of reparsing the receiver as English outputPattern.
 */
@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun String.convertDateToEnglish(inputPattern: String, outputPattern: String, inputLocale: Locale): String {
    try {
        val inputFormat: DateFormat = SimpleDateFormat(inputPattern, inputLocale)
        val outputFormat: DateFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
        val date1: Date? = inputFormat.parse(this)
        return if (date1 == null) "" else outputFormat.format(date1)
    } catch (e: java.lang.Exception) {
        val outputFormat: DateFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)
        return outputFormat.format(outputFormat.parse(this))
    }
}

/**
 * Describes the span from startDate to endDate. The span is split into whole days plus remainders
 * of hours, minutes and seconds, and the branches are tried in a fixed order where the first one
 * that matches decides the text. A span under one second returns an empty string.
 */
fun getRelativeTimeString(baseApplication: BaseApplication, startDate: Date, endDate: Date): String {
    var different = endDate.time - startDate.time

    println("startDate : $startDate")
    println("endDate : $endDate")
    println("different : $different")
    val secondsInMilli: Long = 1000
    val minutesInMilli = secondsInMilli * 60
    val hoursInMilli = minutesInMilli * 60
    val daysInMilli = hoursInMilli * 24
    val elapsedDays = different / daysInMilli
    val elapsedWeeks = weeksBetween(startDate, endDate)
    val elapsedMonths = monthsBetween(startDate, endDate)
    // Worked example: 90,061,000 ms gives 1 day, then remainders of 1 hour, 1 minute and 1 second.
    different %= daysInMilli
    val elapsedHours = different / hoursInMilli
    different %= hoursInMilli
    val elapsedMinutes = different / minutesInMilli
    different %= minutesInMilli
    val elapsedSeconds = different / secondsInMilli
    // This branch is checked first, so any span over two whole days shows an absolute weekday,
    // day, month and time in the account language. formatDate writes an ISO-style string that
    // reformatDate then parses back with the same pattern.
    if (elapsedDays > 2) {
        val locale: Locale = Locale.forLanguageTag(baseApplication.accountLanguage)
        return startDate.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).reformatDate(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "EEEE, dd MMMM, HH:mm",
            Locale.forLanguageTag(baseApplication.accountLanguage)
        )
    } else if (elapsedMonths > 0) {
        return if (elapsedMonths == 1) {
            baseApplication.translate("relative_time_span_last_month")
        } else baseApplication.translate("relative_time_span_months_ago")
            .replace(
                "%elapsedMonths%", elapsedMonths.toString(),
                false
            )
    } else if (elapsedDays > 0) {
        if (elapsedDays.toInt() > 6) {
            if (elapsedWeeks == 1) {
                return baseApplication.translate("relative_time_span_last_week")
            }
            // Older entries are measured against tomorrow rather than endDate
            val today = Date()
            val c = Calendar.getInstance()
            c.time = today
            c.add(Calendar.DAY_OF_MONTH, 1)
            val d2 = c.time
            return try {
                DateUtils.getRelativeTimeSpanString(
                    startDate.time,
                    d2.time,
                    DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
                ).toString()
            } catch (e: Exception) {
                DateUtils.getRelativeTimeSpanString(
                    startDate.time,
                    d2.time,
                    DateUtils.WEEK_IN_MILLIS
                ).toString()
            }
        }
        // Reached for one or two whole days, with DateUtils rounding to days. If the call with
        // FORMAT_SHOW_TIME throws, the flagless call is the retry.
        return try {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
            ).toString()
        } catch (e: Exception) {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.DAY_IN_MILLIS
            ).toString()
        }
    } else if (elapsedHours > 0) {
        // Uses the same try-and-retry pattern at hour resolution; the later branches step down to
        // minutes and then seconds as the larger units come out zero.
        return try {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.HOUR_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
            ).toString()
        } catch (e: Exception) {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.HOUR_IN_MILLIS
            ).toString()
        }
    } else if (elapsedMinutes > 0) {
        return try {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
            ).toString()
        } catch (e: Exception) {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.MINUTE_IN_MILLIS
            ).toString()
        }
    } else if (elapsedSeconds > 0) {
        return try {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
            ).toString()
        } catch (e: Exception) {
            DateUtils.getRelativeTimeSpanString(
                startDate.time,
                endDate.time,
                DateUtils.SECOND_IN_MILLIS
            ).toString()
        }
    }
    return ""
}

/**
 * Parses with inputPattern in the default locale, calling parse twice on success. A failure is
 * logged and yields the current time, as a null result does, so callers cannot tell a bad string
 * from now.
 */
@SuppressLint("SimpleDateFormat")
fun String.parseDate(inputPattern: String): Date {
    try {
        val inputFormat: DateFormat = SimpleDateFormat(inputPattern)
        return if (inputFormat.parse(this) != null) inputFormat.parse(this) else Date()
    } catch (e: Exception) {
        Timber.e(e)
    }
    return Date()
}
