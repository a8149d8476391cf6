/*
 * Shows a mixed list of DataItem rows in a RecyclerView. getItemViewType turns each subclass into
 * an integer, onCreateViewHolder builds a holder from that integer, and onBindViewHolder casts the
 * holder by the item's subclass. The two mappings must stay in step, or binding throws a
 * ClassCastException. Only document rows receive itemListener, which may be null.
 */
package com.dradavo.instashop.prescriptions.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.viewholder.UserDocumentsBasicViewHolder
import com.dradavo.instashop.viewholder.UserDocumentsInfoViewHolder
import com.dradavo.instashop.viewholder.UserDocumentsItemHeaderViewHolder
import com.dradavo.instashop.viewholder.UserDocumentsProductsListViewHolder

class UserDocumentsItemsAdapter(private val context: Context, private val itemListener: ((DataItem.DocumentTypeItem) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<DataItem> = mutableListOf()

    /**
     * The passed list becomes the backing list without being copied, and notifyDataSetChanged
     * rebinds every row.
     */
    fun replaceItems(data: List<DataItem>) {
        if (this.items !== data) this.items.removeAll(data)
        this.items = data as MutableList<DataItem>
        notifyDataSetChanged()
    }

    /**
     * Redraws only the first document row whose nested type equals the argument, then stops; with
     * no match, nothing is notified. indexOf finds the first row that is equal under data-class
     * equality.
     */
    fun refreshDocumentType(type: String) {
        items.forEach { item ->
            if (item is DataItem.DocumentTypeItem) {
                if (item.item.item.type == type) {
                    notifyItemChanged(items.indexOf(item))

                    return
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is DataItem.ItemHeaderTypeItem) {
            (holder as UserDocumentsItemHeaderViewHolder).bind(this.context, item)
        } else if (item is DataItem.ProductListTypeItem) {
            (holder as UserDocumentsProductsListViewHolder).bind(this.context, item)
        } else if (item is DataItem.InfoTypeItem) {
            (holder as UserDocumentsInfoViewHolder).bind(this.context, item)
        } else if (item is DataItem.DocumentTypeItem) {
            (holder as UserDocumentsBasicViewHolder).bind(this.context, item, this.itemListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem = items[position]

        // The when covers every subclass of the sealed class, so a new DataItem subclass fails to
        // compile here until it is given a number.
        return when(currentItem) {
            is DataItem.ItemHeaderTypeItem -> {
                0
            }
            is DataItem.ProductListTypeItem -> {
                1
            }
            is DataItem.DocumentTypeItem -> {
                2
            }
            is DataItem.InfoTypeItem -> {
                3
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                UserDocumentsItemHeaderViewHolder.create(parent)
            }
            1 -> {
                UserDocumentsProductsListViewHolder.create(parent)
            }
            3 -> {
                UserDocumentsInfoViewHolder.create(parent)
            }
             else -> {
                UserDocumentsBasicViewHolder.create(parent)
            }
        }
    }
}
