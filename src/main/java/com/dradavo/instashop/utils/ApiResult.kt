package com.dradavo.instashop.utils

/**
 * Outcome of a basket API call as the view models receive it.
 */
sealed class ApiResult<out T> {
    class Success<T>(val data: T?) : ApiResult<T>()
    class Error(val message: String?) : ApiResult<Nothing>()
    class HttpError(val message: String?, val code: Int?) : ApiResult<Nothing>()
    class Failure(val message: String?, val code: Int?) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}
