/*
 * Turns the Retrofit outcome of the available-timeslots call into a BasketResult for the caller's
 * lambda. Each of the three paths first tags the Firebase trace's "eventually" attribute and stops
 * the trace, then calls the lambda once. Only transport failures are also sent to ErrorReporter,
 * with the request serialized as JSON.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.ErrorMapper
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dradavo.instashop.models.requests.TimeslotsRequest

class AvailableTimeslotsCallback(private val trace: Trace, private val callback: (BasketResult<AvailableTimeSlotsResponse>) -> Unit, private val app: BaseApplication, private val request: TimeslotsRequest) : Callback<AvailableTimeSlotsResponse> {
    override fun onResponse(call: Call<AvailableTimeSlotsResponse>, response: Response<AvailableTimeSlotsResponse>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The body can be null even on a 2xx status, and it is wrapped as it is.
            callback(BasketResult.SuccessResult(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Produces text such as "Error: 404 Not Found" from the status code and message;
            // nothing is reported.
            callback(BasketResult.ErrorResult("Error: " + response.code() + " " + response.message()))
        }
    }

    override fun onFailure(call: Call<AvailableTimeSlotsResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        ErrorReporter(app).reportError(error, Gson().toJson(request), "getAvailableTimeslots", "", "")
        callback(BasketResult.ErrorResult(ErrorMapper.getErrorMessage(error, app)))
    }
}
