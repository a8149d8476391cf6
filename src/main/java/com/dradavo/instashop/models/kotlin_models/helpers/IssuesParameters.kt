/*
 * Gson-mapped request body that carries only the optional system info, null by default.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class IssuesParameters
(
    @SerializedName("systemInfo") val systemInfo: SystemInfo?=null
)
