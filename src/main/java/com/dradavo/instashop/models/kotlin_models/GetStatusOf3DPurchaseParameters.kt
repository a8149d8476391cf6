/*
 * Request body naming an order by the "orderId" key plus a SystemInfo block, used to ask for a 3D
 * purchase's status.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

data class GetStatusOf3DPurchaseParameters (

    @Expose @SerializedName("orderId") val orderID : String ?= null,
    @SerializedName("systemInfo") val systemInfo : SystemInfo ?= null
)
