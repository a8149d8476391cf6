/*
 * Pairs an orderId with SystemInfo as a Gson request body; both default to null.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetOrderByIdParameters(@SerializedName("orderId") private var orderId: String? = null, @SerializedName("systemInfo") private var systemInfo: SystemInfo? = null)
