/*
 * Shows a list of SingleSelectionModel rows in a RecyclerView, where every row is an
 * OrderHistoryPopUpViewHolder. The adapter passes the shared context and the optional selection
 * callback to each bind. Data enters only through setItems, which replaces the whole list and
 * redraws everything.
 */
package com.dradavo.instashop.order.customUI

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.viewholder.OrderHistoryPopUpViewHolder

class OrderHistoryPopUpAdapter(
    private var context: Context,
    private val selectionListener: ((data: SingleSelectionModel) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SingleSelectionModel> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<SingleSelectionModel>) {
        this.items = data
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderHistoryPopUpViewHolder -> {
                // The position indexes the list from the latest setItems call, which must match
                // the count reported by getItemCount.
                holder.bind(context, items[position], selectionListener)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderHistoryPopUpViewHolder.create(
            parent
        )
    }
}
