/*
 * Passes a substitutes lookup result on to resultCallback. A Failure is rebuilt with its message
 * wrapped in extra text, and a Success is rebuilt around the same data.
 */
package com.dradavo.instashop.substitution.viewModel

import com.dradavo.instashop.models.kotlin_models.UserSubstitutesResponse
import com.dradavo.instashop.repositories.CategoriesRepository

internal class GetSubstitutesResultHandler : (CategoriesRepository.NetworkResource<UserSubstitutesResponse>) -> Unit {
    /**
     * Must be assigned before the handler is invoked, because reading an unset lateinit var throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultCallback: (CategoriesRepository.NetworkResource<UserSubstitutesResponse>) -> Unit

    private fun handleResult(result: CategoriesRepository.NetworkResource<UserSubstitutesResponse>) {

        // Only Failure and Success are forwarded; any other result kind reaches no callback.
        if (result is CategoriesRepository.NetworkResource.Failure) {
            resultCallback(CategoriesRepository.NetworkResource.Failure("Error: " + result.message + "}"))

        } else if (result is CategoriesRepository.NetworkResource.Success) {
            resultCallback(CategoriesRepository.NetworkResource.Success(result.data))
        }
    }

    override fun invoke(p1: CategoriesRepository.NetworkResource<UserSubstitutesResponse>) {
        handleResult(p1)
    }
}
