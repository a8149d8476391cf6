/*
 * Gson wrapper that reads the "result" key into a TotalInstapointsResult.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetTotalInstapointsResponse (

    @SerializedName("result") val totalInstapointsResult : TotalInstapointsResult ?= null
)
