/*
 * Wraps the "result" array as a nullable list of NearByClientResult entries, defaulting to an
 * empty list when constructed directly.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class NearByClientResponse(
    @SerializedName("result")
    val nearByResultList: List<NearByClientResult>? = listOf()
) {
    override fun toString(): String {
        return "NearByClientResponse(nearByResultList=$nearByResultList)"
    }
}
