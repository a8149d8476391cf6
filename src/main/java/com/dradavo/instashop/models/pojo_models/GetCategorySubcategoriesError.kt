package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error object holding a code and an error message.
 */
data class GetCategorySubcategoriesError(
        @SerializedName("code")
        @Expose
        val code: Int? = null,
        @SerializedName("error")
        @Expose
        val errorMessage: String? = null
)
