/*
 * General settings row whose title and subtitle default to fixed strings.
 */
package com.dradavo.instashop.settings.data

class PrescriptionTypeItem(
    override var title: String? = "account_options_medical_id",
    override var subtitle: String? = "account_options_medical_itemSubtitle",
) : SettingsGeneralItem() {
}
