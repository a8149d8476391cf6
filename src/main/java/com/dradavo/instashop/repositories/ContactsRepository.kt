/*
 * Sends a friend invitation to the server and hands the outcome to a caller-supplied function.
 * inviteFriends gets the session token and user id from LoginRepository, opens a Firebase
 * Performance trace labelled with the caller's source, and enqueues the Retrofit call.
 * ContactsRepositoryInviteFriendsCallback later stops that trace and turns the reply into a
 * NetworkResource.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonObject
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.InviteUserResult
import com.dradavo.instashop.models.kotlin_models.helpers.InviteUserParameters
import com.dradavo.instashop.utils.ApiUtils

class ContactsRepository(private var application: Application) {

    /**
     * Internal so the callback class can log through it; the cast throws if the Application is not
     * a BaseApplication.
     */
    internal val baseApplication: BaseApplication =
        application as BaseApplication

    fun inviteFriends(
        from: String,
        to: JsonObject,
        source: String,
        callback: (NetworkResource<InviteUserResult>) -> Unit
    ) {

        val userEntry = LoginRepository(baseApplication).loadUserSessionToken()
        val sessionToken = userEntry?.remoteSessionToken

        val trace = FirebasePerformance.getInstance().newTrace("inviteUser")
        trace.putAttribute("source", source)
        trace.start()

        val parameters = InviteUserParameters(
            from,
            to,
            LoginRepository(baseApplication).loadUser()?.objectId,
            baseApplication.buildSystemInfo()
        )
        ApiUtils.getUserService(application).inviteUser(sessionToken, parameters).enqueue(
            ContactsRepositoryInviteFriendsCallback(
                trace,
                callback,
                this,
                parameters
            )
        )
    }

    /**
     * Outcome passed to callers: Success may still hold null data, and Failure's message may be
     * null.
     */
    sealed class NetworkResource<T> {
        class Success<T>(val data: T?) :
            NetworkResource<T>()

        class Failure<T>(val message: String?) :
            NetworkResource<T>()
    }
}
