/*
 * Handles the reply to a lookup of one order by id and reports it as a
 * CategoriesRepository.NetworkResource of OrderHistoryItem. The supplied trace is stopped first on
 * every path. Retrofit calls onResponse or onFailure only once, so the trace is stopped exactly
 * once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderByIdParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSpecificOrderByIdCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<OrderHistoryItem>) -> Unit,
    val application: BaseApplication,
    val parameters: GetOrderByIdParameters
) : Callback<GenericDataResultInitial<OrderHistoryItem>> {

    override fun onResponse(
        call: Call<GenericDataResultInitial<OrderHistoryItem>>,
        response: Response<GenericDataResultInitial<OrderHistoryItem>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx reply without a result is treated as an application error. The body's error
            // message becomes the Failure text, or null if that message is absent.
            if (response.body()?.result == null) {
                callback(
                    CategoriesRepository.NetworkResource.Failure(
                        response.body()?.error?.msg
                    )
                )
            } else {
                callback(
                    CategoriesRepository.NetworkResource.Success(
                        response.body()?.result
                    )
                )
            }
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // A status such as 503 "Service Unavailable" becomes "Error: 503 Service Unavailable".
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(
        call: Call<GenericDataResultInitial<OrderHistoryItem>>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, parameters.toString(), "getOrderById")
        // This path reports t.message, not the localized message that the other callbacks use.
        // Either one can be null.
        callback(
            CategoriesRepository.NetworkResource.Failure(t.message)
        )
    }

}
