/*
 * Request body asking for cleaning session hours for one delivery address, client and date.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CleaningSessionHoursParameters(
        @SerializedName("deliveryDetailsId")
        private val deliveryDetailsId: String? = null,
        @Expose
        @SerializedName("clientId")
        private val clientId: String? = null,
        @Expose
        @SerializedName("date")
        private val date: String? = null
)
