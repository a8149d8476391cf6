/*
 * Runs two Coil image requests one after the other on the same loader, each finishing before the
 * next starts.
 */
package com.dradavo.instashop.customOptions.viewModel

import coil.ImageLoader
import coil.request.ImageRequest

private suspend fun sendTwoRequests(executor: ImageLoader, firstRequest: ImageRequest, secondRequest: ImageRequest) {
    executor.execute(firstRequest)
    executor.execute(secondRequest)
}
