/*
 * Feeds a RecyclerView with SingleSelectionModel rows. setItems replaces the whole list and
 * redraws everything. onCreateViewHolder builds each row through
 * GenericSingleSelectionViewHolder.create, and binding hands each such holder the stored context,
 * its item and the optional click listener.
 */
package com.dradavo.instashop.creditCard.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.viewholder.GenericSingleSelectionViewHolder

class CreditCardsListAdapter(
    private var context: Context,
    private val clickListener: ((SingleSelectionModel) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SingleSelectionModel> = mutableListOf()

    fun setItems(data: List<SingleSelectionModel>) {
        // Keeps the caller's list by reference, not a copy, and redraws every row because no diff
        // of old and new items is computed.
        this.items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return GenericSingleSelectionViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is GenericSingleSelectionViewHolder ->   holder.bind(context, items[position], clickListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
