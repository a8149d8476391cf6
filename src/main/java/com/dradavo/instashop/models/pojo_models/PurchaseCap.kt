package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.SerializedName

/**
 * The most a user may buy of the products under one rule: limit units, each product counting
 * multiplier units towards it.
 */
class PurchaseCap(
        @SerializedName("limit")
        var limit: Int? = null,

        @SerializedName("ruleId")
        var ruleId: String? = null,

        @SerializedName("multiplier")
        var multiplier: Double? = null)
