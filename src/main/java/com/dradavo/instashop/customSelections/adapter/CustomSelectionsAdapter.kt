/*
 * Lists products in a RecyclerView, one row per product, each row a holder made by
 * CustomSelectionsViewHolder.create and bound to the product at its position.
 */
package com.dradavo.instashop.customSelections.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.customSelections.viewHolder.CustomSelectionsViewHolder
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client

/**
 * One row per selected product; setProducts replaces the whole list.
 */
class CustomSelectionsAdapter(
    private val client: Client?,
    private val listener: CustomSelectionsViewHolder.CustomSelectionsViewHolderListener?
) : RecyclerView.Adapter<CustomSelectionsViewHolder>() {

    /**
     * Holds the list it is given, not a copy; it starts empty.
     */
    private var products: List<CategoryDataProduct> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<CategoryDataProduct>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * Every row gets the same client and listener that were passed to this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomSelectionsViewHolder =
        CustomSelectionsViewHolder.create(parent, client, listener)

    override fun onBindViewHolder(holder: CustomSelectionsViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size
}
