/*
 * Declares an empty class with no members or behaviour.
 */
package com.dradavo.instashop.favorites.viewModel

class FavProductsViewModelKt
