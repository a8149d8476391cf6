/*
 * Fetches one Coil image for each id in the list, in order, each request waiting until the
 * previous one finishes.
 */
package com.dradavo.instashop.customOptions.viewModel

import coil.Coil
import coil.request.ImageRequest

private suspend fun sendRequestForEach(
    variantIds: List<String>?,
    viewModel: CustomOptionsFragmentViewModel
) {
    // A null list does nothing, and an empty list runs no requests.
    if (variantIds == null) return

    for (id in variantIds) {
        val executor = Coil.imageLoader(viewModel.getApplication())
        val request = ImageRequest.Builder(viewModel.getApplication())
            .data(id).build()
        executor.execute(request)
    }
}
