/*
 * Callback for GlobalCDTimer's per-second ticks and its completion.
 */
package com.dradavo.instashop

interface OnTimerCountDownListener {
    fun onTimerFinished()
    fun onTimerTick(totalSeconds: Long?, remainingSeconds: Long?, remainingTime: String?)
}
