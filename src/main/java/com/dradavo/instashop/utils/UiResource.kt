package com.dradavo.instashop.utils

/**
 * State of a screen action as the views observe it; message is set on the error states.
 */
sealed class UiResource<out T> {
    open val message: String? get() = null
    class Success<T>(val data: T?) : UiResource<T>()
    class Error(override val message: String?) : UiResource<Nothing>()
    class Failure(override val message: String?, val code: Int?) : UiResource<Nothing>()
    class ApiError(override val message: String?, val code: Int?) : UiResource<Nothing>()
    object Loading : UiResource<Nothing>()
}
