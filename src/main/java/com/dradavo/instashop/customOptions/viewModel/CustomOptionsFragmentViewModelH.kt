package com.dradavo.instashop.customOptions.viewModel

import g2.e_2
import q2.h_2

/**
 * Sends the first request to completion before the second, since each call is awaited in turn.
 */
private suspend fun sendTwoRequests(executor: e_2, firstRequest: h_2, secondRequest: h_2) {
    executor.a(firstRequest)
    executor.a(secondRequest)
}
