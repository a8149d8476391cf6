/*
 * Shows a section title in which the placeholder "%searchText%" is replaced by the user's query,
 * and bolds the end of the title when the placeholder was present. bind rebuilds the whole text
 * each time, so no style carries over between reused rows.
 */
package com.dradavo.instashop.viewholder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemShopSearchSectionHeaderBinding

class ShopSearchSectionHeaderViewHolder private constructor(
    private val binding: ListItemShopSearchSectionHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(sectionTitle: String, searchQuery: String) {
        val queryText = "%searchText%"
        // This is checked before replacing, because afterwards the placeholder is gone.
        val hasSearchQuery = sectionTitle.contains(queryText)
        val sectionTitleWithQuery = sectionTitle.replace(
            oldValue = queryText,
            newValue = searchQuery
        )
        val spannableTitle = SpannableString(sectionTitleWithQuery)

        if(hasSearchQuery) {
            // Bolds the last searchQuery.length + 2 characters. For example, `Results for "tea"`
            // (17 chars) with query "tea" gives 12 to 17, the quoted query. If the title has fewer
            // than two characters besides the query, the start goes negative and setSpan throws.
            spannableTitle.setSpan(
                StyleSpan(
                    Typeface.BOLD
                ),
                sectionTitleWithQuery.length - searchQuery.length - 2,
                sectionTitleWithQuery.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.headerText.setText(spannableTitle, TextView.BufferType.SPANNABLE)
    }

    companion object {

        fun create(parent: ViewGroup): ShopSearchSectionHeaderViewHolder {
            val binding = ListItemShopSearchSectionHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ShopSearchSectionHeaderViewHolder(binding)
        }

    }

}
