/*
 * Wraps a single nullable id, which Gson reads and writes under the key id.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Anonymous(
        @Expose
        @SerializedName("id")
        var id: String? = null
)
