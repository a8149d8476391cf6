/*
 * Groups independent helpers used across the app. They cover minimum-order value selection, a
 * location JSON read from preferences, and turning selected product options into a saved cart
 * entry. They also handle currency formatting, card brand detection by number prefix, analytics
 * logging, a debounced click listener, an intro flag and order summary assembly. None of them
 * keeps state, except the per-instance click time held by OnSingleClickListener. Each one reads or
 * writes BaseApplication, SharedPreferences, the cart repository or Firebase through its
 * arguments.
 */
package com.dradavo.instashop.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.SharedPreferenceWrapper
import com.dradavo.instashop.cart.data.AmountModel
import com.dradavo.instashop.cart.data.CleanersModel
import com.dradavo.instashop.cart.data.CleaningDetailsModel
import com.dradavo.instashop.cart.data.CleaningMaterialsModel
import com.dradavo.instashop.cart.data.FrequencyModel
import com.dradavo.instashop.cart.data.HoursModel
import com.dradavo.instashop.cart.data.DeliveryModel
import com.dradavo.instashop.cart.data.OrderSummaryHelper
import com.dradavo.instashop.cart.data.OrderSummaryModel
import com.dradavo.instashop.cart.data.OrderType
import com.dradavo.instashop.database.entry.CartEntry
import com.dradavo.instashop.extensions.isQuantityItem
import com.dradavo.instashop.extensions.isSelected
import com.dradavo.instashop.models.pojo_models.Group
import com.dradavo.instashop.repositories.CartRepositoryV2
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

object KotlinUtils {

    /**
     * A non-zero shop minimum wins. Otherwise, when minOrderVals and freeShipFromOrderValue are
     * both non-zero, the result is their mean passed through roundTo with 1; for example, 20 and
     * 50 average to 35.0. If either value is zero or missing, the result is null. The mean is
     * computed first, so a non-numeric string in either argument throws NumberFormatException even
     * when shopMinOrderVal would have been returned.
     */
    fun resolveValue(minOrderVals:String?,freeShipFromOrderValue:String?,shopMinOrderVal:String?, baseApplication: BaseApplication):String?{
        val shopMinOrder = ((freeShipFromOrderValue?.toDouble() ?: 0.0) + (minOrderVals?.toDouble()
            ?: 0.0)) / 2
        val freeShippingValue = BaseApplication.roundTo(shopMinOrder, 1)


        return when {
            // A non-null but zero shopMinOrderVal falls through to the same averaged value as a
            // null one.
            shopMinOrderVal != null -> when {
                baseApplication.isNonZeroValue(shopMinOrderVal) -> {
                    shopMinOrderVal.toString()
                }
                baseApplication.isNonZeroValue(minOrderVals) && baseApplication.isNonZeroValue(freeShipFromOrderValue) -> {
                    freeShippingValue.toString()
                }
                else -> null
            }
            baseApplication.isNonZeroValue(minOrderVals) && baseApplication.isNonZeroValue(freeShipFromOrderValue) -> {
                freeShippingValue.toString()
            }
            else -> null
        }
    }

    /**
     * Each value is copied from stored preferences as is, so whatever getString or getFloat return
     * for a missing key goes straight into the JSON. The timezone is the id of the device's
     * default Calendar zone at call time.
     */
    fun getLocationJson(baseApplication: BaseApplication): JsonObject {
        val sharedPreferenceWrapper = SharedPreferenceWrapper.with(baseApplication)

        val clientLocation = JsonObject()
        clientLocation.addProperty("country", sharedPreferenceWrapper.getString("country"))
        clientLocation.addProperty("countryCode", sharedPreferenceWrapper.getString("ipCountryCode"))
        clientLocation.addProperty("city", sharedPreferenceWrapper.getString("city"))
        clientLocation.addProperty("region", sharedPreferenceWrapper.getString("region"))
        clientLocation.addProperty("ip", sharedPreferenceWrapper.getString("IP"))
        clientLocation.addProperty("isp", sharedPreferenceWrapper.getString("ISP"))
        clientLocation.addProperty("latitude", sharedPreferenceWrapper.getFloat("userLatitude"))
        clientLocation.addProperty("longitude", sharedPreferenceWrapper.getFloat("userLongitude"))
        clientLocation.addProperty("timezone", Calendar.getInstance().timeZone.id)
        return clientLocation
    }

    /**
     * Groups that are quantity items are skipped. Each selected option in the other groups becomes
     * a JSON object, which is added to the array as a string. selectedOptionGroups therefore holds
     * an array of JSON-encoded strings, not nested objects, and stays unset when nothing is
     * selected.
     */
    fun addCartEntry(
        clientID: String,
        productID: String,
        quantity: Int,
        groups: List<Group>?,
        baseApplication: BaseApplication
    ) {
        val cartEntry = CartEntry().apply {
            productId = productID
            this.quantity = quantity
            clientId = clientID
        }

        val selectedOptionGroups = JsonArray()

        groups?.forEach {
            // return@forEach skips only this group, acting like continue.
            if (it.isQuantityItem) return@forEach

            it.options?.forEach { option ->
                if (option.isSelected()) {
                    JsonObject().apply {
                        addProperty("productOptionId", option.productOptionId)
                        addProperty("parentId", it.groupId)
                        addProperty("price", option.price)
                        addProperty("inputLimit", option.inputLimit)
                        // inputType and textValue are added only when present, while price and
                        // inputLimit are always added.
                        option.inputType?.let { inputType -> addProperty("inputType", inputType) }
                        option.inputText?.let { inputText ->
                            addProperty("textValue", inputText)
                        }
                    }.also { jsonObject ->
                        selectedOptionGroups.add(jsonObject.toString())
                    }
                }
            }
        }

        if (selectedOptionGroups.size() > 0) {
            cartEntry.selectedOptionGroups = selectedOptionGroups.toString()
        }

        CartRepositoryV2(baseApplication).saveCartItem(cartEntry)
    }

    /**
     * Uses the default locale's currency pattern with the given code, or the locale's own currency
     * when the code is null or empty. Whole amounts show no decimals: 12.0 formats with 0 fraction
     * digits, while 12.5 with maxFraction 2 keeps up to two. Currency.getInstance throws
     * IllegalArgumentException for an unknown code.
     */
    fun formatCurrency(price: Double, currencyCode: String?,maxFraction:Int): String {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = if (!currencyCode.isNullOrEmpty()) Currency.getInstance(currencyCode) else Currency.getInstance(
            Locale.getDefault())
        format.maximumFractionDigits = if ((price % 1) != 0.0) maxFraction else 0
        return format.format(price)
    }

    private fun isVisa(text: String) = text.take(1) == "4"

    private fun isMasterCard(text: String) : Boolean {
        // toIntOrNull turns a non-numeric prefix such as "5a" into false instead of throwing.
        // Input shorter than two characters gives one digit, such as 5, which is outside 51..55.
        val firstTwoDigits = text.take(2).toIntOrNull() ?: return false
        return firstTwoDigits in 51..55
    }

    private fun isDinersClub(text: String) : Boolean {
        val firstTwoDigits = text.take(2)
        return firstTwoDigits == "36" || firstTwoDigits == "38"
    }

    private fun isDiscover(text: String) = text.take(4) == "6011" || text.take(2) == "65"

    private fun isAmex(text: String) : Boolean {
        val firstTwoDigits = text.take(2)
        return firstTwoDigits == "34" || firstTwoDigits == "37"
    }

    /**
     * Checks run in this order and the first match wins. Only leading characters are compared, so
     * separators must already be removed. An empty string matches nothing and returns null.
     */
    fun getCardIconRes(cleanCreditCardNumber: String): Int? {
        return when {
            isVisa(cleanCreditCardNumber) -> R.drawable.visa
            isMasterCard(cleanCreditCardNumber) -> R.drawable.mastercard
            isDinersClub(cleanCreditCardNumber) -> R.drawable.diners_club
            isDiscover(cleanCreditCardNumber) -> R.drawable.discover
            isAmex(cleanCreditCardNumber) -> R.drawable.american_express
            else -> null
        }
    }

    fun logSelectContent(context: Context,bundle: Bundle){
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "select_content",
                bundle
            )
    }

    /**
     * Each listener gets its own OnSingleClickListener, so taps within three seconds of its last
     * accepted tap are ignored. As a member extension, it can only be called with KotlinUtils in
     * scope, for example inside with(KotlinUtils).
     */
    fun View.setSingleClickListener(block: () -> Unit) {
        setOnClickListener(OnSingleClickListener(block))
    }

    /**
     * Stores showIntro as the long 1 in the MY_GLOBAL_SETTINGS preferences. apply writes to disk
     * in the background, while the in-memory value updates at once.
     */
    fun setIntroShown(baseApplication: BaseApplication) {
        val preferencesEditor: SharedPreferences.Editor? =
            baseApplication.getSharedPreferences("MY_GLOBAL_SETTINGS",
                Context.MODE_PRIVATE
            ).edit()

        preferencesEditor?.apply {
            putLong("showIntro", 1)
            apply()
        }
    }

    /**
     * Delivery is derived from the type unless a delivery title is given; frequency is derived only
     * when none is given.
     */
    fun createOrderSummary(
        type: OrderType,
        amount: AmountModel? = null,
        frequency: FrequencyModel? = null,
        hours: HoursModel? = null,
        cleaners: CleanersModel? = null,
        cleaningMaterials: CleaningMaterialsModel? = null,
        cleaningDetails: CleaningDetailsModel? = null,
        discount: String? = null,
        comments: String? = null,
        deliveryTitle: String? = null,
        baseApplication: BaseApplication
    ) = OrderSummaryModel(
        orderType = type,
        amount = amount,
        delivery = deliveryTitle?.let { DeliveryModel(it) } ?: OrderSummaryHelper(baseApplication).getDeliveryModel(type),
        frequency = frequency ?: OrderSummaryHelper(baseApplication).getFrequencyModel(type),
        hours = hours,
        cleaners = cleaners,
        cleaningMaterials = cleaningMaterials,
        cleaningDetails = cleaningDetails,
        discount = discount,
        comments = comments,
    )

    /*
    * Create a custom click listener to prevent multiple clicks with 3 seconds interval
    * */
    class OnSingleClickListener(
        private val block: () -> Unit,
    ) : View.OnClickListener {
        // Starting at 0 lets the first click through unless the device booted less than three
        // seconds ago.
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            // Blocked clicks do not reset the timer. Only an accepted click updates lastClickTime,
            // so the three-second window is measured from the last click that ran.
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000) return
            lastClickTime = SystemClock.elapsedRealtime()

            block()
        }
    }

}
