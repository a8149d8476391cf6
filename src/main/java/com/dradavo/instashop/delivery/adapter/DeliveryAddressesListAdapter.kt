/*
 * Shows SingleSelectionModel options in a RecyclerView through GenericSingleSelectionViewHolder
 * and passes the selection listener to each row on bind. setItems swaps in the given list and
 * refreshes all rows, so a changed selection is redrawn only after setItems or a notify call.
 */
package com.dradavo.instashop.delivery.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.viewholder.GenericSingleSelectionViewHolder

class DeliveryAddressesListAdapter(
    private var context: Context,
    private val listener: ((option: SingleSelectionModel) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var items: List<SingleSelectionModel> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }


    fun setItems(data: List<SingleSelectionModel>) {
        // Stores the caller's list reference; mutating it afterwards without notifying leaves rows
        // showing old data.
        items=data
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Binding depends only on position, so item order in the list is display order.
        if (holder is GenericSingleSelectionViewHolder)
            holder.bind(context,items[position],listener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GenericSingleSelectionViewHolder.create(parent)

    }


}
