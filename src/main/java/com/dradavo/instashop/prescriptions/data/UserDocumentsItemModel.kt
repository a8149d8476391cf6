/*
 * Common shape of every document-list row; hasError is the only mutable field, and it is set
 * during validation.
 */
package com.dradavo.instashop.prescriptions.data

abstract class UserDocumentsItemModel {
    abstract val itemId: Int
    abstract val item: UserDocumentsItem
    abstract val objectId: String?
    abstract val prescriptionNumber: String?
    abstract val isSelected: Boolean
    abstract var hasError: Boolean
}
