package com.dradavo.instashop.prescriptions.data

import com.dradavo.instashop.R

/**
 * Kinds of user documents; value is the document type the server stores (see PrescriptionRequirements).
 */
enum class UserDocumentsItem(val value: String) {
    ITEM_TYPE_ID_FRONT("id_front"),
    ITEM_TYPE_ID_BACK("id_back"),
    ITEM_TYPE_INSURANCE_CARD("insurance_card"),
    ITEM_TYPE_PRESCRIPTION("prescription"),
    ITEM_TYPE_ADD_PRESCRIPTION("add_prescription");

    val type: String get() = value
    val key: String get() = value

    // Translation keys of the row's hint title and of the document name, and the row's icon.
    val titleKey: String get() = "medical_info_${value}_title"
    val subtitleKey: String get() = "medical_info_${value}_subtitle"
    val iconRes: Int get() = R.drawable.ic_ui_document
}
