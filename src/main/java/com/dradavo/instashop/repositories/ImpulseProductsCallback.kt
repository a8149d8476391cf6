/*
 * Turns the Retrofit outcome of the impulse products request into one NetworkResource passed to
 * the callback. Every path tags the performance trace with an "eventually" attribute and then
 * stops it. A successful HTTP response can still report Failure when its body has no result.
 * Transport errors are also logged together with the request parameters.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.ImpulseProductsResponse
import com.dradavo.instashop.models.kotlin_models.helpers.ImpulseProductsParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import com.dradavo.instashop.repositories.CartRepositoryV2.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImpulseProductsCallback(
    private val trace: Trace,
    private val callback: (NetworkResource<ImpulseProductsResponse>) -> Unit,
    private val application: BaseApplication,
    private val parameters: ImpulseProductsParameters
) : Callback<GenericDataResultInitial<ImpulseProductsResponse>>
{

    override fun onResponse(
        call: Call<GenericDataResultInitial<ImpulseProductsResponse>>,
        response: Response<GenericDataResultInitial<ImpulseProductsResponse>>)
    {
        // The attribute is put before stop() on each path so that the stopped trace carries it.
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A null body also lands here and gives a Failure with a null message.
            if (response.body()?.result == null) {
                callback(NetworkResource.Failure(response.body()?.error?.msg))
            } else {
                callback(NetworkResource.Success(response.body()?.result))
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // The message is built from the status, for example "Error: 404 Not Found".
            callback(NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }

    override fun onFailure(call: Call<GenericDataResultInitial<ImpulseProductsResponse>>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // The parameters' string form is logged so that the failing request can be identified.
        application.logError(error, parameters.toString(), "InitialImpulseProductsGetProductsMobile")
        callback(NetworkResource.Failure(error.localizedMessage))
    }

}
