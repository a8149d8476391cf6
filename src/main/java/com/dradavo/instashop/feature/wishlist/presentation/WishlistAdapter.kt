/*
 * Shows each wishlisted BasicFashionItem as a single full-width TextView, with one line each for
 * its non-empty brand, title, formatted colour and starting price. ListAdapter diffs submitted
 * lists with DIFF, so only changed rows rebind.
 */
package com.dradavo.instashop.feature.wishlist.presentation

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem

/**
 * Rows of the wishlist: brand, title, colour and starting price of each product.
 */
class WishlistAdapter : ListAdapter<BasicFashionItem, WishlistAdapter.ItemHolder>(DIFF) {

    class ItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(TextView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        // Empty strings are dropped so no blank line appears. For example, brand "A", empty title,
        // colour "Red" and price "10" show as the three lines A, Red and 10.
        holder.textView.text = listOf(item.brand, item.title, item.formattedColor, item.startingPrice)
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BasicFashionItem>() {
            // Rows are matched by objectId and redrawn when the old and new items are not equal.
            override fun areItemsTheSame(oldItem: BasicFashionItem, newItem: BasicFashionItem) = oldItem.objectId == newItem.objectId
            override fun areContentsTheSame(oldItem: BasicFashionItem, newItem: BasicFashionItem) = oldItem == newItem
        }
    }
}
