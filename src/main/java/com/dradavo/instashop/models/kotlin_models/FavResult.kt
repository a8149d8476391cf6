/*
 * Carries parsed favorites as products together with their categories, both lists nullable.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

data class FavResult(
    @SerializedName("favorites")
    @Expose
    var favorites: List<CategoryDataProduct>? = null,

    @SerializedName("categories")
    @Expose
    var categories: List<Category>? = null
)
