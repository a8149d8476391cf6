/*
 * Holds one error report for Gson, with each property written under the JSON key named in its
 * @SerializedName annotation.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only os and appName have non-null defaults, so a report built without arguments carries just
 * those two values; all other fields stay null unless passed by name.
 */
data class ErrorLoggerV2(
    @SerializedName("os")
    val os: String = "android",
    @SerializedName("appName")
    val appName: String = "InstaShop",
    @SerializedName("parameters")
    val parameters: JSONObject? = null,
    @SerializedName("user")
    val user: String? = null,
    @SerializedName("installation")
    val installation: String? = null,
    @SerializedName("comments")
    val comments: List<Any>? = null,
    @SerializedName("errorDescription")
    val errorDescription: String? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("userHistoryPath")
    val userHistoryPath: JSONArray? = null,
    @SerializedName("systemInfo")
    val systemInfo: SystemInfo? = null
)
