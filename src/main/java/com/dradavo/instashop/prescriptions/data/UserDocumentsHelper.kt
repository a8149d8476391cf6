/*
 * Turns the user's uploaded documents into the ordered rows of a document list and checks them
 * against the client's country prescription requirements. getItems must run first: it builds the
 * rows through buildDocumentTypeItems and stores the sorted result in documentTypeItems, which
 * every validity check and validateDocumentType then read. When isFromSetting is true, only an
 * info row comes before the documents; otherwise product rows come first whenever the client has
 * prescription products. validateDocumentType writes hasError onto the stored rows, so the row
 * objects handed out by getItems carry the error state.
 */
package com.dradavo.instashop.prescriptions.data

import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.models.kotlin_models.GetUserDocumentsResult
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.prescriptions.adapter.DataItem
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ADD_PRESCRIPTION
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ID_BACK
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_ID_FRONT
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_INSURANCE_CARD
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem.ITEM_TYPE_PRESCRIPTION

class UserDocumentsHelper(
    private val baseApplication: BaseApplication,
    private val client: Client?,
    private val isFromSetting: Boolean?
) {

    /**
     * Sorted rows from the last getItems call; this is empty before that call, so the checks then
     * see no uploads.
     */
    private var documentTypeItems: List<DataItem.DocumentTypeItem> = emptyList()
    private lateinit var frontIdTypeItem: DataItem.DocumentTypeItem
    private lateinit var backIdTypeItem: DataItem.DocumentTypeItem
    private lateinit var prescriptionTypeItem: DataItem.DocumentTypeItem

    fun getItems(userDocuments: List<GetUserDocumentsResult>?): List<DataItem> =
        when {
            // A null flag counts as not from settings here, so it takes the product path.
            isFromSettings() -> buildInfoOnlyItems(userDocuments)
            else -> buildItemsWithProducts(userDocuments)
        }

    private fun buildItemsWithProducts(
        userDocuments: List<GetUserDocumentsResult>?
    ): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            val products = baseApplication.getPrescriptionProducts(client?.objectId)
            // Without products, the list holds only document rows, not even the info row.
            if (products.isNotEmpty()) {
                add(DataItem.InfoTypeItem(isFromSettings = isFromSetting))
                add(DataItem.ItemHeaderTypeItem("Products"))
                add(DataItem.ProductListTypeItem(categoryDataProductList = products))
                add(DataItem.ItemHeaderTypeItem("Documents"))
            }
            this.addAll(buildDocumentTypeItems(userDocuments))
        }
    }

    private fun buildInfoOnlyItems(
        userDocuments: List<GetUserDocumentsResult>?
    ): MutableList<DataItem> {
        return mutableListOf<DataItem>().apply {
            add(DataItem.InfoTypeItem(isFromSettings = isFromSetting))
            this.addAll(buildDocumentTypeItems(userDocuments))
        }
    }

    private fun buildDocumentTypeItems(
        userDocuments: List<GetUserDocumentsResult>?
    ): List<DataItem.DocumentTypeItem> {
        return mutableListOf<DataItem.DocumentTypeItem>().apply {
            // Each lookup takes the first document whose type contains the row's value string; a
            // null list or no match yields an unselected row.
            val frontId =
                userDocuments?.find { it.type.orEmpty().contains(ITEM_TYPE_ID_FRONT.value) }
            val backId =
                userDocuments?.find { it.type.orEmpty().contains(ITEM_TYPE_ID_BACK.value) }
            val insuranceCard =
                userDocuments?.find { it.type.orEmpty().contains(ITEM_TYPE_INSURANCE_CARD.value) }
            frontIdTypeItem = DataItem.DocumentTypeItem(createFrontIdItem(frontId))
            this.add(frontIdTypeItem)
            backIdTypeItem = DataItem.DocumentTypeItem(createBackIdItem(backId))
            this.add(backIdTypeItem)
            prescriptionTypeItem = DataItem.DocumentTypeItem(createInsuranceCardItem(insuranceCard))
            this.add(prescriptionTypeItem)
            // Prescription rows get ids 3, 4 and so on after the three fixed rows. Their number is
            // the size minus 2, read before adding, so the first is "1" and the second "2".
            var count = 2
            userDocuments?.forEach {
                if (it.type.orEmpty().contains(ITEM_TYPE_PRESCRIPTION.value)) {
                    count += 1
                    this.add(
                        DataItem.DocumentTypeItem(
                            createPrescriptionItem(
                                position = count,
                                prescriptionNumber = (size - 2).toString(),
                                userDocumentsResult = it
                            )
                        )
                    )
                }
            }
        }.getFinalUserDocumentsList()
    }

    private fun MutableList<DataItem.DocumentTypeItem>.getFinalUserDocumentsList():
            List<DataItem.DocumentTypeItem> {
        // Only an explicit false appends the add row; null and true leave it out. Its id is size
        // minus 1, for example 4 with two prescriptions, which ties the last prescription (and
        // ties the insurance card at 2 with none); sortedBy is stable, so the add row stays last.
        if (isFromSetting == false) {
            this.add(
                DataItem.DocumentTypeItem(
                    createAddPrescriptionItem(lastPosition = this.size - 1)
                )
            )
        }
        documentTypeItems = this.sortedBy { it.item.itemId }
        return documentTypeItems
    }

    private fun isFromSettings(): Boolean {
        return isFromSetting == true
    }

    /**
     * A missing requirement flag counts as not required here, unlike isPrescriptionValid, which
     * defaults to required.
     */
    fun isBackIdValid(): Boolean {
        val firstItem = documentTypeItems.find {
            it.item.item.value == ITEM_TYPE_ID_BACK.value
        }?.item?.isSelected
        return if (client?.getCountry()?.getPrescriptionRequirements()?.idBack == true)
            firstItem == true
        else true
    }

    fun isFrontIdValid(): Boolean {
        val firstItem = documentTypeItems.find {
            it.item.item.value == ITEM_TYPE_ID_FRONT.value
        }?.item?.isSelected
        return if (client?.getCountry()?.getPrescriptionRequirements()?.idFront == true)
            firstItem == true
        else true
    }

    /**
     * Prescription rows are always created selected, so any uploaded prescription passes.
     */
    fun isPrescriptionValid(): Boolean {
        var firstItem = documentTypeItems.find {
            it.item.item.value == ITEM_TYPE_PRESCRIPTION.value
        }?.item?.isSelected
        // Passes when the country says no prescription is required; a missing flag still requires one.
        val isPrescriptionRequired = client?.getCountry()?.getPrescriptionRequirements()?.prescription ?: true
        // With no prescription uploaded it falls back to the add row, which is never selected, so
        // a required prescription fails.
        if (firstItem == null) {
            firstItem = documentTypeItems.find { it.item.item.value == ITEM_TYPE_ADD_PRESCRIPTION.value }?.item?.isSelected
        }
        return if (isPrescriptionRequired) firstItem == true else true
    }

    /**
     * Only the front, back and add-prescription values are checked; any other type is never marked
     * invalid. The first row whose value equals the argument gets its hasError overwritten, and
     * the type is returned only when invalid, otherwise null.
     */
    fun validateDocumentType(validateType: String?): String? {
        val isInvalid = when (validateType) {
            ITEM_TYPE_ID_FRONT.value -> isFrontIdValid().not()
            ITEM_TYPE_ID_BACK.value -> isBackIdValid().not()
            ITEM_TYPE_ADD_PRESCRIPTION.value -> isPrescriptionValid().not()
            else -> false
        }
        documentTypeItems.find { it.item.item.value == validateType }?.item?.hasError = isInvalid
        return validateType.takeIf { isInvalid }
    }

    /**
     * Runs each check in turn and stops at the first failure; hasError is not touched.
     */
    fun isAllValid(): Boolean {
        return isFrontIdValid() && isBackIdValid() && isPrescriptionValid()
    }
}
