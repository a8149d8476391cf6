/*
 * Retrofit callback that closes the invite-user trace and reports the result to the function given
 * to ContactsRepository.inviteFriends. Each of the three paths first sets the trace attribute
 * eventually to error, isSuccessful or isNotSuccessful, stops the trace, and then calls the
 * callback once.
 */
package com.dradavo.instashop.repositories

import com.google.firebase.perf.metrics.Trace
import com.dradavo.instashop.models.kotlin_models.InviteUserResult
import com.dradavo.instashop.models.kotlin_models.helpers.InviteUserParameters
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactsRepositoryInviteFriendsCallback(
    private val trace: Trace,
    private val callback: (ContactsRepository.NetworkResource<InviteUserResult>) -> Unit,
    private val repository: ContactsRepository,
    private val parameters: InviteUserParameters) : Callback<GenericDataResultInitial<InviteUserResult>> {

    override fun onFailure(
        call: Call<GenericDataResultInitial<InviteUserResult>>,
        error: Throwable
    ) {
        trace.putAttribute("eventually", "error")
        trace.stop()
        // On a network or conversion failure, the request parameters are logged as context before
        // the exception message is passed on.
        repository.baseApplication.logError(error, parameters.toString(), "inviteUser")
        callback(ContactsRepository.NetworkResource.Failure(error.localizedMessage))
    }

    override fun onResponse(
        call: Call<GenericDataResultInitial<InviteUserResult>>,
        response: Response<GenericDataResultInitial<InviteUserResult>>
    ) {
        if (response.isSuccessful) {
            trace.putAttribute("eventually", "isSuccessful")
            trace.stop()
            // A 2xx reply with no result, for instance with a missing body, still counts as
            // Failure and carries the server's error msg, or null.
            if (response.body()?.result == null) {
                callback(
                    ContactsRepository.NetworkResource.Failure(
                        response.body()?.error?.msg
                    )
                )
            } else {
                callback(
                    ContactsRepository.NetworkResource.Success(
                        response.body()?.result
                    )
                )
            }
        } else {
            trace.putAttribute("eventually", "isNotSuccessful")
            trace.stop()
            // Non-2xx replies are reported by status; for example, 404 with reason Not Found gives
            // "Error: 404 Not Found".
            callback(
                ContactsRepository.NetworkResource.Failure(
                    "Error: ${response.code()} ${response.message()}"
                )
            )
        }
    }
}
