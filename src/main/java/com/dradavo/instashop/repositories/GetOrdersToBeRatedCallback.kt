/*
 * Pulls the single order awaiting a rating out of the orders-to-be-rated reply and hands it to the
 * caller as a CategoriesRepository.NetworkResource of OrderHistoryItem. The supplied trace is
 * tagged and stopped on every outcome before the callback runs.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrdersToBeRatedParameters
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.models.pojo_models.OrdersToBeRatedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrdersToBeRatedCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<OrderHistoryItem>) -> Unit,
    val application: BaseApplication,
    val parameters: GetOrdersToBeRatedParameters

): Callback<OrdersToBeRatedResult> {
    override fun onResponse(
        call: Call<OrdersToBeRatedResult>,
        response: Response<OrdersToBeRatedResult>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The value sits two levels deep. If the body, its result or orderToBeRated is null,
            // the chain yields null, so the caller receives Success holding null when no such
            // order is present.
            callback(
                CategoriesRepository.NetworkResource.Success(
                    response.body()?.result?.orderToBeRated
                )
            )
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(call: Call<OrdersToBeRatedResult>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The error is logged under "checkForOrdersToBeRated" with the parameters' string form as
        // context.
        application.logError(t, parameters.toString(), "checkForOrdersToBeRated")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }




}
