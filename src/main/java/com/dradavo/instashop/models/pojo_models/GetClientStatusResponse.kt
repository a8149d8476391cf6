/*
 * Gson fills this reply holder with a ClientStatus result, a numeric code and an Error list, each
 * left null when absent.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetClientStatusResponse(
    @SerializedName("result") @Expose var result: ClientStatus? = null,
    @SerializedName("code") @Expose var code: Int? = null,
    @SerializedName("error") @Expose var error: List<Error>? = null
)
