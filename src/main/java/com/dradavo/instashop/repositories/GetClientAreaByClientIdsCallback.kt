/*
 * Delivers the client-area results for a set of client ids to the caller as a
 * NetworkResource<ClientAreaResults>, after tagging the Firebase Performance trace with the
 * outcome and stopping it. HTTP errors and transport errors both become Failure, but only
 * transport errors are logged.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.helpers.GetClientsAreaByClientIdsParameters
import com.dradavo.instashop.models.pojo_models.clientsAreaPolygons.ClientAreaResults
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetClientAreaByClientIdsCallback(
    private val trace: Trace,
    private val callback: (GenericRepository.NetworkResource<ClientAreaResults>) -> Unit,
    private val repository: GenericRepository,
    private val parameters: GetClientsAreaByClientIdsParameters
) : Callback<ClientAreaResults> {

    /**
     * Runs on timeouts, connection errors and unparseable bodies. t.localizedMessage can be null,
     * which gives a Failure with no text.
     */
    override fun onFailure(call: Call<ClientAreaResults>, t: Throwable) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        repository.app.logError(t, parameters.toString(), "getClientAreaByClientIds")
        callback(GenericRepository.NetworkResource.Failure(t.localizedMessage))
    }

    override fun onResponse(call: Call<ClientAreaResults>, response: Response<ClientAreaResults>) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // The converted body is passed through unchecked, including null for an empty reply.
            callback(GenericRepository.NetworkResource.Success(response.body()))
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            callback(GenericRepository.NetworkResource.Failure("Error: ${response.code()} ${response.message()}"))
        }
    }
}
