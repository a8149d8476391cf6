/*
 * Shows a flat list of CategoryDataProduct entries, each bound by the same holder type, so
 * viewType is ignored.
 */
package com.dradavo.instashop.prescriptions.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.viewholder.UserDocumentsProductItemViewHolder

class UserDocumentsProductItemsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var products: List<CategoryDataProduct> = mutableListOf()

    /**
     * Keeps a reference to the given list rather than a copy and redraws all rows; before the
     * first call the list is empty and nothing is shown.
     */
    fun replaceProducts(data: List<CategoryDataProduct>) {
        products = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserDocumentsProductItemViewHolder).bind(this.context, products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserDocumentsProductItemViewHolder.create(parent)
    }
}
