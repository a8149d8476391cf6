// Stand-in for com.tinder.scarlet.retry.BackoffStrategy of Scarlet 0.2.x (see ../Scarlet.kt).
package com.tinder.scarlet.retry

interface BackoffStrategy {
    fun backoffDurationMillisAt(retryCount: Int): Long
}
