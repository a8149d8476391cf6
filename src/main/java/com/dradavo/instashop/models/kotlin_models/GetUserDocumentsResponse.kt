/*
 * Gson wrapper holding the "result" array of user document entries.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName

data class GetUserDocumentsResponse (

    @SerializedName("result") val result : List<GetUserDocumentsResult> ?= null
)
