package com.dradavo.instashop.feature.client.viewModel

/**
 * Loading state of a fashion shop's category screen.
 */
enum class LoadState {
    LOADING,
    LOADED
}
