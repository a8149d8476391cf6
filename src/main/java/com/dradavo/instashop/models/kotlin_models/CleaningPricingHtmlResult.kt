package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Model class that holds data when we retrieve the pricing for the cleaning service
 */
data class CleaningPricingHtmlResult(
        /**
         * header of the table in html format
         */
        @SerializedName("header")
        val header: String? = null,
        /**
         *  bottom part of pricing details as html string
         */
        @SerializedName("footer")
        val footer: String? = null,
        /**
         * body of the table in html format
         */
        @SerializedName("body")
        val body: List<String>? = emptyList()
)
