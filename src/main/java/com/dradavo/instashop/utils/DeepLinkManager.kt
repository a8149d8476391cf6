/*
 * Turns incoming Firebase dynamic links and push-notification payloads into entries in the private
 * "MY_GLOBAL_SETTINGS" shared preferences. A dynamic link, or a notification carrying
 * "dynamicLinkUrlAndroid", is stored under "mDeepLink" and also handed to
 * EventManager.parseLinkPath, so later screen-view events carry its source. Other notification
 * payloads go through a fixed priority chain of key checks, and only the first matching branch
 * writes anything. Both methods are static and keep no fields; all lasting state lives in the
 * preferences file, written asynchronously with apply().
 */
package com.dradavo.instashop.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class DeepLinkManager {
    companion object {
        @JvmStatic
        fun handleDynamicLink(context: Context, pendingDynamicLinkData: PendingDynamicLinkData?) {
            // A null link only logs; nothing is stored and EventManager.lastEventSource keeps
            // whatever value it already had.
            if (pendingDynamicLinkData != null) {
                val deepLink = pendingDynamicLinkData.link
                Timber.tag("DeepLink").d("DeepLinkManager onSuccess: %s", deepLink)
                val strDeepLink = deepLink.toString()
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putString("mDeepLink", strDeepLink)
                // The link is persisted before parsing, so a stored deep link exists even if
                // parseLinkPath later fails to find a known link kind.
                editor.apply()
                EventManager.parseLinkPath(strDeepLink)
            } else {
                Timber.tag("DeepLink").d(" DeepLinkManager pendingDynamicLinkData is null")
            }
        }

        /**
         * The custom payload keys are tested in a fixed order and only the first match is acted
         * on, so a payload holding both "dynamicLinkUrlAndroid" and "trackOrderId" stores just the
         * deep link. The plain "alert" fallback at the end runs only when no custom branch
         * matched, including when customNotification is null.
         */
        @JvmStatic
        fun handleNotificationData(
            context: Context,
            nativeNotification: JSONObject?,
            customNotification: JSONObject?
        ) {
            // One editor serves whichever branch runs; each branch calls apply() itself, so a
            // payload matching no branch writes nothing.
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // This branch mirrors handleDynamicLink: it stores the URL under the same "mDeepLink"
            // key and updates the analytics event source.
            if (customNotification != null && customNotification.has("dynamicLinkUrlAndroid")) {
                try {
                    val dynamicLinkUrlAndroid: String =
                        customNotification.getString("dynamicLinkUrlAndroid")
                    editor.putString("mDeepLink", dynamicLinkUrlAndroid)
                    editor.apply()
                    EventManager.parseLinkPath(dynamicLinkUrlAndroid)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && customNotification.has("substitution")) {
                try {
                    val showToUserSubstitutes: String =
                        customNotification.getString("substitution")
                    editor.putString(
                        "SHOW_THIS_ORDER_SUBTITUTES_TO_USER",
                        showToUserSubstitutes
                    )
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && nativeNotification != null && customNotification.has(
                    "coupons"
                ) && nativeNotification.has("scratchText")
            ) {
                try {
                    // "receipt" is read without a has() check; if it is missing, getString throws
                    // before any put, so this branch stores nothing.
                    val receipt: String = nativeNotification.getString("receipt")
                    val scratchTextValue: String =
                        nativeNotification.getString("scratchText")
                    val couponList: String = customNotification.getString("coupons")
                    editor.putString(
                        "ADDED_USER_TO_THIS_COUPON",
                        couponList
                    )
                    editor.putString("SCRATCH_TEXT", scratchTextValue)
                    editor.putString("READ_THIS_PUSH", receipt)
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && customNotification.has("failedonlineorder")) {
                try {
                    val failedOnlineOrderId: String =
                        customNotification.getString("failedonlineorder")
                    editor.putString("FAILED_ONLINE_ORDER", failedOnlineOrderId)
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && customNotification.has("trackOrderId")) {
                try {
                    val orderIdToTrack: String =
                        customNotification.getString("trackOrderId")
                    editor.putString("TRACK_THIS_ORDER", orderIdToTrack)
                    // The message defaults to an empty string when "alert" is absent or
                    // unreadable, so TRACK_THIS_ORDER_MESSAGE is written together with every
                    // tracked order id.
                    var message = ""
                    if (nativeNotification != null && nativeNotification.has("alert")) {
                        try {
                            message = nativeNotification.getString("alert")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    editor.putString(
                        "TRACK_THIS_ORDER_MESSAGE",
                        message
                    )
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && nativeNotification != null && nativeNotification.has(
                    "receipt"
                ) && customNotification.has("coupons")
            ) {
                try {
                    val receipt: String = nativeNotification.getString("receipt")
                    val couponIds: String = customNotification.getString("coupons")
                    editor.putString("READ_THIS_PUSH", receipt)
                    // Coupon ids are written to the same ADDED_USER_TO_THIS_INSTAPOINTS key that
                    // the "instapoints" branch uses, so each such push replaces the previous
                    // value.
                    editor.putString("ADDED_USER_TO_THIS_INSTAPOINTS", couponIds)
                    editor.apply()
                } catch (ignore: Exception) {
                }
            } else if (customNotification != null && nativeNotification != null && nativeNotification.has(
                    "receipt"
                ) && customNotification.has("instapoints")
            ) {
                try {
                    val receipt: String = nativeNotification.getString("receipt")
                    val instaPointsIds: String =
                        customNotification.getString("instapoints")
                    editor.putString("READ_THIS_PUSH", receipt)
                    editor.putString(
                        "ADDED_USER_TO_THIS_INSTAPOINTS",
                        instaPointsIds
                    )
                    editor.apply()
                } catch (ignore: Exception) {
                }
            } else if (customNotification != null && customNotification.has("qaReview")) {
                try {
                    val qaOrderId: String = customNotification.getString("qaReview")
                    editor.putString("SHOW_THIS_QA_RATING_TO_USER", qaOrderId)
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (customNotification != null && customNotification.has("orderReview")) {
                try {
                    val orderId: String = customNotification.getString("orderReview")
                    editor.putString("SHOW_THIS_ORDER_TO_USER", orderId)
                    editor.apply()
                } catch (ignore: Exception) {
                }
            } else if (customNotification != null && customNotification.has("serviceReview")) {
                try {
                    val serviceId: String = customNotification.getString("serviceReview")
                    editor.putString("SHOW_THIS_SERVICE_TO_USER", serviceId)
                    editor.apply()
                } catch (ignore: Exception) {
                }
            } else if (customNotification != null && customNotification.has("appRating")) {
                try {
                    var message = ""
                    if (nativeNotification != null && nativeNotification.has("alert")) {
                        try {
                            message = nativeNotification.getString("alert")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    // org.json getBoolean accepts a JSON boolean or the strings "true"/"false";
                    // any other value throws, which skips apply() and leaves every put in this
                    // branch unsaved.
                    editor.putBoolean(
                        "SHOW_REVIEW_POPUP_TO_USER",
                        customNotification.getBoolean("appRating")
                    )
                    // Empty when the native payload has no readable "alert", so the popup can
                    // still be flagged without text.
                    editor.putString("SHOW_THIS_MESSAGE_TO_USER", message)
                    editor.apply()
                } catch (ignore: Exception) {
                }
            } else if (nativeNotification != null && nativeNotification.has("alert")) {
                try {
                    val messageToUser: String = nativeNotification.getString("alert")
                    editor.putString("SHOW_THIS_MESSAGE_TO_USER", messageToUser)
                    editor.apply()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
