package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This object is similar to GenericDataResultInitial but its error is an ErrorResponse object.
 */
class GenericDataResultInitialWithErrorObject<T> {

    @SerializedName("result")
    @Expose
    var result: T? = null
        private set

    @SerializedName("error")
    @Expose
    var error: ErrorResponse? = null

    /**
     * Not serialized by name, so parsing leaves it null until code sets it, such as from a
     * response status.
     */
    var statusCode : Int? = null
}
