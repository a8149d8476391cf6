/*
 * Wraps an inflated section-header row binding so that a RecyclerView adapter can build the holder
 * through create and then set the row's title text for each position with bindTitle.
 */
package com.dradavo.instashop.orderDetails.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemOrderDetailsSectionHeaderBinding

class OrderDetailsSectionHeaderViewHolder private constructor(
    private val binding: ListItemOrderDetailsSectionHeaderBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindTitle(title: String) {
        binding.apply { binding.sectionTitle.text = title }
    }

    companion object {
        /**
         * Inflates with attachToRoot set to false because the RecyclerView adds the row view to
         * the parent itself.
         */
        fun create(parent: ViewGroup): OrderDetailsSectionHeaderViewHolder {
            return OrderDetailsSectionHeaderViewHolder(
                ListItemOrderDetailsSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false

                )
            )
        }

    }
}
