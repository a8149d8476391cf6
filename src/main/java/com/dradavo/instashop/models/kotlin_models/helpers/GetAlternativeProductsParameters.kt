/*
 * Carries the paging and filter arguments for an alternative-products lookup. Page and limit sit
 * beside a required client id and optional order, product and SystemInfo values. Each property is
 * bound to a fixed JSON key through SerializedName.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

/**
 * fetchCustomOptions is an Int, not a Boolean. Page and limit are taken without any range check.
 * Both productIdToFetchSubs and productIdsToFetch may be null.
 */
data class GetAlternativeProductsParameters(
    @SerializedName("page")
    private val page: Int,
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("clientId")
    private val clientId: String,
    @SerializedName("orderId")
    private val orderId: String?,
    @SerializedName("fetchCustomOptions")
    private val fetchCustomOptions: Int,
    @SerializedName("productIdToFetchSubs")
    private val productIdToFetchSubs: String?,
    @SerializedName("showDisabledProducts")
    private val showDisabledProducts: Boolean,
    @SerializedName("productIdsToFetch")
    private val productIdsToFetch: List<String>?,
    @SerializedName("systemInfo")
    private val systemInfo: SystemInfo?
)
