package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client

/**
 * Every field is nullable with a null default, so Gson leaves any key absent from the response as
 * null. Callers must null-check success and the lists.
 */
data class ProductAvailabilityResult (
    @SerializedName("success") @Expose val success: Boolean? = null,
    @SerializedName("messages") @Expose val messages: List<String>? = null,
    @SerializedName("clients") @Expose
    private val clients: List<String?>? = null,
    @SerializedName("clientsObj") @Expose val clientsObj: List<Client>? = null,
    @SerializedName("product") @Expose val product: CategoryDataProduct? = null,
    @SerializedName("substitutes") @Expose val substitutes: List<CategoryDataProduct>? = null
)
