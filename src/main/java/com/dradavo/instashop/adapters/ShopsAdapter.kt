/*
 * Turns shop rows into list views and sends a tap on a row, its reviews label or its favourite
 * label to the listener, along with the row's shop. updateItems swaps in the whole list and
 * redraws every row. Favourite state shows only as the favourite label's selected state.
 */
package com.dradavo.instashop.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.listeners.ClientClickListener
import com.dradavo.instashop.models.pojo_models.Client

/** One row of the shops list: the shop and whether the user has it among the favourites. */
data class ShopListItem(val client: Client, val favorite: Boolean)

/** The shops as rows (name, reviews, favourite); taps go to the listener. */
class ShopsAdapter(private val listener: ClientClickListener) : RecyclerView.Adapter<ShopsAdapter.ShopViewHolder>() {

    private var items: List<ShopListItem> = emptyList()

    class ShopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The double-bang makes a layout that lacks these ids fail when the holder is created, not
        // later at bind time.
        val name: TextView = view.findViewById(R.id.nameText)!!
        val reviews: TextView = view.findViewById(R.id.reviewsText)!!
        val favorite: TextView = view.findViewById(R.id.favoriteText)!!
    }

    fun updateItems(items: List<ShopListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_barcode_shop, parent, false))

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.client.name
        // BaseActivity.APP is set in BaseActivity.onCreate, so a BaseActivity must have been
        // created before any row binds.
        holder.reviews.text = BaseActivity.APP.translate("reviews")
        holder.favorite.isSelected = item.favorite
        holder.reviews.setOnClickListener { listener.onReviewsClick(item.client) }
        holder.favorite.setOnClickListener { listener.onFavoriteClick(item.client) }
        // The position is read when the tap happens, not at bind time, so it follows moves; it is
        // NO_POSITION once the row is no longer bound.
        holder.itemView.setOnClickListener { listener.onClientChecked(item.client, true, holder.bindingAdapterPosition) }
    }
}
