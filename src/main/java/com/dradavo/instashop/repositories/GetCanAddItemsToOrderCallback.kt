/*
 * Passes the can-add-items check back to the caller as a CategoriesRepository.NetworkResource, and
 * stops the given trace on each outcome. Retrofit deserializes the body straight into
 * CanAddItemsResults rather than a wrapper with a result field.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.CanAddItemsHelper
import com.dradavo.instashop.models.pojo_models.CanAddItemsResults
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback comes last in this constructor, unlike the other callbacks here, so positional
 * arguments are in a different order.
 */
class GetCanAddItemsToOrderCallback (
    val trace: Trace,
    val application: BaseApplication,
    val helper: CanAddItemsHelper,
    val callback: (CategoriesRepository.NetworkResource<CanAddItemsResults>) -> Unit
): Callback<CanAddItemsResults> {

    override fun onResponse(
        call: Call<CanAddItemsResults>,
        response: Response<CanAddItemsResults>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The whole body is the payload, so an empty 2xx body arrives as Success holding null.
            callback(CategoriesRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(
                CategoriesRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")
            )
        }
    }

    override fun onFailure(call: Call<CanAddItemsResults>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The helper's string form is logged as context under "canAddItems".
        application.logError(t, helper.toString(), "canAddItems")
        callback(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }




}
