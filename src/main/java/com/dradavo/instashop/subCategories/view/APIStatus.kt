/*
 * Load states for a product list request, including an empty-result outcome.
 */
package com.dradavo.instashop.subCategories.view

enum class APIStatus {
    LOADING, LOADING_FAILED, LOADED, NO_PRODUCTS_AVAILABLE
}
