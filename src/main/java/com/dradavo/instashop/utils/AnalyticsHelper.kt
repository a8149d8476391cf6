package com.dradavo.instashop.utils

import android.content.Context
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties

/**
 * Sends events and user attributes to Braze for the current user.
 */
class AnalyticsHelper(private val context: Context) {

    fun track(eventName: String, properties: BrazeProperties?) {
        Braze.getInstance(context).logCustomEvent(eventName, properties)
    }

    /** Stores the value as a custom attribute of the current Braze user. */
    fun saveString(key: String, value: String?) {
        Braze.getInstance(context).currentUser?.setCustomUserAttribute(key, value ?: "")
    }
}
