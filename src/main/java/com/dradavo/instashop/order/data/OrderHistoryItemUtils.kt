/*
 * Turns one order history entry into the texts, icons and flags an order list row shows, branching
 * on the order type given at construction: instant, cleaning, scheduled, or anything else
 * including null. Status checks drive both the icon and the cancel-button choice. A private tip
 * state feeds both the tip button title and canGiveTip. All texts are looked up by translation key
 * on the application object. getStatusText writes "New" into a null status of the held item, so
 * isClosed can answer differently before and after that call.
 */
package com.dradavo.instashop.order.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.ActionType
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.extensions.convertDateFromEnglish
import com.dradavo.instashop.extensions.getRelativeTimeString
import com.dradavo.instashop.extensions.parseDate
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.scheduled.data.FrequencyItem
import com.dradavo.instashop.utils.ParseUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * orderItem is held by reference and changed by getStatusText; a null orderType falls into the
 * else branch of every when on it.
 */
class OrderHistoryItemUtils(
    val baseApplication: BaseApplication,
    private val orderType: OrderType?,
    private var orderItem: OrderHistoryItem
) {

    //region Helpers
    private fun isNextEventPast(): Boolean {
        // True once the current time is after nextEventDate, read in the ISO UTC pattern; only
        // isCancelledOrExpired uses it.
        return Calendar.getInstance().time.after(orderItem.nextEventDate.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
    }

    /**
     * Tips are offered only for instant orders whose client allows tips, whose country has tip
     * settings, and when the app reports a valid card. Then a null tip gives the give-tip state
     * and an existing tip gives the view state; every other case hides the button.
     */
    private fun getTipState(): Int {
        return if (
            orderType == OrderType.TYPE_INSTANT &&
            orderItem.client.isTipsAllowed() &&
            orderItem.countryTips != null &&
            baseApplication.hasValidCreditCard(null)
        ) {
            if (orderItem.tip == null)
                TIP_STATE_SHOW_GIVE_TIP_BUTTON
            else
                TIP_STATE_SHOW_VIEW_ORDER_BUTTON
        } else {
            TIP_STATE_HIDE_BUTTON
        }
    }
    //endregion

    fun isEnabled(): Boolean = orderItem.canEdit == true

    /**
     * Cleaning orders use the cancelled-or-expired test, scheduled orders always get the closed
     * circle, and instant and all other types use isClosed.
     */
    fun getIconResId(): Int = when (orderType) {
        OrderType.TYPE_INSTANT -> if (isClosed()) {
            R.drawable.ic_order_detail_closed_circle
        } else {
            R.drawable.ic_order_detail_open_circle
        }
        OrderType.TYPE_CLEANING -> if (isCancelledOrExpired()) {
            R.drawable.ic_order_detail_closed_circle
        } else {
            R.drawable.ic_order_detail_open_circle
        }
        OrderType.TYPE_SCHEDULED -> R.drawable.ic_order_detail_closed_circle
        else -> if (isClosed()) {
            R.drawable.ic_order_detail_closed_circle
        } else {
            R.drawable.ic_order_detail_open_circle
        }
    }

    /**
     * Uses the same closed test per type as getIconResId, so the closed icon and the delete label
     * go together.
     */
    fun getCancelButtonText(): String = when (orderType) {
        OrderType.TYPE_INSTANT ->
            if (isClosed()) {
                baseApplication.getTransForThisKey("Delete_order")
            } else {
                baseApplication.getTransForThisKey("Order_status_cancelBtn")
            }
        OrderType.TYPE_CLEANING ->
            if (isCancelledOrExpired()) {
                baseApplication.getTransForThisKey("Delete_order")
            } else {
                baseApplication.getTransForThisKey("scheduled_order_cancel_delete")
            }
        OrderType.TYPE_SCHEDULED -> baseApplication.getTransForThisKey("scheduled_order_cancel_delete")
        else ->
            if (isClosed()) {
                baseApplication.getTransForThisKey("Delete_order")
            } else {
                baseApplication.getTransForThisKey("Order_status_cancelBtn")
            }
    }

    fun getToggleIconResId(): Int =
        if (!orderItem.disabled) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off

    fun getScheduleSummary(): String = when (orderType) {
        // Instant orders show the time since creation, parsing createdAt as UTC with an English
        // locale; a null parse result gives an empty string.
        OrderType.TYPE_INSTANT -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(orderItem.createdAt)?.let { baseApplication.getRelativeTimeString(it, Calendar.getInstance().time) } ?: ""

        OrderType.TYPE_SCHEDULED -> {
            // Scheduled orders read their date as "dd MMMM yyyy" from scheduling and reformat it
            // in the account language; any frequency other than once, weekly or monthly gives an
            // empty string.
            val frequency = orderItem.scheduling.schedulingType
            val fromTime = orderItem.scheduling.deliveryHours.from
            val toTime = orderItem.scheduling.deliveryHours.to
            val deliveryDate = orderItem.scheduling.deliveryDate
            when (frequency) {
                // One-off: the localized weekday and date, then the time template filled with the
                // "from-to" range.
                FrequencyItem.ITEM_ONCE.id -> {
                    val date = deliveryDate.convertDateFromEnglish("dd MMMM yyyy", "EEEE, dd MMMM", Locale.forLanguageTag(baseApplication.accountLanguage))
                    "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", "$fromTime-$toTime")}"
                }
                FrequencyItem.ITEM_WEEKLY.id -> {
                    val weekDay = deliveryDate.convertDateFromEnglish("dd MMMM yyyy", "EEEE", Locale.forLanguageTag(baseApplication.accountLanguage))
                    val date = baseApplication.getTransForThisKey("Every_weekDay").replace("%weekDay%", weekDay)
                    "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", "$fromTime-$toTime")}"
                }
                // Monthly: day and month are both formatted in the account language, and the month
                // is parsed with toInt, so it must come out as digits.
                FrequencyItem.ITEM_MONTHLY.id -> {
                    val dateDay = deliveryDate.convertDateFromEnglish("dd MMMM yyyy", "dd", Locale.forLanguageTag(baseApplication.accountLanguage))
                    val month = deliveryDate.convertDateFromEnglish("dd MMMM yyyy", "MM", Locale.forLanguageTag(baseApplication.accountLanguage)).toInt()

                    // A day of "30" with one of these month numbers, or any day "31", shows the
                    // "Last_day" text instead of the number, with only the start time. The text is
                    // recased so that only its first character is upper case.
                    if (dateDay == "30" && (month == 0 || month == 2 || month == 4 || month == 9 || month == 11 || month == 6)) {
                        val date = baseApplication.getTransForThisKey("Every_monthDate").replace("%monthDate%", baseApplication.getTransForThisKey("Last_day"))
                            .let { it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1).lowercase(Locale.getDefault()) }
                        "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", fromTime)}"
                    } else {
                        if (dateDay == "31") {
                            val date = baseApplication.getTransForThisKey("Every_monthDate").replace("%monthDate%", baseApplication.getTransForThisKey("Last_day"))
                                .let { it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1).lowercase(Locale.getDefault()) }
                            "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", fromTime)}"
                        } else {
                            // Any other day goes in as is, e.g. day "15" replaces %monthDate%, and
                            // the full "from-to" range is used.
                            val date = baseApplication.getTransForThisKey("Every_monthDate").replace("%monthDate%", dateDay)
                            "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", "$fromTime-$toTime")}"
                        }
                    }
                }
                else -> ""
            }
        }
        else -> {
            // Cleaning and untyped orders take their date from serviceInfo in the ISO pattern and
            // show only the start time; monthly and other frequencies give an empty string.
            val frequency = orderItem.scheduling.schedulingType
            val fromTime = orderItem.scheduling.deliveryHours.from
            val deliveryDate = orderItem.serviceInfo.deliveryDate
            when (frequency) {
                FrequencyItem.ITEM_ONCE.id -> {
                    val date = deliveryDate.convertDateFromEnglish("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE, dd MMMM", Locale.forLanguageTag(baseApplication.accountLanguage))
                    "$date ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", fromTime)}"
                }
                FrequencyItem.ITEM_WEEKLY.id -> {
                    val weekDay = deliveryDate.convertDateFromEnglish("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE", Locale.forLanguageTag(baseApplication.accountLanguage))
                    "${baseApplication.getTransForThisKey("Every_weekDay").replace("%weekDay%", weekDay)} ${baseApplication.getTransForThisKey("Cleaning_summary_time").replace("%time%", fromTime)}"
                }
                else -> ""
            }
        }
    }

    /**
     * For temporary disabling, one-off orders always get the disable label, while recurring orders
     * switch between enable and disable by the disabled flag.
     */
    fun getActionTitle(actionType: ActionType): String = if (actionType == ActionType.TYPE_DISABLE_TEMPORARILY) {
        when (orderItem.scheduling.schedulingType) {
            FrequencyItem.ITEM_ONCE.id -> baseApplication.getTransForThisKey("Scheduled_order_option_disable")
            else -> when (orderItem.disabled) {
                true -> baseApplication.getTransForThisKey("Scheduled_order_option_enable")
                false -> baseApplication.getTransForThisKey("Scheduled_order_option_disable")
            }
        }
    } else if (actionType == ActionType.TYPE_RATE_ORDER) {
        // Re-rate only when a rating exists with userCanceledRating false; a null rating or a
        // cancelled one keeps the action's default title.
        if (orderItem.userRating?.userCanceledRating == false)
            baseApplication.getTransForThisKey("Order_history_menu_rerate_order")
        else
            baseApplication.getTransForThisKey(actionType.title)
    } else if (actionType == ActionType.TYPE_CONTACT) {
        // Contact and add/remove use type-specific keys for cleaning and scheduled orders
        // respectively; every other action uses its own title key.
        if (orderType == OrderType.TYPE_CLEANING) baseApplication.getTransForThisKey("call_cleaning_service")
        else baseApplication.getTransForThisKey(actionType.title)
    } else if (actionType == ActionType.TYPE_ADD_REMOVE_ITEM) {
        if (orderType == OrderType.TYPE_SCHEDULED) baseApplication.getTransForThisKey("scheduled_order_option_add_remove")
        else baseApplication.getTransForThisKey(actionType.title)
    } else {
        baseApplication.getTransForThisKey(actionType.title)
    }

    /**
     * Disabled orders show the disabled label. Otherwise the text comes from status and deliveras,
     * and a non-null deliveryStatus overrides it through the key "<lowercased
     * deliveryStatus>_title".
     */
    fun getStatusText(): String {
        var statusText = if (orderItem.disabled) {
            baseApplication.getTransForThisKey("Cleaning_status_disabled")
        } else {
            ParseUtils.getOrderStatusText(orderItem.status, orderItem.deliveras, 0, baseApplication)
                .also {
                    // Runs after the text is computed, so that lookup still sees the null status;
                    // later calls such as isClosed see "New".
                    if (orderItem.status == null)
                        orderItem.status = "New"
                }
        }
        if (!orderItem.disabled) {
            orderItem.deliveryStatus?.let { statusText = baseApplication.getTransForThisKey("${it.lowercase(Locale.getDefault())}_title") }
        }
        return statusText
    }

    /**
     * Gives an empty string when the tip state is hidden.
     */
    fun getTipButtonTitle(): String = when (getTipState()) {
        TIP_STATE_SHOW_GIVE_TIP_BUTTON -> {
            baseApplication.getTransForThisKey("order_history_giveTip_btnTitle")
        }
        TIP_STATE_SHOW_VIEW_ORDER_BUTTON -> {
            baseApplication.getTransForThisKey("order_history_viewTip_btnTitle")
        }
        else -> ""
    }

    /**
     * Every frequency other than once counts as recurring.
     */
    fun isRecurring(): Boolean = orderItem.scheduling.schedulingType != FrequencyItem.ITEM_ONCE.id

    /**
     * Closed if the status text equals "Canceled", the delivery status is "Delivered", or the raw
     * status is anything outside Assigned, New and Completed. For example, a null status counts as
     * closed until getStatusText has set it to "New".
     */
    fun isClosed(): Boolean = ParseUtils.getOrderStatusText(orderItem.status, orderItem.deliveras, 0, baseApplication) == "Canceled" ||
            orderItem.deliveryStatus ==
            "Delivered" ||
            when (orderItem.status) {
                "Assigned", "New", "Completed" ->
                    false
                else -> true
            }

    fun isCompleted(): Boolean = orderItem.status == "Completed"

    fun canGiveTip(): Boolean = getTipState() == TIP_STATE_SHOW_GIVE_TIP_BUTTON

    /**
     * Only the "UserCanceled" status or a past next event counts here.
     */
    fun isCancelledOrExpired(): Boolean = orderItem.status == "UserCanceled" || isNextEventPast()

    /**
     * Compared only through getTipState; beyond being distinct, their values have no use in this
     * class.
     */
    companion object {
        private const val TIP_STATE_HIDE_BUTTON = -1
        private const val TIP_STATE_SHOW_GIVE_TIP_BUTTON = 1
        private const val TIP_STATE_SHOW_VIEW_ORDER_BUTTON = 2
    }
}
