/*
 * Shows a list of DataItem rows in a RecyclerView, picking one of five view holders by the row's
 * subtype. getItemViewType turns each subtype into a code from 0 to 4, and onCreateViewHolder
 * turns that code back into a holder. onBindViewHolder then passes the row and its matching
 * callback to that holder. setItems replaces the list whole, while toggleItemSelection and
 * updatePointsValue change a DiscountItem in place and redraw only its row. The constructor's flag
 * and listeners stay fixed for the adapter's life.
 */
package com.dradavo.instashop.instapoints.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.viewholder.DiscountsDetailsViewHolder
import com.dradavo.instashop.viewholder.DiscountsHeaderViewHolder
import com.dradavo.instashop.viewholder.DiscountsInfoViewHolder
import com.dradavo.instashop.viewholder.DiscountsInviteFriendsViewHolder
import com.dradavo.instashop.viewholder.DiscountsItemViewHolder

class DiscountItemsAdapter(
    private val isComingFromCart: Boolean = false,
    private val knowMoreListener: (() -> Unit)? = null,
    private val viewDetailsListener: (() -> Unit)? = null,
    private val inviteFriendsListener: (() -> Unit)? = null,
    private val couponSelectedListener: ((DataItem.DiscountTypeItem) -> Unit)? = null

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items: List<DataItem> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // These codes must match the ones in onCreateViewHolder; the when covers every subtype of
        // the sealed class, so a new subtype has to be added here too.
        return when (val item = items[position]) {
            is DataItem.HeaderTypeItem -> 0
            is DataItem.DiscountTypeItem -> 1
            is DataItem.InfoTypeItem -> 2
            is DataItem.DetailsTypeItem -> 3
            is DataItem.InviteFriendsTypeItem -> 4
        }
    }
    
    fun setItems(items: List<DataItem>) {
        // Keeps the given list itself and redraws every row, with no per-item change animation.
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * An item not in the list gives index -1 to notifyItemChanged. A null isSelected counts as
     * unselected.
     */
    fun toggleItemSelection(item: DataItem) {
        items.find { it == item }?.item?.let {
            // The new selection state is the inverse of the current isSelected.
            it.isSelected = it.isSelected != true
        }
        // Matching uses data-class equality, so a row of the same subtype holding an equal
        // DiscountItem counts as the same row; find and indexOfFirst both take the first match.
        notifyItemChanged(items.indexOfFirst { it == item })
    }

    fun updatePointsValue(pointsValue: String) {
        // Only the first DetailsTypeItem is updated; when there is none, item is null and
        // indexOfFirst gives -1.
        val item = items.find { it is DataItem.DetailsTypeItem }
        item?.item?.value = pointsValue
        notifyItemChanged(items.indexOfFirst { it == item })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown code falls back to the discount item holder.
        return when(viewType) {
            0 -> DiscountsHeaderViewHolder.create(parent)
            1 -> DiscountsItemViewHolder.create(parent)
            2 -> DiscountsInfoViewHolder.create(parent)
            3 -> DiscountsDetailsViewHolder.create(parent)
            4 -> DiscountsInviteFriendsViewHolder.create(parent)
            else -> DiscountsItemViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class picks the bind call; only the discount holder receives
        // isComingFromCart and the coupon listener.
        when (holder) {
            is DiscountsHeaderViewHolder -> holder.bind(items[position])
            is DiscountsItemViewHolder -> holder.bind(
                items[position],
                isComingFromCart,
                couponSelectedListener
            )
            is DiscountsInfoViewHolder -> holder.bind(items[position], knowMoreListener)
            is DiscountsDetailsViewHolder -> holder.bind(
                items[position],
                viewDetailsListener
            )
            is DiscountsInviteFriendsViewHolder -> holder.bind(items[position], inviteFriendsListener)
        }
    }
    

}
