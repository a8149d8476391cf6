/*
 * Row model for an uploaded prescription; it has the same fields as the basic row, so only its
 * class tells the two apart.
 */
package com.dradavo.instashop.prescriptions.data

class PrescriptionItemModel(
    override val itemId: Int = -1,
    override val item: UserDocumentsItem,
    override val objectId: String? = "",
    override val prescriptionNumber: String? = null,
    override val isSelected: Boolean = false,
    override var hasError: Boolean = false
): UserDocumentsItemModel()
