/*
 * Login request body mapped by Gson, holding an entered code, a user object id and system info.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginHelper
(
    @Expose
    @SerializedName("codeEntry") var codeEntry: String? = null,
    @Expose
    @SerializedName("userObjectId") var userObjectId: String? = null,
    @SerializedName("systemInfo") var systemInfo: SystemInfo?=null
)
