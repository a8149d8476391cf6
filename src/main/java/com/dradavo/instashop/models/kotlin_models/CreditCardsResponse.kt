package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

/**
 * Model class that holds the API response
 */
data class CreditCardsResponse(
        /**
         * list with user's available credit cards
         */
        @SerializedName("result")
        val creditCardsResult: List<CreditCardsResult>? = emptyList()
)
