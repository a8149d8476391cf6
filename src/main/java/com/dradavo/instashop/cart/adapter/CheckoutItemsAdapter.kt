/*
 * Renders checkout rows by mapping each DataItem subtype to a numeric view type, and each type to
 * one of five view holder kinds. The header, options, discount and comments rows have their own
 * holders, and all other rows share CheckoutBasicViewHolder. The optional listeners from the
 * constructor are passed on to the matching holders when rows are bound. updateItems replaces the
 * list and redraws it, while updateComment changes a comment model in place.
 */
package com.dradavo.instashop.cart.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.cart.data.CheckoutCommentsItemModel
import com.dradavo.instashop.viewholder.CheckoutBasicViewHolder
import com.dradavo.instashop.viewholder.CheckoutCommentsViewHolder
import com.dradavo.instashop.viewholder.CheckoutDiscountViewHolder
import com.dradavo.instashop.viewholder.CheckoutHeaderViewHolder
import com.dradavo.instashop.viewholder.CheckoutWithToggleViewHolder

class CheckoutItemsAdapter(
    private val context: Context,
    private val checkoutBasicListener: ((dataItem: DataItem) -> Unit)?,
    private val changeOptionListener: ((position: Int) -> Unit)?,
    private val discountListener: (() -> Unit)?,
    private val commentsListener: ((comment: String, dataItem: DataItem) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DataItem> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This when has no else, so it compiles only if these cases cover every DataItem subtype. The
     * ids must agree with onCreateViewHolder: a DiscountTypeItem gives 9, which builds a
     * CheckoutDiscountViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DataItem.HeaderTypeItem -> 0
            is DataItem.AddressTypeItem -> 1
            is DataItem.PaymentTypeItem -> 2
            is DataItem.OptionsTypeItem -> 3
            is DataItem.VehicleTypeItem -> 4
            is DataItem.DeliveryTypeItem -> 5
            is DataItem.FrequencyTypeItem -> 6
            is DataItem.DetailsTypeItem -> 7
            is DataItem.PrescriptionTypeItem -> 8
            is DataItem.DiscountTypeItem -> 9
            is DataItem.CommentsTypeItem -> 10
        }
    }

    fun updateItems(items: List<DataItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Overwrites the subtitle of the first model of the matching comments entry. Nothing changes
     * if no entry is equal. No notify call follows, so the row shows the new text only when it is
     * next bound.
     */
    fun updateComment(comment: String, dataItem: DataItem) {
        if (dataItem is DataItem.CommentsTypeItem) {
            val model = items.firstOrNull { it == dataItem }?.checkoutItemModelList?.get(0) as CheckoutCommentsItemModel?
            model?.subtitle = comment
        }
    }

    /**
     * Each holder gets only the listeners it uses, and the header and toggle holders get none.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CheckoutHeaderViewHolder -> holder.bind(context, items[position])
            is CheckoutBasicViewHolder -> holder.bind(context, items[position], checkoutBasicListener, changeOptionListener)
            is CheckoutWithToggleViewHolder -> holder.bind(context, items[position])
            is CheckoutCommentsViewHolder -> holder.bind(context, items[position], commentsListener)
            is CheckoutDiscountViewHolder -> holder.bind(context, items[position], discountListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type ids as returned by getItemViewType
        return when (viewType) {
            0 -> CheckoutHeaderViewHolder.create(parent)
            3 -> CheckoutWithToggleViewHolder.create(parent)
            10 -> CheckoutCommentsViewHolder.create(parent)
            9 -> CheckoutDiscountViewHolder.create(parent)
            else -> CheckoutBasicViewHolder.create(parent)
        }
    }
}
