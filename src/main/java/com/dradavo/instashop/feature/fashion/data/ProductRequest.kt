package com.dradavo.instashop.feature.fashion.data

import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

/**
 * Body of the product details call.
 */
data class ProductRequest(
    val productId: String,
    val forFetchingSelectedStoreInfo: SystemInfo? = null,
    val clientId: String? = null,
)
