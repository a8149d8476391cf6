/*
 * Turns the outcome of a user-validity Retrofit call into a NetworkResource for the supplied
 * lambda. Every path first tags the performance trace with an "eventually" attribute and stops it,
 * then invokes the lambda once. Transport failures are also logged with the helper's string form
 * under "checkUserValidity".
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.CheckUserValidityResult
import com.dradavo.instashop.models.kotlin_models.helpers.CheckUserValidityHelper
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckUserValidityCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val checkUserValidityHelper: CheckUserValidityHelper,
    private val callback: (CategoriesRepository.NetworkResource<CheckUserValidityResult>) -> Unit
) : Callback<GenericDataResultInitial<CheckUserValidityResult>> {


    override fun onFailure(
        call: Call<GenericDataResultInitial<CheckUserValidityResult>>,
        t: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()

        application.logError(t, checkUserValidityHelper.toString(), "checkUserValidity")

        // localizedMessage may be null, since an exception need not carry a message.
        callback.invoke(CategoriesRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<CheckUserValidityResult>>,
        response: Response<GenericDataResultInitial<CheckUserValidityResult>>
    ) {

        if (response.isSuccessful) {

            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

            // Only the envelope's result reaches the lambda; the !! throws if a successful
            // response has no body.
            callback.invoke(CategoriesRepository.NetworkResource.Success(response.body()!!.result))
        } else {

            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()

            // A 404 with message "Not Found" becomes "Error: 404 Not Found".
            callback.invoke(
                CategoriesRepository.NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }

    }

}
