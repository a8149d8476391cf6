/*
 * Loading states that the contact screen's view model reports for its order request.
 */
package com.dradavo.instashop.contact.viewModel

enum class APIStatus {
    LOADING,
    LOADING_FAILED,
    LOADED,
}
