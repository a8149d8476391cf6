/*
 * Holds the single "installationObjectId" string from a JSON response; it stays null when the key
 * is missing.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class ManageDeviceInstallationResult(
    @SerializedName("installationObjectId")
    val installationObjectId: String? = null
) {
    override fun toString(): String {
        return "ManageDeviceInstallationResult(installationObjectId=$installationObjectId)"
    }
}
