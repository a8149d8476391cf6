/*
 * Converts the Retrofit outcome of the request that checks whether items can be added to an order
 * into a NetworkResource for the caller's callback. Both handlers tag the performance trace with
 * an "eventually" outcome and stop it before calling back. A transport failure is logged with the
 * helper's text and reported with the throwable's localized message. A 2xx response passes the
 * body through as Success even when it is null, and any other status becomes Failure with code and
 * reason phrase.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.CanAddItemsHelper
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositoryStartAddItemsToOrderCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val helper: CanAddItemsHelper,
    private val callback: (CategoriesRepository.NetworkResource<CanAddItemsResults?>) -> Unit
) : Callback<CanAddItemsResults?> {

    override fun onFailure(
        call: Call<CanAddItemsResults?>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        application.logError(t, helper.toString(), "startAddItems")
        callback(
            CategoriesRepository.NetworkResource.Failure(t.localizedMessage)
        )
    }

    override fun onResponse(
        call: Call<CanAddItemsResults?>,
        response: Response<CanAddItemsResults?>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // No content check is made here, so consumers of Success must handle a null
            // CanAddItemsResults.
            callback(
                CategoriesRepository.NetworkResource.Success(response.body())
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: " + response.code() + " " + response.message())
            )
        }
    }
}
