/*
 * Hands the server's reply to a push-notification open report to the caller's function as a
 * NetworkResource<PushResponse>. Setting the trace attribute and stopping the trace always come
 * before the function call, which happens once per Retrofit outcome. Transport failures are also
 * logged with the push parameters under "openPushNotification".
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.PostToPushNotificationsParameters
import com.dradavo.instashop.models.pojo_models.PushResponse
import com.dradavo.instashop.repositories.GenericRepository.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostOpenPushNotificationCallback(
     val trace: Trace,
     val callback: (NetworkResource<PushResponse>) -> Unit,
     val repository: GenericRepository,
    private val parameters: PostToPushNotificationsParameters
) : Callback<PushResponse> {
    override fun onResponse(
        call: Call<PushResponse>,
        response: Response<PushResponse>
    ) {
        // Success depends only on the status being 200 to 299; the PushResponse body is not
        // inspected and may be null.
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Success(
                    response.body()
                )
            )
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback.invoke(
                NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }

    override fun onFailure(call: Call<PushResponse>, error: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(
            error,
            parameters.toString(),
            "openPushNotification"
        )
        // localizedMessage can be null, so the failure may carry no text.
        callback.invoke(
            NetworkResource.Failure(error.localizedMessage)
        )
    }
}
