/*
 * Binds an instapoints DataItem into a discount-details row: the value text with one numeric run
 * shown large and bold, plus an apply button with a translated, accent-stripped label. Rows are
 * made only through create. A tap on the button forwards to the optional action passed to bind,
 * which is rebound each time the holder is reused.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemDiscountsDetailsBinding
import com.dradavo.instashop.extensions.styleLargeBoldSpan
import com.dradavo.instashop.instapoints.adapter.DataItem
import java.util.regex.Matcher
import java.util.regex.Pattern

class DiscountsDetailsViewHolder private constructor(
    private val binding: ListItemDiscountsDetailsBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DataItem, action: (() -> Unit)?) {
        val activity = itemView.context.applicationContext as BaseApplication
        binding.applyButton.text = BaseApplication.stripAccents(activity.translate("discounts_view_details_v2"))

        // A null value leaves titleText and its visibility as they were.
        item.item.value?.let { text ->
            val pattern = Pattern.compile("[0-9,.]+")
            val matcher = pattern.matcher(text)
            // Text with no digit, comma or dot is shown as it is, without styling.
            if (!matcher.find()) {
                binding.titleText.text = text
                binding.titleText.visibility = View.VISIBLE
                return@let
            }

            // The first run of digits, commas and dots becomes the pattern whose matches are
            // passed to styleLargeBoldSpan; in "Save 20 AED on orders over 100" that run is "20".
            val numberPattern: Pattern = Pattern.compile(matcher.group())
            val numberMatcher: Matcher = numberPattern.matcher(text)
            // highlight every occurrence of the first number in the text
            @Suppress("LoopToCallChain")
            while (numberMatcher.find()) {
                binding.titleText.text = text.styleLargeBoldSpan(numberMatcher.start(), numberMatcher.end())
            }
            binding.titleText.visibility = View.VISIBLE
        }

        binding.applyButton.setOnClickListener {
            handleClick(action, it)
        }
    }

    companion object {

        /**
         * The view is inflated without attaching it, leaving that step to RecyclerView.
         */
        fun create(parent: ViewGroup): DiscountsDetailsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemDiscountsDetailsBinding.inflate(
                inflater,
                parent, false)
            return DiscountsDetailsViewHolder(binding)
        }

        /**
         * A null action makes the tap do nothing.
         */
        private fun handleClick(action: (() -> Unit)?, view: View) {
            action?.invoke()
        }
    }

}
