/*
 * Retrofit callback that ends the getProductAvailabilityV2 trace and reports to the function
 * passed by DeepLinksRepository.getProductAvailability. It records how the call ended on the
 * trace, stops it, and then invokes the callback once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.ProductAvailabilityResult
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ProductAvailabilityCallback(
    private val trace: Trace,
    private val repository: DeepLinksRepository,
    private val callback: (CategoriesRepository.NetworkResource<ProductAvailabilityResult>) -> Unit
) : Callback<GenericDataResultInitial<ProductAvailabilityResult>> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<ProductAvailabilityResult>>,
        error: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // Failures are logged with the fixed context ParseCloud rather than the request
        // parameters, and are also written to Timber.
        repository.app.logError(error, "ParseCloud", "getProductAvailabilityV2")
        Timber.tag("DeepLinkRepository").e(error)
        callback(CategoriesRepository.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<ProductAvailabilityResult>>,
        response: Response<GenericDataResultInitial<ProductAvailabilityResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            Timber.tag("DeepLinkRepository").d("SUCCESS")
            // There is no null check on the result here, so a 2xx reply with no body or result
            // yields Success with null data.
            callback(CategoriesRepository.NetworkResource.Success(response.body()?.result))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Non-2xx replies become Failure text such as "Error: 503 Service Unavailable".
            callback(
                CategoriesRepository.NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

}
