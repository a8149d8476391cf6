/*
 * Common parent of settings rows, inheriting the selection members they override.
 */
package com.dradavo.instashop.settings.data

import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel

abstract class SettingsTypeItem(value: String? = null) : SingleSelectionModel()
