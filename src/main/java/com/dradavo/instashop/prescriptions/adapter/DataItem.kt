/*
 * Row types for the user documents list; each subclass carries the data for one kind of row, and
 * UserDocumentsItemsAdapter maps each to its own view type and holder.
 */
package com.dradavo.instashop.prescriptions.adapter

import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.prescriptions.data.UserDocumentsItemModel

sealed class DataItem {
    data class ItemHeaderTypeItem(
        val title: String
    ) : DataItem()

    data class ProductListTypeItem(
        val categoryDataProductList: List<CategoryDataProduct>
    ) : DataItem()

    data class DocumentTypeItem(
        val item: UserDocumentsItemModel,
    ) : DataItem()

    data class InfoTypeItem(
        val isFromSettings: Boolean?,
    ) : DataItem()
}
