/*
 * Shows the translated title of a scheduled-delivery section header row.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding
import com.dradavo.instashop.scheduled.adapter.DataItem

class ScheduledHeaderViewHolder private constructor(private val binding: ListItemCheckoutHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, dataItem: DataItem) {
        // The context must be an Activity, or this cast throws.
        val _context = (context as Activity).application as BaseApplication
        // The scheduled item's title is passed to translate as a key, not shown as written.
        binding.headerText.text = _context.translate(dataItem.scheduledItem.title)
    }

    companion object {
        fun create(parent: ViewGroup): ScheduledHeaderViewHolder {
            val binding = ListItemCheckoutHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ScheduledHeaderViewHolder(binding)
        }
    }
}
