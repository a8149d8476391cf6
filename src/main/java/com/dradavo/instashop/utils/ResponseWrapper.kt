/*
 * Models an outcome as success with data, an error message, or unauthorized.
 */
package com.dradavo.instashop.utils

sealed class ResponseWrapper<out R> {
    data class Success<out T>(val data: T) : ResponseWrapper<T>()
    data class Error(val msg: String) : ResponseWrapper<Nothing>()
    object UnauthorizedNeedsLogout : ResponseWrapper<Nothing>()
}
