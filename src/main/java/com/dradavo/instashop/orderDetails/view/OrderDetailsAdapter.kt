/*
 * Maps each DataItem subclass to a view type, creates the matching view holder and binds the item
 * to it. The Client and ProductViewHolderListener given to the constructor go to every product
 * view holder. The three constants keep creation and binding in step: any type other than order or
 * section header gets a product holder.
 */
package com.dradavo.instashop.orderDetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.orderDetails.viewHolder.OrderDetailsSectionHeaderViewHolder
import com.dradavo.instashop.viewholder.OrderViewHolder
import com.dradavo.instashop.viewholder.ProductViewHolder
import com.dradavo.instashop.viewholder.ProductViewHolderListener

/**
 * Shows the order summary, its products and the section headers; lists come through submitList
 * and are diffed against the current one.
 */
class OrderDetailsAdapter(
    private val client: Client?,
    private val listener: ProductViewHolderListener
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DataItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Being an expression without else, this when must cover every DataItem subclass, so a new
        // subclass fails to compile until it gets a view type.
        return when (getItem(position)) {
            is DataItem.OrderItem -> ITEM_VIEW_TYPE_ORDER
            is DataItem.ProductItem -> ITEM_VIEW_TYPE_PRODUCT
            is DataItem.SectionHeaderItem -> ITEM_VIEW_TYPE_SECTION_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ORDER -> OrderViewHolder.create(parent)
            ITEM_VIEW_TYPE_SECTION_HEADER -> OrderDetailsSectionHeaderViewHolder.create(parent)
            else -> ProductViewHolder.create(client, parent, listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having picked the holder kind for the same position.
        when (val dataItem = getItem(position)) {
            is DataItem.OrderItem -> (holder as OrderViewHolder).bind(dataItem.orderHistoryItem)
            is DataItem.ProductItem -> (holder as ProductViewHolder).bindProductItem(dataItem)
            is DataItem.SectionHeaderItem -> (holder as OrderDetailsSectionHeaderViewHolder).bindTitle(dataItem.title)
        }
    }

    private class DataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
            // Products are matched by uniqueId, so a product whose fields change is redrawn in
            // place rather than removed and inserted. Other rows count as the same only when fully
            // equal, so any change to an order or a header replaces its row.
            if (oldItem is DataItem.ProductItem && newItem is DataItem.ProductItem) {
                return oldItem.uniqueId == newItem.uniqueId
            }
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem == newItem
    }

    companion object {
        private const val ITEM_VIEW_TYPE_ORDER = 0
        private const val ITEM_VIEW_TYPE_PRODUCT = 1
        private const val ITEM_VIEW_TYPE_SECTION_HEADER = 2
    }
}
