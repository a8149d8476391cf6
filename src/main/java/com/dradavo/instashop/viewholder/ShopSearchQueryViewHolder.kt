/*
 * Shows a plain search-query string in a row and hands that same string to an optional listener
 * when the row is tapped. create inflates the layout, and bind fills it each time the holder is
 * reused.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemShopSearchQueryBinding

class ShopSearchQueryViewHolder private constructor(
    private val binding: ListItemShopSearchQueryBinding,
    private val listener: ShopSearchQueryViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(searchQuery: String) {
        // The listener is reassigned on each bind, so a tap reports the query currently shown
        // rather than one from the row's previous use.
        itemView.setOnClickListener {
            listener?.onQueryClick(searchQuery)
        }
        binding.queryText.text = searchQuery
    }


    companion object {

        fun create(
            parent: ViewGroup,
            listener: ShopSearchQueryViewHolderListener?
        ): ShopSearchQueryViewHolder {

            val binding = ListItemShopSearchQueryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ShopSearchQueryViewHolder(binding, listener)
        }
    }
}
