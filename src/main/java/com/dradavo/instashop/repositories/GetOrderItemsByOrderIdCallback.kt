/*
 * Unwraps the order-items reply into a CategoriesRepository.NetworkResource holding a list of
 * OrderItem, and stops the supplied trace on whichever path runs. The callback receives the list
 * itself, not the OrderItemsResult wrapper that Retrofit deserializes.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.GetOrderItemByOrderIdParameters
import com.dradavo.instashop.models.pojo_models.OrderItem
import com.dradavo.instashop.models.pojo_models.OrderItemsResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrderItemsByOrderIdCallback (
    val trace: Trace,
    val callback: (CategoriesRepository.NetworkResource<List<OrderItem>>) -> Unit,
    val application: BaseApplication,
    val parameters: GetOrderItemByOrderIdParameters
) : Callback<OrderItemsResult> {
    override fun onResponse(call: Call<OrderItemsResult>, response: Response<OrderItemsResult>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // Only the results list is forwarded. A missing body or list gives Success holding
            // null, not an empty list.
            callback(CategoriesRepository.NetworkResource.Success(response.body()?.results))
            return
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(call: Call<OrderItemsResult>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The error is logged with the parameters' string form under "getOrderItemsByOrderId", and
        // then the localized message is reported.
        application.logError(t, parameters.toString(), "getOrderItemsByOrderId")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

}
