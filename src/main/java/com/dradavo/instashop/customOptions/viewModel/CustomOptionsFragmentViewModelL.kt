package com.dradavo.instashop.customOptions.viewModel

import g2.a_2
import q2.h_2

private suspend fun sendRequestForEach(
    variantIds: List<String>?,
    viewModel: CustomOptionsFragmentViewModel
) {
    // A null list means nothing to send; an empty list falls through the loop with no requests.
    if (variantIds == null) return

    // Requests go out one by one in list order, each awaited before the next id.
    for (id in variantIds) {
        val executor = a_2.a(viewModel.getApplication())
        val request = h_2.a_2(viewModel.getApplication())
            .d(id).a()
        executor.a(request)
    }
}
