/*
 * Reads the "result" array of strings into alternativeSearch; calling the constructor with no
 * arguments gives an empty list, not null.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class MultiSearchAlternativeResponse(
    @SerializedName("result")
    val alternativeSearch: List<String>? = listOf()
) {
    override fun toString(): String {
        return "MultiSearchAlternativeResponse(alternativeSearch=${alternativeSearch})"
    }
}
