/*
 * Holds one phone entry with its status, used flag and Contact as a Gson model, with equality and
 * hashing over those four properties.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InstapointsFromPhoneItem(
    @SerializedName("phone")
    @Expose var phone: String? = null,
    @SerializedName("status")
    @Expose var status: String? = null,
    @SerializedName("used")
    @Expose var used: Boolean? = false,
    @SerializedName("contact")
    @Expose var contact: Contact? = null

) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstapointsFromPhoneItem) return false

        if (phone != other.phone) return false
        if (status != other.status) return false
        // used is nullable, so null and false are different values here even though false is the
        // default.
        if (used != other.used) return false
        if (contact != other.contact) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phone.hashCode()
        result = 31 * result + status.hashCode()
        // Boolean hashCode gives 1231 for true and 1237 for false, while a null used adds 0.
        result = 31 * result + used.hashCode()
        result = 31 * result + contact.hashCode()
        return result
    }

    override fun toString(): String {
        return "InstapointsFromPhoneItem(phone=" + phone + ", status=" + status + ", used=" + used + ", contact=" + contact + ")"
    }
}
