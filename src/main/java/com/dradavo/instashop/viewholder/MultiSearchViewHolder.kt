/*
 * Shows an end-of-results prompt with a button. configure fills the translated texts and the
 * button background, and taps are forwarded to an optional MultiSearchViewHolderListener.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.utils.KotlinUtils.setSingleClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.SuggestOtherShopsButtonBinding
import com.dradavo.instashop.utils.KotlinUtils

class MultiSearchViewHolder private constructor(
    private val binding: SuggestOtherShopsButtonBinding,
    private val listener: MultiSearchViewHolderListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Must be called after create, because the texts and the click handler are set only here.
     * Repeated calls overwrite the earlier handler rather than adding another.
     */
    fun configure(open: Boolean) {
        val context = itemView.context.applicationContext as BaseApplication
        binding.labelText.text = context.getTransForThisKey("product_search_endList_prompt")
        binding.actionButton.text = context.getTransForThisKey("product_search_endList_btnTitle")
        binding.actionButton.background = ContextCompat.getDrawable(context, R.drawable.border_button)

        // The listener is fixed at creation, so a null listener means no handler is ever attached
        // and the button ignores taps.
        if (listener != null)
            binding.actionButton.setSingleClickListener {
                listener.onSuggestClick(binding.actionButton)
            }
    }

    companion object {
        fun create(parent: ViewGroup, listener: MultiSearchViewHolderListener?) =
            MultiSearchViewHolder(
                SuggestOtherShopsButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener,
            )
    }
}
