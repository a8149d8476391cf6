/*
 * Holds a single loading-indicator row. create inflates the layout and the constructor applies the
 * named indicator at once, so the holder needs no bind step.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemLoadingBinding

class LoadingViewHolder private constructor(
    binding: ListItemLoadingBinding,
    indicatorName: String,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The name is passed through unchecked and stays fixed for the holder's lifetime.
        binding.loadingIndicator.setIndicator(indicatorName)
    }

    companion object {
        fun create(parent: ViewGroup, indicatorName: String): LoadingViewHolder {
            return LoadingViewHolder(
                ListItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                indicatorName,
            )
        }
    }
}
