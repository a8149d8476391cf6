/*
 * Wraps the favorites payload found under the JSON result key.
 */
package com.dradavo.instashop.models.kotlin_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavoritesResponseInitial {

    /**
     * Null when the reply has no result object.
     */
    @SerializedName("result")
    @Expose
    var result: FavResult? = null
}
