package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Model class that holds the API response when getting time slots
 */
data class CleaningSessionHoursResponse(
        /**
         * list that holds all the available time slots
         */
        @SerializedName("result")
        val sessionHoursList: List<SessionHours>? = emptyList()
)
