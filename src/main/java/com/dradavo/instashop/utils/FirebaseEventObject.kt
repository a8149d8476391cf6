/*
 * Builds Firebase Analytics event bundles and logs them as screen_opened and purchase events.
 * logScreenOpened first saves the screen name, deep link and instance id in the companion fields,
 * and createScreenBundle then reads them. Those fields therefore carry the last logged screen into
 * every later bundle. logPurchase starts from that same screen bundle and adds order, coupon, shop
 * and address values before logging it. User and delivery details come from a FirebaseEventManager
 * built on each call, and location fields come from AddressInfo.
 */
package com.dradavo.instashop.utils

import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradavo.instashop.models.kotlin_models.helpers.SubmitOrderParameters
import com.dradavo.instashop.models.pojo_models.Client

class FirebaseEventObject{
    companion object {

        /**
         * State shared by every caller in the process. Each logScreenOpened call overwrites it,
         * and every later bundle reads it, purchase bundles included.
         */
        var screenName = ""
        var deepLink : String? = null
        var firebaseInstanceId: String? = null

        /**
         * Optional values are put only when non-null, so a missing key means the value was absent.
         * screenName, screenType, adjustAdid and userLoggedIn are always put.
         */
        @JvmStatic
        fun createScreenBundle(application: Application) : Bundle {

            val helper = FirebaseEventManager(application)

            return Bundle().apply {
                putString("screenName",screenName)
                putString("screenType", mapScreenToCategory(screenName))
                firebaseInstanceId?.let{ putString("firebaseInstanceId",it) }

                putString("adjustAdid", Adjust.getAdid())
                deepLink?.let{putString("deepLink",it)}

                helper.userIdentifier?.let { putString("customerCode",it) }
                putString("userLoggedIn",helper.isLoggedOut.toString())


                // Latitude and longitude are put whenever a delivery details name exists. Each
                // text field is skipped on its own when AddressInfo returns null for it.
                helper.deliveryDetailsName?.let {
                    val addressInfo = AddressInfo(application,it)
                    addressInfo.getAddressLine()?.let { putString("locationAddress",it) }
                    addressInfo.getPostalCode()?.let { putString("locationArea",it) }
                    addressInfo.getLocality()?.let { putString("locationCity",it) }
                    addressInfo.getCountryCode()?.let { putString("locationCountry",it) }
                    putDouble("locationLat",addressInfo.latitude)
                    putDouble("locationLon",addressInfo.longitude)
                }
            }

        }

        /**
         * The fields are assigned before createScreenBundle runs so the bundle describes this
         * screen. A null link or instanceId clears the earlier value instead of keeping it.
         */
        @JvmStatic
        fun logScreenOpened(application: Application, screenName: String, link: String?, instanceId: String?){

            this.screenName = screenName
            deepLink = link
            firebaseInstanceId = instanceId

            FirebaseAnalytics.getInstance(application)
                .logEvent(
                    "screen_opened",
                    createScreenBundle(application)
                )
        }

        /**
         * Keys put here replace same-named keys from the screen bundle. For example, customerCode
         * is put again, and location keys are replaced only when the order has a
         * deliveryDetailsId. Without one, the screen's location keys stay in the bundle.
         */
        @JvmStatic
        fun logPurchase(
            application: Application,
            orderId: String?,
            orderPrice: Int?,
            shop: Client?,
            submitOrderBody: SubmitOrderParameters?
        ) {
            val helper = FirebaseEventManager(application)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            val purchaseBundle = createScreenBundle(application).apply {
                orderPrice?.let { putInt("cartValue",it) }

                // couponValue is taken from sumValue even when describeUsedInstapoints returns
                // null, so a value can appear without a coupon name.
                submitOrderBody?.usedInstapoints?.let { instapoints ->
                    helper.describeUsedInstapoints(instapoints)?.let { putString("coupon",it) }
                    instapoints.sumValue?.let{putDouble("couponValue",it)}
                }
                helper.currentGenericId?.let { putString( "currencyCode",it) }
                helper.describeDeliveryType(shop)?.let { putString("deliveryProvider",it) }

                putString("expeditionType", "delivery")

                submitOrderBody?.deliveryDetailsId?.let{
                    val addressInfo = AddressInfo(application,it)
                    addressInfo.getAddressLine()?.let { putString("locationAddress",it) }
                    addressInfo.getPostalCode()?.let { putString("locationArea",it) }
                    addressInfo.getLocality()?.let { putString("locationCity",it) }
                    addressInfo.getCountryCode()?.let { putString("locationCountry",it) }
                    putDouble("locationLat",addressInfo.latitude)
                    putDouble("locationLon",addressInfo.longitude)
                }
                submitOrderBody?.payment?.let{putString("orderPaymentMethod",it)}
                putString("orderPickup","false")
                // orderPreorder is true whenever scheduling is set. shopPreorder also needs the
                // shop's operational status to be closed, and it is left out entirely when that
                // status is null.
                putString("orderPreorder", if (submitOrderBody?.scheduling != null) "true" else "false")

                shop?.clientStatus?.operationalStatus?.let{
                    putString("shopPreorder", if(it.closed && submitOrderBody?.scheduling != null) "true" else "false")
                }

                orderId?.let { putString("transactionId",it) }
                helper.userIdentifier?.let{putString("customerCode", it)}
                helper.appSessionValue?.let{putInt("deliveryTime",it.toInt())}
                submitOrderBody?.objectId?.let{putString("shopCode",it)}
                // When userVisitCount is present, both userTotalOrders and transactionType
                // "reorder" are put; otherwise neither key exists.
                helper.userVisitCount?.let{putInt("userTotalOrders",it.toInt()); putString("transactionType","reorder")}
                shop?.let { putString("shopPaymentMethods",helper.describePaymentMethods(it)) }
                helper.describeMapKeys(shop?.businessType)?.let{putString("shopType",it)}
                // Both a null shop and a null or false deal give "false".
                putString("shopWithOffer", if (shop?.deal == true) "true" else "false")
            }

            firebaseAnalytics.logEvent("purchase", purchaseBundle)
        }
    }
}
