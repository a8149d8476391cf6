/*
 * Shared base type for order-history action entries; adds nothing to SingleSelectionModel.
 */
package com.dradavo.instashop.cart.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

abstract class OrderHistoryItemModel: SingleSelectionModel()
