/*
 * Plain row model for the ID, insurance-card and add-prescription rows; only hasError can change
 * after creation.
 */
package com.dradavo.instashop.prescriptions.data

class BasicItemModel(
    override val itemId: Int = -1,
    override val item: UserDocumentsItem,
    override val objectId: String? = "",
    override val prescriptionNumber: String? = null,
    override val isSelected: Boolean = false,
    override var hasError: Boolean = false
) : UserDocumentsItemModel()
