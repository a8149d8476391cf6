package com.dradavo.instashop.models.pojo_models.clientsAreaPolygons

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of getClientAreaByClientIds: the delivery-area polygons of the requested shops, kept as
 * the server sends them.
 */
class ClientAreaResults(
    @SerializedName("result")
    @Expose
    val result: JsonElement? = null
)
