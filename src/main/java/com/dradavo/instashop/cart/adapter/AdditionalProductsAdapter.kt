/*
 * Displays a list of additional products in a RecyclerView, with one row per CategoryDataProduct
 * wrapped in a DataItem. Callers pass a new list to updateItems, which swaps it in and redraws
 * everything. Every row is created by AdditionalProductViewHolder with the client and listener
 * given to the adapter.
 */
package com.dradavo.instashop.cart.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.AdditionalProductViewHolder
import com.dradavo.instashop.viewholder.AdditionalProductViewHolderListener

class AdditionalProductsAdapter(
    private val client: Client,
    private val listener: AdditionalProductViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DataItem> = listOf()

    sealed class DataItem {
        data class AdditionalProductItem(val additionalProduct: CategoryDataProduct) : DataItem()
    }

    fun updateItems(items: List<DataItem>) {
        this.items = items
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both casts hold because onCreateViewHolder always builds an AdditionalProductViewHolder and
     * AdditionalProductItem is the only DataItem subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AdditionalProductViewHolder).bind(items[position] as DataItem.AdditionalProductItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdditionalProductViewHolder.create(client, parent, listener)
    }
}
