/*
 * Adapts a `(T) -> Unit` lambda into a LiveData Observer that forwards each value to it; two
 * wrappers are equal when their functions compare equal.
 */
package com.dradavo.instashop.personalData.view

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit ) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
