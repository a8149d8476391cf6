/*
 * Renders one search-category row as "tag (count)" with the bracketed count tinted in the
 * secondary text color, shows or hides its divider, and reports taps to an optional listener. The
 * constructor is private, so holders come only from create, which inflates the layout; bind then
 * refills the row each time RecyclerView reuses the holder.
 */
package com.dradavo.instashop.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemShopSearchCategoryBinding
import com.dradavo.instashop.models.pojo_models.ShopSearchCategory

class ShopSearchCategoryViewHolder private constructor(
    private val binding: ListItemShopSearchCategoryBinding,
    val listener: ShopSearchCategoryViewHolderListener?
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(category: ShopSearchCategory, hasDivider: Boolean = true) {
        val description = StringBuilder().apply {
            append(category.tag ?: "")
            append(" (")
            append(category.clientCount ?: 0)
            append(")")
        }.toString()

        val spannableString = SpannableString(description)
        // A missing tag or count becomes empty text or 0. The span starts at the first "(" in the
        // text: "Bakery (12)" has "Bakery " (7 chars) before it, so characters 7 to 11, "(12)",
        // are tinted. A "(" inside the tag moves the start into the tag.
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.secondary_text_color
                )
            ),
            description.split("(").elementAtOrNull(0)?.length ?: description.length,
            description.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.titleText.setText(spannableString, TextView.BufferType.SPANNABLE)

        if(hasDivider) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }

        // The listener is set on every bind, so a recycled row reports the category it now shows.
        // With a null listener, taps do nothing.
        itemView.setOnClickListener {
            listener?.onCategoryClick(category)
        }
    }


    companion object {
        fun create(
            parent: ViewGroup,
            listener: ShopSearchCategoryViewHolderListener?
        ): ShopSearchCategoryViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ListItemShopSearchCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShopSearchCategoryViewHolder(binding, listener)
        }

    }
}
