/*
 * Response model for an upload; Gson fills url and name from the JSON keys, and each stays null
 * when its key is absent.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UploadFileResponse(
    @SerializedName("url")
    @Expose
    val url: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,
)
