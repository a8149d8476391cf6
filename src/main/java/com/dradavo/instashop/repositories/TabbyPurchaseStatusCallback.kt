/*
 * Reports the status of a Tabby purchase to the caller as a BasketResult, after tagging the
 * Firebase trace with the outcome and stopping it. Transport failures are additionally sent to
 * ErrorReporter with the JSON request.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.repositories.CartRepository.BasketResult
import com.dradavo.instashop.models.responses.TabbyPurchaseStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dradavo.instashop.models.requests.TabbyPurchaseRequest

class TabbyPurchaseStatusCallback(private val trace: Trace, private val callback: (BasketResult<TabbyPurchaseStatus>) -> Unit, private val app: BaseApplication, private val request: TabbyPurchaseRequest) : Callback<TabbyPurchaseStatus> {
    override fun onResponse(call: Call<TabbyPurchaseStatus>, response: Response<TabbyPurchaseStatus>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback(BasketResult.SuccessResult(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Unlike the other callbacks, a non-2xx status yields the fixed text "NOT Successful"
            // with no status code.
            callback(BasketResult.ErrorResult("NOT Successful"))
        }
    }

    override fun onFailure(call: Call<TabbyPurchaseStatus>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        ErrorReporter(app).reportError(error, Gson().toJson(request), "getStatusOfTabbyPurchase", "", "")
        // The raw exception message is passed on without ErrorMapper, so this message can be null.
        callback(BasketResult.ErrorResult(error.message))
    }
}
