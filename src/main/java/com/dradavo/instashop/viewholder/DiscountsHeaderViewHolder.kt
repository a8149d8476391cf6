/*
 * Binds the header row of the instapoints discounts list, showing the item's title after resolving
 * it as a translation key through BaseApplication.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemDiscountsHeaderBinding
import com.dradavo.instashop.instapoints.adapter.DataItem

class DiscountsHeaderViewHolder private constructor(
    private val binding: ListItemDiscountsHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DataItem) {
        val activity = itemView.context.applicationContext as BaseApplication
        // A null title leaves headerText unchanged, so a recycled holder keeps the text from its
        // previous bind.
        item.item.title?.let {
            binding.headerText.text = activity.translate(it)
        }
    }

    companion object {
        /**
         * This is the only way to build the holder, since the constructor is private.
         */
        fun create(parent: ViewGroup): DiscountsHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemDiscountsHeaderBinding.inflate(
                inflater,
                parent, false)
            return DiscountsHeaderViewHolder(binding)
        }
    }
}
