/*
 * Tracks where a network load stands: in progress, failed, or finished.
 */
package com.dradavo.instashop.openCategory.viewModel

enum class APIStatus {
    LOADING,
    LOADING_FAILED,
    LOADED
}
