/*
 * Carries the parameters sent to resolve a failed online order: an order id, a required action
 * string, and optional transaction data and system info, each written by Gson under its annotated
 * key.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo

data class ResolveFailedOnlineOrderParameters(

        @SerializedName("orderId")
        @Expose
        val orderID: String?,

        @SerializedName("action")
        @Expose
        val action: String,

        @SerializedName("data")
        @Expose
        val data: Data?,

        @SerializedName("systemInfo")
        @Expose
        var systemInfo: SystemInfo?) {

        /**
         * Nests the transaction id one level down, under the "data" key.
         */
        data class Data(

                @SerializedName("transactionId")
                @Expose
                val transactionID: String?)

}
