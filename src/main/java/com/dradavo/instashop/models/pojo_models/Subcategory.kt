/*
 * Models a subcategory with an id, a plain title and a localizedTitle kept as a raw JsonObject, so
 * callers read each key themselves.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Subcategory(

        @SerializedName("objectId")
        @Expose
        var objectID: String? = null,

        @SerializedName("title")
        @Expose
        var title: String? = null,

        @SerializedName("localizedTitle")
        @Expose
        var localizedTitle: JsonObject? = null)
