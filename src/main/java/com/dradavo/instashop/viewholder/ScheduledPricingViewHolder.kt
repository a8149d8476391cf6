/*
 * Binds a list row whose translated sentence contains a link-styled pricing word. A tap anywhere
 * on that text calls onClick.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemScheduledPricingBinding
import com.dradavo.instashop.extensions.removeLinkUnderlines

class ScheduledPricingViewHolder private constructor(
    private val binding: ListItemScheduledPricingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        context: Context,
        onClick: (() -> Unit)?
    ) {
        // The context must be an Activity whose application is a BaseApplication, or these casts
        // throw.
        val activity = context as Activity
        val app = activity.application as BaseApplication
        val title = app.getTransForThisKey("Cleaning_service_pricing_btnTitle2")
        // The anchor has an empty href, so it only styles the word as a link. Taps reach onClick
        // through the click listener on the whole text view.
        val pricingUrl = "<a href=\"\">" + app.getTransForThisKey("Pricing") + "</a>"
        // The replacement is case-sensitive. For a translation "See {{pricing}}" the result is
        // "See <a href=\"\">" + the Pricing translation + "</a>". Without the placeholder, the
        // text stays as it is and no link appears.
        val pricingTitle = title.replace("{{pricing}}", pricingUrl, false)
        // Flag 0 is FROM_HTML_MODE_LEGACY. The translations are not escaped, so any markup inside
        // them is parsed as HTML.
        binding.pricingTitle.text = HtmlCompat.fromHtml(pricingTitle, 0)
        binding.pricingTitle.removeLinkUnderlines()
        binding.pricingTitle.setOnClickListener {
            onClick?.invoke()
        }
    }

    companion object {
        fun create(parent: ViewGroup): ScheduledPricingViewHolder {
            val binding = ListItemScheduledPricingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScheduledPricingViewHolder(binding)
        }
    }
}
