package com.dradavo.instashop.utils

/**
 * State of a screen action as the views observe it.
 */
sealed class UiResource<out T> {
    class Success<T>(val data: T?) : UiResource<T>()
    class Error(val message: String?) : UiResource<Nothing>()
    class Failure(val message: String?, val code: Int?) : UiResource<Nothing>()
    class ApiError(val message: String?, val code: Int?) : UiResource<Nothing>()
    object Loading : UiResource<Nothing>()
}
