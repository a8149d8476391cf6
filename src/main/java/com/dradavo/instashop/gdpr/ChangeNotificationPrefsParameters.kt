/*
 * Request body carrying the user's push and email consent choices, device info and an anonymous
 * flag. Gson writes each field under the JSON name in its @SerializedName. Every field is
 * nullable, so any of them may be left unset.
 */
package com.dradavo.instashop.gdpr

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

data class ChangeNotificationPrefsParameters(@Expose
                                             @SerializedName("gdprPushConsent") var pushConsent: Boolean?,
                                             @Expose
                                             @SerializedName("gdprEmailConsent") var emailConsent: Boolean?,
                                             @Expose
                                             @SerializedName("systemInfo") val systemInfo: SystemInfo?,
                                             @Expose
                                             @SerializedName("isAnonymous") var isAnonymous: Boolean?)
