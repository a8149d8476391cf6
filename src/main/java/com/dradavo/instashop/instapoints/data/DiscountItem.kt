/*
 * Common base for the discount list entries, adding an optional, overridable value string to
 * SingleSelectionModel.
 */
package com.dradavo.instashop.instapoints.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

abstract class DiscountItem(open var value: String? = null) : SingleSelectionModel()
