package com.dradavo.instashop.cart.handler

import android.os.Handler
import android.os.Looper
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

/**
 * Runs [action] for a product every [intervalMillis] while a button is held. The action gets the
 * number of steps taken so far including the current one (1, 2, 3 ...) and returns whether the
 * step was accepted; a refused step ends the repetition, as does [stop].
 */
class FunctionRepeater(
    private val action: (product: CategoryDataProduct, quantity: Int) -> Boolean,
    private val intervalMillis: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var product: CategoryDataProduct? = null
    private var steps = 0

    private val tick = object : Runnable {
        override fun run() {
            val current = product ?: return
            if (action(current, steps + 1)) {
                steps++
                handler.postDelayed(this, intervalMillis)
            } else {
                stop()
            }
        }
    }

    fun start(product: CategoryDataProduct) {
        stop()
        this.product = product
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        product = null
        steps = 0
    }
}
