package com.dradavo.instashop.utils

/**
 * State of a screen's list or action as the views observe it.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val items: T) : ResultState<T>() {
        val data: T get() = items
    }
    data class Error(val message: String) : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
    object Empty : ResultState<Nothing>()
}
