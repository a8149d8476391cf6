/*
 * Holds the list of OrderItem objects found under the JSON key result; equality compares the lists
 * element by element in order, and a null list hashes to 0.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderItemsResult(@SerializedName("result") @Expose var results: List<OrderItem>? = null) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderItemsResult) return false

        if (results != other.results) return false

        return true
    }

    override fun hashCode(): Int {
        return results.hashCode()
    }

    override fun toString(): String {
        return "OrderItemsResult(results=" + results + ")"
    }
}
