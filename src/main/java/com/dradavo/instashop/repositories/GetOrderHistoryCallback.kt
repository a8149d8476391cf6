/*
 * Returns the order-history reply to the caller as a CategoriesRepository.NetworkResource and
 * stops the supplied trace once per call. The whole OrderHistoryItemResult body is forwarded, and
 * no result or error field is inspected.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderHistoryParameters
import com.dradavo.instashop.models.pojo_models.OrderHistoryItemResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrderHistoryCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<OrderHistoryItemResult>) -> Unit,
    val application: BaseApplication,
    val parameters: GetOrderHistoryParameters
) : Callback<OrderHistoryItemResult> {
    override fun onResponse(
        call: Call<OrderHistoryItemResult>,
        response: Response<OrderHistoryItemResult>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Any 2xx reply is a Success carrying the body as it is, or null when the body is
            // empty.
            callback(
                CategoriesRepository.NetworkResource.Success(response.body())
            )
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Other statuses become "Error: <code> <message>". For example, 401 "Unauthorized"
            // gives "Error: 401 Unauthorized".
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(call: Call<OrderHistoryItemResult>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The parameters' string form is logged as context under "getOrderHistory".
        application.logError(t, parameters.toString(), "getOrderHistory")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }


}
