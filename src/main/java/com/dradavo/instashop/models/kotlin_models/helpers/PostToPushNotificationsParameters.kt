/*
 * Gson-mapped request body naming one push notification by id, with optional system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class PostToPushNotificationsParameters(
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null,
    @SerializedName("pushNotificationId") val pushNotificationId: String? = null
)
