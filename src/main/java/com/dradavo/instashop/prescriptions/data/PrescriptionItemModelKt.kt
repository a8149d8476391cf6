/*
 * Builds the row models for the document list, with one factory per row kind that fixes the row's
 * type and, for the fixed rows, its id. The front-ID, back-ID and insurance-card rows take ids 0,
 * 1 and 2. They count as selected only when the matched document has a non-empty objectId, so a
 * null result gives an unselected row. Prescription rows are always selected and take their id and
 * number from the caller. The add-prescription row is never selected and has no objectId.
 */
@file:JvmName("PrescriptionItemModelKt")

package com.dradavo.instashop.prescriptions.data

import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ADD_PRESCRIPTION
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ID_BACK
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ID_FRONT
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_INSURANCE_CARD
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_PRESCRIPTION

fun createPrescriptionItem(
    position: Int,
    prescriptionNumber: String,
    userDocumentsResult: GetUserDocumentsResult
): UserDocumentsItemModel {
    // The helper passes position 3 and number "1" for the first prescription.
    return PrescriptionItemModel(
        itemId = position,
        item = ITEM_TYPE_PRESCRIPTION,
        objectId = userDocumentsResult.objectId,
        prescriptionNumber = prescriptionNumber,
        isSelected = true
    )
}

fun createFrontIdItem(result: GetUserDocumentsResult?): UserDocumentsItemModel {
    return BasicItemModel(
        itemId = 0,
        item = ITEM_TYPE_ID_FRONT,
        objectId = result?.objectId,
        isSelected = result?.objectId.isNullOrEmpty().not()
    )
}

fun createBackIdItem(result: GetUserDocumentsResult?): UserDocumentsItemModel {
    return BasicItemModel(
        itemId = 1,
        item = ITEM_TYPE_ID_BACK,
        objectId = result?.objectId,
        isSelected = result?.objectId.isNullOrEmpty().not()
    )
}

fun createInsuranceCardItem(
    result: GetUserDocumentsResult?
): UserDocumentsItemModel {
    return BasicItemModel(
        itemId = 2,
        item = ITEM_TYPE_INSURANCE_CARD,
        objectId = result?.objectId,
        isSelected = result?.objectId.isNullOrEmpty().not()
    )
}

fun createAddPrescriptionItem(lastPosition: Int): UserDocumentsItemModel {
    return BasicItemModel(
        itemId = lastPosition,
        item = ITEM_TYPE_ADD_PRESCRIPTION,
        isSelected = false
    )
}
