package com.dradavo.instashop.utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.dradavo.instashop.BaseApplication
import com.google.gson.JsonObject
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Small helpers shared by screens: clicks that ignore repeats, price text, and the stored
 * config and location objects.
 */
object AppUtils {

    private const val CLICK_INTERVAL_MS = 1000L

    /** Runs action on click, ignoring clicks within a second of the last one handled. */
    fun setSafeOnClickListener(view: View, action: () -> Unit) {
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = now
                action()
            }
        }
    }

    fun setOnSafeClickListener(view: View, action: () -> Unit) = setSafeOnClickListener(view, action)

    fun setDebouncedClickListener(view: View, action: () -> Unit) = setSafeOnClickListener(view, action)

    fun setDebouncedClick(view: View, action: () -> Unit) = setSafeOnClickListener(view, action)

    fun setRefreshAction(view: View, action: () -> Unit) = setSafeOnClickListener(view, action)

    /** The amount in the currency's format with the given number of decimals. */
    fun formatPrice(amount: Double, currencyCode: String?, decimals: Int, app: BaseApplication): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            currencyCode?.let { currency = Currency.getInstance(it) }
            minimumFractionDigits = decimals
            maximumFractionDigits = decimals
        }
        return formatter.format(app.roundPrice(amount))
    }

    /** The app config the server sent, or an empty object before it arrived. */
    fun getAppSettings(context: Context): JsonObject =
        (context.applicationContext as BaseApplication).appSettings ?: JsonObject()

    fun getLocalConfig(context: Context): JsonObject = getAppSettings(context)

    /** The device location details (country, countryCode, city ...), or an empty object. */
    fun getLocationData(context: Context): JsonObject =
        (context.applicationContext as BaseApplication).gpsInfo ?: JsonObject()

    fun getLocationInfo(context: Context): JsonObject = getLocationData(context)

    fun getCountryInfo(context: Context): JsonObject = getLocationData(context)
}
