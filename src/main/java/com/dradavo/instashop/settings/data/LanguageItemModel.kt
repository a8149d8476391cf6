/*
 * Shared base for language choices, adding nothing to the single-selection model.
 */
package com.dradavo.instashop.settings.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

abstract class LanguageItemModel: SingleSelectionModel()
