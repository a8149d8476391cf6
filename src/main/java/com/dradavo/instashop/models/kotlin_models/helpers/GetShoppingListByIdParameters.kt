/*
 * Shopping-list-by-id request body; both fields default to null, so either can be left out.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetShoppingListByIdParameters(
    @SerializedName("shoppingListId") val shoppingListId: String? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)
