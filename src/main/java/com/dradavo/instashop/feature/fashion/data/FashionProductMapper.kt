package com.dradavo.instashop.feature.fashion.data

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * The cart line of a fashion product: its id, title, brand and first image.
 */
fun FashionProduct.toCategoryDataProduct(): CategoryDataProduct = CategoryDataProduct().also {
    it.objectId = id
    it.title = title
    it.brand = brand
    it.imageUrl = images.firstOrNull()?.imageUrl
}
