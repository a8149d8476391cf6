/*
 * Passes a substitution submission result on to resultCallback. A Failure gets its message wrapped
 * in extra text, a Success is rebuilt with the same data, and a FailureWithCode keeps both its
 * message and its code.
 */
package com.dradavo.instashop.substitution.viewModel

import com.dradavo.instashop.models.kotlin_models.SubmitSubstitutionResponse
import com.dradavo.instashop.repositories.CategoriesRepository

internal class SubmitSubstitutionResultHandler : (CategoriesRepository.NetworkResource<SubmitSubstitutionResponse>) -> Unit {
    /**
     * Must be set before invoke, and it receives every forwarded result.
     */
    lateinit var resultCallback: (CategoriesRepository.NetworkResource<SubmitSubstitutionResponse>) -> Unit

    private fun handleResult(result: CategoriesRepository.NetworkResource<SubmitSubstitutionResponse>) {

        if (result is CategoriesRepository.NetworkResource.Failure) {
            resultCallback(CategoriesRepository.NetworkResource.Failure("Error: " + result.message + "}"))

        } else if (result is CategoriesRepository.NetworkResource.Success) {
            resultCallback(CategoriesRepository.NetworkResource.Success(result.data))

        } else if (result is CategoriesRepository.NetworkResource.FailureWithCode){
            resultCallback(CategoriesRepository.NetworkResource.FailureWithCode(result.message, result.code))
        }
    }

    override fun invoke(p1: CategoriesRepository.NetworkResource<SubmitSubstitutionResponse>) {
        handleResult(p1)
    }
}
