/*
 * Shows a list of account rows in a RecyclerView using three view types. getItemViewType maps each
 * row class to a constant, and onCreateViewHolder builds the matching holder from that number.
 * onBindViewHolder picks the listeners to pass by checking the holder's class, not the row.
 * setItems replaces the whole list and redraws every row.
 */
package com.dradavo.instashop.myAccount.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.myAccount.data.MyAccountItem
import com.dradavo.instashop.viewholder.MyAccountFooterViewHolder
import com.dradavo.instashop.viewholder.MyAccountHeaderViewHolder
import com.dradavo.instashop.viewholder.MyAccountItemViewHolder

/**
 * Any listener may be null and is handed to the holders unchanged.
 */
class MyAccountItemsAdapter ( itemBasicListener: ((MyAccountItem) -> Unit)?, footerListener: (() -> Unit)?,
                              termsListener: (() -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DataItem> = emptyList()
     private val itemListener = itemBasicListener
    private val footerListener = footerListener
    private val termsListener = termsListener

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is DataItem.HeaderType -> HEADER_TYPE
            is DataItem.ItemType -> ITEM_TYPE
            is DataItem.FooterType -> FOOTER_TYPE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the caller's list itself, not a copy, and notifyDataSetChanged rebinds all rows
     * without item animations.
     */
    fun setItems(data: List<DataItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers get no listener, footers get the footer and terms listeners, and item rows get
        // the item listener.
        if (holder is MyAccountHeaderViewHolder){
            holder.bind(items[position])
        }else if (holder is MyAccountFooterViewHolder){
            holder.bind(items[position],footerListener, termsListener)
        }else if (holder is MyAccountItemViewHolder){
            holder.bind(items[position], itemListener)
        }
    }

    /**
     * The literals 0 and 2 match HEADER_TYPE and FOOTER_TYPE; every other value, ITEM_TYPE
     * included, gets an item holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> return MyAccountHeaderViewHolder.create(viewGroup)
            2 -> return MyAccountFooterViewHolder.create(viewGroup)
            else -> return MyAccountItemViewHolder.create(viewGroup)
        }
    }

}
