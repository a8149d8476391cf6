package com.dradavo.instashop.models.requests

import com.google.gson.annotations.SerializedName

/**
 * Where a basket item was added from, e.g. "userDocuments".
 */
data class BasketItemSource(
    @SerializedName("source") val source: String? = null
)
