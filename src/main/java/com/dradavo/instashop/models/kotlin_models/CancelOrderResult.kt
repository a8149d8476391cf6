package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Model class that holds result after canceling the order
 */
data class CancelOrderResult(
        /**
         * result if order is successfully canceled
         */
        @SerializedName("canceled")
        val canceled: Boolean? = false,
        /**
         * error in case of an error
         */
        @SerializedName("error")
        val error: String? = null,
        /**
         * error message in case of an error
         */
        @SerializedName("errorMsg")
        val errorMsg: String? = null,
        /**
         * success message in case of successfully canceling order
         */
        @SerializedName("successMsg")
        val successMsg: String? = null,
        @SerializedName("reason")
        val reason: String? = null,
        /**
         * order creation time
         */
        @SerializedName("orderTime")
        val orderTime: Long? = null,
        /**
         * current time
         */
        @SerializedName("now")
        val now: Long? = null
)
