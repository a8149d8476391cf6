/*
 * Hosts a horizontal strip of products inside one row of the user-documents list, passing the
 * row's product list to a nested adapter.
 */
package com.dradavo.instashop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemUserDocumentProductListBinding
import com.dradavo.instashop.prescriptions.adapter.DataItem
import com.dradavo.instashop.prescriptions.adapter.UserDocumentsProductItemsAdapter

class UserDocumentsProductsListViewHolder private constructor(private val binding:ListItemUserDocumentProductListBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind builds a new layout manager and adapter, so a recycled row keeps no scroll
     * position or items from its previous list. The as? cast below then fills the new adapter.
     */
    fun bind(context: Context, dataItem: DataItem.ProductListTypeItem) {
        binding.productList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.productList.adapter = UserDocumentsProductItemsAdapter(context)
        (binding.productList.adapter as? UserDocumentsProductItemsAdapter)?.replaceProducts(dataItem.categoryDataProductList)
    }

    companion object {

        fun create(parent: ViewGroup): UserDocumentsProductsListViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemUserDocumentProductListBinding.inflate(layoutInflater, parent, false)

            return UserDocumentsProductsListViewHolder(binding)
        }
    }

}
