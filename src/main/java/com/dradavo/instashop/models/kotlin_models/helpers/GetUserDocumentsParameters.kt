/*
 * User documents request body; doNotBringPrescriptions defaults to null, so it can be unset as
 * well as true or false.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.SerializedName

data class GetUserDocumentsParameters(
    @SerializedName("doNotBringPrescriptions") val doNotBringPrescriptions: Boolean? = null,
    @SerializedName("systemInfo") val systemInfo: SystemInfo? = null
)
