/*
 * Shows DataItem rows, each carrying chip options, in a RecyclerView with one
 * AddressNicknamesViewHolder type. setItems replaces the whole list and redraws every row. The
 * context and the option click listener are passed to each holder when it is bound.
 */
package com.dradavo.instashop.delivery.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel
import com.dradavo.instashop.viewholder.AddressNicknamesViewHolder

class AddressNicknamesAdapter(
    private val context: Context,
    private val optionsListener: ((option: ChipGroupItemModel) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var items: List<DataItem> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }


    fun setItems(data: List<DataItem>) {
        // Keeps the caller's list itself; later changes to it appear only after another notify.
        items=data
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders of any other type would stay unbound, but onCreateViewHolder only makes this
        // one.
        if (holder is AddressNicknamesViewHolder)
            holder.bind(context,items[position],optionsListener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressNicknamesViewHolder.create(parent)

    }


}
