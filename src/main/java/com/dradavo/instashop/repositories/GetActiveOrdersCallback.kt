/*
 * Reports the active-orders request to the caller as a CategoriesRepository.NetworkResource and
 * stops the supplied trace. The trace's "eventually" attribute records which path was taken.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.models.pojo_models.OrdersDataResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetActiveOrdersCallback(
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<OrdersDataResult>) -> Unit,
    val application: BaseApplication
) : Callback<GenericDataResultInitial<OrdersDataResult>> {

    override fun onResponse(
        call: Call<GenericDataResultInitial<OrdersDataResult>>,
        response: Response<GenericDataResultInitial<OrdersDataResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Unlike the cancel callbacks, any 2xx reply is passed on as Success without checking
            // its result. An empty body or a missing result therefore gives Success holding null.
            callback(
                CategoriesRepository.NetworkResource.Success(
                    response.body()?.result
                )
            )
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Non-2xx replies become "Error: <code> <message>", for example "Error: 500 Internal
            // Server Error".
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(call: Call<GenericDataResultInitial<OrdersDataResult>>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // This request has no parameters object, so null is logged as the context.
        application.logError(t, null, "fetchUserActiveOrders")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }


}
