package com.dradavo.instashop.models.requests

import com.dradavo.instashop.feature.fashion.network.response.ProductImage
import com.google.gson.annotations.SerializedName

/**
 * A cart entry's product images, stored as JSON with the entry.
 */
data class ProductImagesPayload(
    @SerializedName("images") val images: List<ProductImage?>? = null
)
