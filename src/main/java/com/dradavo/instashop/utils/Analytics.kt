/*
 * Gathers the app's analytics calls in one object whose methods Java can call as statics. The
 * screen view methods all pass straight to EventManager.logScreenView, and user identification
 * sets Firebase user properties. Every other method builds a Bundle, often starting from the
 * client's id and name, and logs it as a Firebase event through log. Null numbers are logged as 0,
 * and null strings are put into the Bundle as null.
 */
package com.dradavo.instashop.utils

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dradavo.instashop.models.kotlin_models.CartProductModel
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.Client
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics calls: screen views go through EventManager, the other events are logged to
 * Firebase with what the caller knows about them.
 */
object Analytics {

    /**
     * Fetches the FirebaseAnalytics instance on each call, so callers need nothing beyond a
     * Context.
     */
    private fun log(context: Context, event: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }

    /**
     * Starting Bundle for shop-related events; a null client still yields both keys, with null
     * values.
     */
    private fun clientParams(client: Client?): Bundle = Bundle().apply {
        putString("client_id", client?.getObjectId())
        putString("client_name", client?.getName())
    }

    @JvmStatic
    fun logScreenView(application: Application, screenName: String) = EventManager.logScreenView(application, screenName)

    /**
     * This method and the next two only forward to logScreenView, so all four log the same screen
     * view.
     */
    @JvmStatic
    fun trackScreen(application: Application, screenName: String) = logScreenView(application, screenName)

    @JvmStatic
    fun sendScreenNameEvent(application: Application, screenName: String) = logScreenView(application, screenName)

    /**
     * Logs a screen view named screenName, exactly as logScreenView does.
     */
    @JvmStatic
    fun logEvent(application: Application, screenName: String) = logScreenView(application, screenName)

    @JvmStatic
    fun identifyUser(application: Application, client: Client?) {
        // Sets only the client id property, while setUserProperties also sets source.
        FirebaseAnalytics.getInstance(application).setUserProperty("last_client_id", client?.getObjectId())
    }

    @JvmStatic
    fun setUserProperties(application: Application, client: Client?, source: String?) {
        val analytics = FirebaseAnalytics.getInstance(application)
        analytics.setUserProperty("last_client_id", client?.getObjectId())
        analytics.setUserProperty("source", source)
    }

    @JvmStatic
    fun logSearchResults(application: Application, searchId: String?, resultCount: Int?, query: String?, screen: String?) {
        log(application, FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, Bundle().apply {
            putString("search_id", searchId)
            // A null count is logged as 0, so an unknown count looks the same as no results.
            putInt("result_count", resultCount ?: 0)
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
            putString("screen", screen)
        })
    }

    @JvmStatic
    fun logSearchedShops(application: Application, clients: List<Client>?, query: String?) {
        log(application, FirebaseAnalytics.Event.SEARCH, Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
            putInt("shop_count", clients?.size ?: 0)
        })
    }

    @JvmStatic
    fun logShopImpressions(application: Application, clients: List<Client>?, searchSessionId: String?, query: String?) {
        log(application, FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString("search_session_id", searchSessionId)
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
            // Joins the ids with commas, and a null id leaves an empty slot: shops a, null and b
            // give "a,,b". A null list puts null.
            putString("shop_ids", clients?.joinToString(",") { it.getObjectId() ?: "" })
        })
    }

    @JvmStatic
    fun trackCartAdd(application: Application, cartEntry: Any?, client: Client?, totalAmount: Double?, productName: String?) {
        // Logs the client's id and name, the product name and the total, with 0 when the total is
        // null.
        log(application, FirebaseAnalytics.Event.ADD_TO_CART, clientParams(client).apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, productName)
            putDouble(FirebaseAnalytics.Param.VALUE, totalAmount ?: 0.0)
        })
    }

    @JvmStatic
    fun trackCartEntryUpdate(application: Application, cartEntry: CartProductModel, client: Client?, totalAmount: Double?) {
        log(application, "cart_entry_update", clientParams(client).apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, cartEntry.productId)
            // Logs the entry's product id and its quantity as it stands in the cart entry passed
            // in.
            putInt(FirebaseAnalytics.Param.QUANTITY, cartEntry.quantity)
            putDouble(FirebaseAnalytics.Param.VALUE, totalAmount ?: 0.0)
        })
    }

    @JvmStatic
    fun trackCoupon(application: Application, couponCode: String?, amount: Double?, result: String?, token: String?, phone: String?) {
        log(application, "coupon_applied", Bundle().apply {
            putString(FirebaseAnalytics.Param.COUPON, couponCode)
            putDouble(FirebaseAnalytics.Param.VALUE, amount ?: 0.0)
            putString("result", result)
        })
    }

    @JvmStatic
    fun trackPromoApplied(application: Application, promoCode: String?) {
        log(application, "promo_applied", Bundle().apply { putString(FirebaseAnalytics.Param.COUPON, promoCode) })
    }

    @JvmStatic
    fun trackLogin(application: Application, isFirstLogin: Boolean) {
        // A first login is logged as Firebase's sign_up event, and any later one as login.
        val event = if (isFirstLogin) FirebaseAnalytics.Event.SIGN_UP else FirebaseAnalytics.Event.LOGIN
        log(application, event, Bundle())
    }

    @JvmStatic
    fun trackShoppingListSubmitted(application: Application, client: Client) {
        log(application, "shopping_list_submitted", clientParams(client))
    }

    @JvmStatic
    fun trackOrderTypeSwitch(application: Application, client: Client?, orderType: String?, quantity: Int, paidAmount: Double) {
        log(application, "order_type_switch", clientParams(client).apply {
            putString("order_type", orderType)
            putInt(FirebaseAnalytics.Param.QUANTITY, quantity)
            putDouble(FirebaseAnalytics.Param.VALUE, paidAmount)
        })
    }

    @JvmStatic
    fun trackOrderSubmitted(application: Application, orderId: String?, client: Client?, submitOrderParameters: SubmitOrderParameters?, products: List<*>?, total: Double) {
        log(application, "order_submitted", clientParams(client).apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
            // Logs how many products there are, not the products themselves; a null list counts as
            // 0.
            putInt("item_count", products?.size ?: 0)
            putDouble(FirebaseAnalytics.Param.VALUE, total)
        })
    }
}
