/*
 * Converts the Retrofit outcome of a shopping-list-by-id request into one NetworkResource, which
 * is passed to the supplied callback. Each path first tags the performance trace with an
 * "eventually" attribute and stops it, then reports. A transport failure is logged through the
 * application with the request parameters and becomes Failure with the throwable's message. A 2xx
 * response carrying a result becomes Success, and a 2xx response without one becomes Failure with
 * the server's error text. Any other status becomes Failure with its code and reason phrase.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetShoppingListByIdParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every outcome stops trace before the callback runs; parameters is read only as text for the
 * error log.
 */
class OrdersRepositoryGetSpecificShoppingListByIdCallback(
    private val trace: Trace,
    private val callback: (CategoriesRepository.NetworkResource<OrderHistoryItem?>) -> Unit,
    private val application: BaseApplication,
    private val parameters: GetShoppingListByIdParameters
) : Callback<GenericDataResultInitial<OrderHistoryItem>?> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<OrderHistoryItem>?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "getShoppingListById")
        callback(CategoriesRepository.NetworkResource.Failure(t.message))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<OrderHistoryItem>?>,
        response: Response<GenericDataResultInitial<OrderHistoryItem>?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx response can still lack a result, and a null body also lands here; the body's
            // error msg is then forwarded, and it may itself be null.
            if (response.body()?.result == null) {
                callback(CategoriesRepository.NetworkResource.Failure(response.body()?.error?.msg))
            } else {
                callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The error body is not read; for example, a 404 with reason phrase "Not Found" yields
            // the message "Error: 404 Not Found".
            callback(CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message()))
        }
    }
}
