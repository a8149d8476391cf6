package com.dradavo.instashop.models.responses

/**
 * Outcome of a Google Pay or address call: the reply, or the error text to show.
 */
sealed class AddressResult<out T> {
    class Success<T>(val data: T?) : AddressResult<T>()
    class Failure(val error: String?) : AddressResult<Nothing>()
}
