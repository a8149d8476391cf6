/*
 * Sealed base type for credit card rows shown in single-selection lists.
 */
package com.dradavo.instashop.creditCard.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

sealed class CreditCardItemModel : SingleSelectionModel()
