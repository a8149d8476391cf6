package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Helper model class that holds information about the location of the delivery driver and the estimated duration details
 */
data class DriverLocationHelper(
        /**
         * location of the driver
         */
        @SerializedName("location")
        var location: Location? = null,
        /**
         * status of the location service
         */
        @SerializedName("status")
        var status: String? = null,
        /**
         * estimated duration details
         */
        @SerializedName("durationDetails")
        var durationDetails: DurationDetails? = null
)
