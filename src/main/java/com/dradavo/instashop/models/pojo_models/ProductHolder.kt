/*
 * Holds three optional product flags read from JSON by Gson; any flag whose key is absent stays
 * null.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.SerializedName

class ProductHolder(

        @SerializedName("disableReorder")
        var disableReorder: Boolean? = null,

        @SerializedName("prescriptionPlaceholder")
        var prescriptionPlaceholder: Boolean? = null,

        @SerializedName("insurancePlaceholder")
        var insurancePlaceholder: Boolean? = null)
