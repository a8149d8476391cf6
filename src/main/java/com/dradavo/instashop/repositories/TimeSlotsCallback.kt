/*
 * Turns the Retrofit result of the available-time-slots request into a NetworkResource and hands
 * it to the stored callback. Each path first tags the trace with an "eventually" attribute and
 * stops it, and only then invokes the callback, so the metric spans the whole request. Only
 * transport failures are logged through the application, with the request parameters as context.
 * An HTTP error status does not reach onFailure; it becomes a Failure carrying the status code and
 * message.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.AvailableTimeSlotsResponse
import com.dradavo.instashop.models.kotlin_models.helpers.GetAvailableTimeSlotsParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * CallBack для функции getAvailableTimeslots = производит разбор ответа, полученного
 * с сервера с помощью библиотеки Retrofit2 в функции getAvailableTimeslots
 * @param trace - отслеживание метрик
 * @param callback - каллбек для передачи ответа
 * @param application - приложение, через которое логируется ошибка запроса
 * @param parameters - параметры запроса к серверу
 */
class TimeSlotsCallback constructor(
    private val trace: Trace,
    private val callback: (CartRepositoryV2.NetworkResource<AvailableTimeSlotsResponse>) -> Unit,
    private val application: BaseApplication,
    private val parameters: GetAvailableTimeSlotsParameters
) : Callback<AvailableTimeSlotsResponse> {
    override fun onFailure(call: Call<AvailableTimeSlotsResponse>, error: Throwable) {
        this.trace.putAttribute("eventually", "error")
        this.trace.stop()

        // The parameters are logged in their string form so the error shows which request failed.
        this.application.logError(error, this.parameters.toString(), "getAvailableTimeslots")

        val returnObject: CartRepositoryV2.NetworkResource<AvailableTimeSlotsResponse> =
            CartRepositoryV2.NetworkResource.Failure(error.localizedMessage)

        this.callback.invoke(returnObject)
    }

    override fun onResponse(call: Call<AvailableTimeSlotsResponse>, response: Response<AvailableTimeSlotsResponse>) {
        if (response.isSuccessful) {
            this.trace.putAttribute("eventually", "isSuccessful")
            this.trace.stop()
            // A successful status can still carry a null body, and it is wrapped as it is.
            val returnObject: CartRepositoryV2.NetworkResource<AvailableTimeSlotsResponse> =
                CartRepositoryV2.NetworkResource.Success(response.body())

            this.callback.invoke(returnObject)
        } else {
            this.trace.putAttribute("eventually", "isNotSuccessful")
            this.trace.stop()

            // For example, a 404 with the message Not Found yields "Error: 404 Not Found".
            val returnObject: CartRepositoryV2.NetworkResource<AvailableTimeSlotsResponse> =
                CartRepositoryV2.NetworkResource.Failure("Error: ${response.code()} ${response.message()}")

            this.callback.invoke(returnObject)
        }
    }
}
