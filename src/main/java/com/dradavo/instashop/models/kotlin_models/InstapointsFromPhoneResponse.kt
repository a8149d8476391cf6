/*
 * Wraps the "result" array of a JSON response; Gson fills the private list, and getItems returns
 * null if the key was missing.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.SerializedName
import com.dradavo.instashop.models.pojo_models.InstapointsFromPhoneItem

class InstapointsFromPhoneResponse {

    @SerializedName("result")
    private var items: List<InstapointsFromPhoneItem>? = null

    fun getItems(): List<InstapointsFromPhoneItem>? {
        return items
    }
}
