/*
 * Nests an optional Anonymous under the JSON key anonymous, and AnonymousUserHelper uses it as its
 * authData.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthData(
        @Expose
        @SerializedName("anonymous")
        var anonymous: Anonymous? = null
)
