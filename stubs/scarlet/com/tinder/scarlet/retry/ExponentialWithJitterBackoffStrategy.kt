// Stand-in for com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy of Scarlet 0.2.x (see ../Scarlet.kt): the
// delay doubles from the base up to the maximum, with a random part of up to half of it.
package com.tinder.scarlet.retry

import kotlin.random.Random

class ExponentialWithJitterBackoffStrategy(private val baseDurationMillis: Long, private val maxDurationMillis: Long) :
    BackoffStrategy {
    override fun backoffDurationMillisAt(retryCount: Int): Long {
        val exponential = minOf(maxDurationMillis, baseDurationMillis shl minOf(retryCount, 20))
        return exponential / 2 + Random.nextLong(exponential / 2 + 1)
    }
}
