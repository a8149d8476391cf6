/*
 * Holds the response's result object, whose one field orderToBeRated carries an OrderHistoryItem
 * or stays null.
 */
package com.dradavo.instashop.models.pojo_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrdersToBeRatedResult (
    @SerializedName("result")
    @Expose
    val result: Result? = null
) {

    inner class Result {
        @SerializedName("orderToBeRated")
        @Expose
        var orderToBeRated: OrderHistoryItem? = null
    }

}
