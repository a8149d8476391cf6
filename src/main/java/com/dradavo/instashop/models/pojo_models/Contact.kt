/*
 * Gson model for a contact with a name, plus phones and emails kept as raw JsonArray values whose
 * element types are left open.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("phones")
    @Expose
    val phones: JsonArray? = null,
    @SerializedName("emails")
    @Expose
    val emails: JsonArray? = null
)
