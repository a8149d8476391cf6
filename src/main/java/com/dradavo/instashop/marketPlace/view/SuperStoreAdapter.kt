/*
 * Shows a list that mixes one kind of address row with business-type rows in a RecyclerView.
 * setItems swaps in the whole list. getItemViewType maps each DataItem case to an int constant.
 * onCreateViewHolder builds the matching holder with its listener. onBindViewHolder casts the
 * holder back and hands it the item's payload. The casts only hold because the type given for a
 * position and the holder built for that type always agree.
 */
package com.dradavo.instashop.marketPlace.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavo.instashop.viewholder.AddressViewHolder
import com.dradavo.instashop.viewholder.AddressViewHolderListener
import com.dradavo.instashop.viewholder.SuperStoreViewHolder
import com.dradavo.instashop.viewholder.SuperStoreViewHolderListener

/**
 * The view-type ints only need to differ from each other; they link getItemViewType to
 * onCreateViewHolder.
 */
private const val VIEW_TYPE_ADDRESS = 1
private const val VIEW_TYPE_BUSINESS = 0

class SuperStoreAdapter(
    private val listener: SuperStoreViewHolderListener,
    private val addressListener: AddressViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataItems: List<DataItem> = emptyList()

    override fun getItemCount(): Int = dataItems.size

    /**
     * The when has no else branch, so as an expression it must cover every DataItem case the
     * compiler knows of.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataItems[position]) {
            is DataItem.AddressTypeItem -> VIEW_TYPE_ADDRESS
            is DataItem.BusinessTypeItem -> VIEW_TYPE_BUSINESS
        }
    }

    fun setItems(data: List<DataItem>) {
        this.dataItems = data
        // The whole list is redrawn with no diffing, even when only one row changed.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built the holder for the type that
        // getItemViewType returned at this position.
        when (val item = dataItems[position]) {
            is DataItem.BusinessTypeItem -> (holder as SuperStoreViewHolder).bind(item.businessType)
            is DataItem.AddressTypeItem -> (holder as AddressViewHolder).bind(item.locationInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADDRESS -> AddressViewHolder.create(
                parent,
                addressListener
            )
            // An unknown view type falls through to the else branch, which builds the same
            // business holder as this branch.
            VIEW_TYPE_BUSINESS -> SuperStoreViewHolder.create(
                parent,
                listener
            )
            else -> SuperStoreViewHolder.create(
                parent,
                listener
            )
        }
    }
}
