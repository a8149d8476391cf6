/*
 * Builds descriptive strings and values for analytics events from the Client model, the
 * BaseApplication instance and LoginRepository. Each property getter creates a fresh
 * LoginRepository or reads the application on every access, so returned values follow the
 * currently stored data. Construction requires the application to be a BaseApplication.
 */
package com.dradavo.instashop.utils

import android.app.Application
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.UsedInstapoints
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository

class FirebaseEventManager(application: Application) {
    /**
     * The cast throws ClassCastException for any other Application subclass.
     */
    private val application: BaseApplication = application as BaseApplication
    fun describePaymentMethods(client: Client): String {
        // Order is fixed: a client with cash and applePay gives "cash, applePay"; a client with
        // none gives an empty string.
        val paymentMethods: MutableList<String> = ArrayList()
        if (client.cash) paymentMethods.add("cash")
        if (client.creditCards) paymentMethods.add("creditCard")
        if (client.cardReader) paymentMethods.add("cardReader")
        if (client.benefitPay) paymentMethods.add("benefitPay")
        if (client.applePay) paymentMethods.add("applePay")
        return java.lang.String.join(", ", paymentMethods)
    }

    fun describeMapKeys(obj: Any?): String? {
        if (obj == null) return null
        // Only null is handled; a non-map argument throws ClassCastException.
        val map = obj as Map<*, *>
        val str: MutableList<String> = ArrayList()
        try {
            // joinToString already separates with ", ", so the list holds one string; {a=1, b=2}
            // yields "a, b".
            str.add(map.keys.joinToString())
        } catch (ignored: Exception) {
        }
        return java.lang.String.join(", ", str)
    }

    val currentGenericId: String? get() {
        val currentClient =
            LoginRepository(application).loadGenericData() ?: return null
        return "" + currentClient.id
    }

    fun describeDeliveryType(client: Client?): String? {
        return if (client == null) null else if (client.ownDelivery) "shop delivery" else "platform delivery"
    }

    val isLoggedOut: Boolean get() = !application.shouldShowLogin()
    val appSessionValue: Int? get() = application.maxQuantity

    fun describeUsedInstapoints(usedInstapoints: UsedInstapoints): String? {
        val c: JsonObject = usedInstapoints.coupons ?: return null
        // Coupon ids are the JSON object's keys, so {"x1":1,"x2":1} gives "x1, x2".
        val idsStr = c.keySet()
        return if (idsStr != null) java.lang.String.join(", ", idsStr) else null
    }

    val userIdentifier: String? get() = LoginRepository(application).loadUserSessionToken()?.objectId
    val deliveryDetailsName: String? get() {
        val deliveryDetails = application.currentDeliveryDetails
        return deliveryDetails?.objectId
    }
    /**
     * Reports the stored orderCount plus one, so a stored 4 gives 5. Returns null when there is no
     * user or no count.
     */
    val userVisitCount: Int? get() {
        val currentUser = LoginRepository(application).loadUser()
        return if (currentUser?.orderCount != null) {
            currentUser.orderCount!! + 1
        } else null
    }

}
