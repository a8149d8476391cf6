// Stand-in for com.tinder.scarlet.Stream of Scarlet 0.2.x (see Scarlet.kt): the events of a service method.
package com.tinder.scarlet

interface Stream<T> {
    fun start(observer: Observer<T>)

    interface Observer<in T> {
        fun onNext(data: T)
        fun onError(throwable: Throwable)
        fun onComplete()
    }
}
