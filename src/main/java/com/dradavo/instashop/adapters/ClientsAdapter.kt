/*
 * Shows a mixed list of client rows, address rows and a loading row in a RecyclerView. setItems
 * swaps the whole list and redraws it. getItemViewType maps each DataItem to a view-type constant,
 * onCreateViewHolder builds the holder for that constant, and onBindViewHolder casts the holder
 * back by testing the same item. These three mappings must stay in step, or a cast fails.
 */
package com.dradavo.instashop.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.viewholder.AddressViewHolder
import com.dradavo.instashop.viewholder.AddressViewHolderListener
import com.dradavo.instashop.viewholder.ClientViewHolder
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import com.dradavo.instashop.viewholder.LoadingViewHolder

class ClientsAdapter(
        private val listener: ClientViewHolderListener,
        private val addressListener: AddressViewHolderListener? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids only need to differ from each other; their numeric order carries no meaning.
     */
    companion object {
        private const val CLIENT_TYPE = 0
        private const val ADDRESS_TYPE = 2
        private const val LOADING_TYPE = 1
    }

    private var items: List<DataItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a client nor an address, such as LoadMoreItem, gets the loading
        // type.
        return when (items[position]) {
            is DataItem.ClientItem -> CLIENT_TYPE
            is DataItem.AddressTypeItem -> ADDRESS_TYPE
            else -> LOADING_TYPE
        }
    }

    /**
     * Replaces the whole list and redraws every row, with no per-row diff.
     */
    fun setItems(data: List<DataItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = items[position]
        // Loading rows fall through both checks and are left unbound.
        if(type is DataItem.ClientItem) {
            (holder as ClientViewHolder).bind(type)
        }
        else if(type is DataItem.AddressTypeItem) {
            (holder as AddressViewHolder).bind(type.address)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CLIENT_TYPE -> ClientViewHolder.create(parent, listener)
            // addressListener is passed through as given and may be null when the adapter was
            // built without one.
            ADDRESS_TYPE -> AddressViewHolder.create(parent, addressListener )
            else -> LoadingViewHolder.create(parent, "BallClipRotatePulseIndicator")
        }
    }
}
