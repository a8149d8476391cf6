/*
 * The three states a network load moves through, observed by the UI.
 */
package com.dradavo.instashop.deepLink.viewModel

enum class APIStatus {LOADING, LOADING_FAILED, LOADED}
