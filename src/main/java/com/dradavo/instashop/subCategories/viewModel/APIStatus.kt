/*
 * Lists the three states a sub-category loading request can report to its observers.
 */
package com.dradavo.instashop.subCategories.viewModel

enum class APIStatus {
    LOADING,
    LOADING_FAILED,
    LOADED
}
