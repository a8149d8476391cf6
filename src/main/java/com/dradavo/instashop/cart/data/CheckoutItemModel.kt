package com.dradavo.instashop.cart.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

/**
 * Checkout row models share the single-selection behaviour of their base model.
 */
abstract class CheckoutItemModel() : SingleSelectionModel()
