package com.dradavo.instashop.prescriptions.data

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
}
