/*
 * Request body for booking a cleaning service, written to JSON by Gson under the given key names.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CleaningServiceRequestParameters(
        @SerializedName("systemInfo")
        private val systemInfo: SystemInfo? = null,
        @Expose
        @SerializedName("cleaners")
        private val cleaners: String? = null,
        @Expose
        @SerializedName("hours")
        private val hours: String? = null,
        @Expose
        @SerializedName("clientId")
        private val clientId: String? = null,
        @Expose
        @SerializedName("deliveryDetailsId")
        private val deliveryDetailsId: String? = null,
        @Expose
        @SerializedName("date")
        private val date: JsonObject? = null,
        @Expose
        @SerializedName("cleaningMaterials")
        private val cleaningMaterials: String? = null)
