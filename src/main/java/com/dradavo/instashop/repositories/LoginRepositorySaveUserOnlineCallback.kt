/*
 * Handles the result of submitting the boxed user online. On success it fills in a missing object
 * id and session token from the response and saves the user through the repository. Failures do
 * nothing.
 */
package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.entry.UserEntry
import com.dradavo.instashop.models.kotlin_models.EditMyUserResult
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource
import kotlin.jvm.internal.Ref

internal class LoginRepositorySaveUserOnlineCallback(
    private val user: Ref.ObjectRef<UserEntry?>,
    private val repository: LoginRepository
) : (CategoriesRepository.NetworkResource<EditMyUserResult>) -> Unit {
    override fun invoke(networkResult: CategoriesRepository.NetworkResource<EditMyUserResult>) {
        when(networkResult) {
            is NetworkResource.Success -> {
                // This check also passes when the box holds null, but then the safe calls below
                // skip every step and nothing is saved.
                if (user.element?.objectId == null) {
                    val result = networkResult.data?.objectId
                    // Without a returned object id the user is left as it was and is not saved.
                    if (result != null) {
                        user.element?.objectId = result
                        // A returned session token only fills an empty slot; a token already held
                        // is kept.
                        if (user.element?.remoteSessionToken == null && networkResult.data?.sessionToken != null) {
                            user.element?.remoteSessionToken = networkResult.data?.sessionToken
                        }
                        // The save runs only after the object id has been set from the server.
                        user.element?.let {
                            repository.saveUser(
                                user = it
                            )
                        }
                    }
                }
            }
            is NetworkResource.Failure -> {
            }
            is NetworkResource.FailureWithCode -> {
            }
        }

    }
}
