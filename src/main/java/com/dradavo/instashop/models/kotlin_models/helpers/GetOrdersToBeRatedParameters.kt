/*
 * Wraps a single SystemInfo, null by default, as a Gson request body.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetOrdersToBeRatedParameters(@SerializedName("systemInfo") private var systemInfo: SystemInfo? = null)
