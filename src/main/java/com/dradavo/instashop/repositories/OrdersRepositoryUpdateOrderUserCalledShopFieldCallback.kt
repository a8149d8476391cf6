/*
 * Retrofit callback for an order-update request whose outcome is recorded only on the Firebase
 * Performance trace. Each path sets "eventually" and stops the trace, and transport failures are
 * also logged with the parameters. No result reaches any caller.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.helpers.UpdateOrderParameters
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersRepositoryUpdateOrderUserCalledShopFieldCallback(
    private val trace: Trace,
    private val application: BaseApplication,
    private val parameters: UpdateOrderParameters
    ): Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        trace.putAttribute("eventually", "error")

        trace.stop()
        application.logError(t, parameters.toString(), "updateOrder")

    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful()) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()

        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()

        }
    }


}
