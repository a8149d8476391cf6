/*
 * Wraps one Installation under the JSON key installation, so it serializes as an object holding
 * the nested installation; equality, hash and text all defer to that single property.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InstallationWrapper(@SerializedName("installation")
                          @Expose var installation: Installation? = null){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallationWrapper) return false

        if (installation != other.installation) return false

        return true
    }

    override fun hashCode(): Int {
        // A null installation hashes to 0.
        return installation.hashCode()
    }

    override fun toString(): String {
        return "InstallationWrapper(installation=" + installation + ")"
    }
}
