/*
 * Turns a list of DataItem rows into three kinds of view holder, keyed by the view type constants
 * in the companion. The client given at construction goes to every product holder, and the
 * listener receives product actions. setItems replaces the whole list and redraws it.
 */
package com.dradavo.instashop.simpleOrderDetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.OrderHistoryItem
import com.dradavo.instashop.orderDetails.viewHolder.OrderDetailsSectionHeaderViewHolder
import com.dradavo.instashop.viewholder.OrderItemProductViewHolder
import com.dradavo.instashop.viewholder.OrderItemProductViewHolderListener
import com.dradavo.instashop.viewholder.OrderViewHolder

/**
 * Rows of the simple order details grid: the order summary, section headers and products. Products
 * have view type 2, the one SimpleOrderDetailsFragment gives a single column.
 */
class SimpleOrderDetailsAdapter(
    private val client: Client,
    private val listener: OrderItemProductViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sealed, so the when blocks below cover every kind without an else; a new kind must be added
     * to both.
     */
    sealed class DataItem {
        /**
         * The order may be null and is passed unchanged to OrderViewHolder.bind.
         */
        data class OrderItem(val order: OrderHistoryItem?) : DataItem()
        data class SectionHeaderItem(val title: String) : DataItem()
        data class ProductItem(val product: CategoryDataProduct, val quantity: Int, val value: String?) : DataItem()
    }

    private var items: List<DataItem> = emptyList()

    /**
     * Keeps the given list itself rather than a copy and redraws every row, with no diffing.
     */
    fun setItems(data: List<DataItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DataItem.OrderItem -> ITEM_VIEW_TYPE_ORDER
        is DataItem.SectionHeaderItem -> ITEM_VIEW_TYPE_SECTION_HEADER
        is DataItem.ProductItem -> ITEM_VIEW_TYPE_PRODUCT
    }

    /**
     * Any view type other than 0 and 1 yields a product holder, which is what type 2 maps to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_VIEW_TYPE_ORDER -> OrderViewHolder.create(parent)
            ITEM_VIEW_TYPE_SECTION_HEADER -> OrderDetailsSectionHeaderViewHolder.create(parent)
            else -> OrderItemProductViewHolder.create(client, parent, listener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DataItem.OrderItem -> (holder as OrderViewHolder).bind(item.order)
            is DataItem.SectionHeaderItem -> (holder as OrderDetailsSectionHeaderViewHolder).bindTitle(item.title)
            is DataItem.ProductItem -> (holder as OrderItemProductViewHolder).bind(item.product, item.quantity, item.value)
        }
    }

    companion object {
        /**
         * These numbers must stay distinct, since getItemViewType and onCreateViewHolder both
         * match on them.
         */
        private const val ITEM_VIEW_TYPE_ORDER = 0
        private const val ITEM_VIEW_TYPE_SECTION_HEADER = 1
        private const val ITEM_VIEW_TYPE_PRODUCT = 2
    }
}
