/*
 * Shows or hides a translated error line for a scheduled-delivery list item. The error text comes
 * from the item's message, and its visibility comes from the errorEnabled flag.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemCheckoutErrorBinding
import com.dradavo.instashop.scheduled.adapter.DataItem

class ScheduledErrorViewHolder private constructor(private val binding: ListItemCheckoutErrorBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, dataItem: DataItem) {
        // The context must be an Activity, or this cast throws.
        val _context = (context as Activity).application as BaseApplication

        // INVISIBLE keeps the row's height, unlike GONE. A null errorEnabled leaves the text
        // hidden.
        binding.errorText.visibility = View.INVISIBLE
        if (dataItem.errorEnabled == true) {
            binding.errorText.visibility = View.VISIBLE
        }

        val errorMessage = dataItem.errorMessage
        // A null or empty message clears the text. Any other value is passed to translate as a
        // key.
        if (errorMessage.isNullOrEmpty()) {
            binding.errorText.text = ""
        } else {
            binding.errorText.text = _context.translate(errorMessage)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ScheduledErrorViewHolder {
            val binding = ListItemCheckoutErrorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ScheduledErrorViewHolder(binding)
        }
    }
}
