/*
 * Holds one order line as a Gson model: its id, status and product id, with equality and hashing
 * over those three strings, where a null one hashes to 0.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The property objectID maps to the JSON key objectId; the casing differs, so match the key, not
 * the name, when mapping responses.
 */
class OrderItem(
    @SerializedName("objectId") @Expose var objectID: String? = null,
    @SerializedName("status") @Expose var status: String? = null,
    @SerializedName("productId") @Expose var productId: String? = null
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderItem) return false

        if (objectID != other.objectID) return false
        if (status != other.status) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = objectID.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderItem(objectID=" + objectID + ", status=" + status + ", productId=" + productId + ")"
    }
}
