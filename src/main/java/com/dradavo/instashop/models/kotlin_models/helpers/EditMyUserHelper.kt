/*
 * Request body that sends an edited User together with system information.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.User

data class EditMyUserHelper(
        @Expose
        @SerializedName("user")
        var user: User? = null,

        @SerializedName("systemInfo")
        var systemInfo: SystemInfo? = null
)
