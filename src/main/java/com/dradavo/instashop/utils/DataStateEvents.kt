/*
 * Result states for an operation: typed success data, a failure message, or loading, empty and
 * unauthorized-restart markers.
 */
package com.dradavo.instashop.utils

sealed class DataStateEvents<out R> {
    data class Success<out T>(val data: T) : DataStateEvents<T>()
    data class Failure(val errorMessage: String) : DataStateEvents<Nothing>()
    object UnauthorizedNeedsRestart : DataStateEvents<Nothing>()
    object Loading : DataStateEvents<Nothing>()
    object Empty : DataStateEvents<Nothing>()
}
