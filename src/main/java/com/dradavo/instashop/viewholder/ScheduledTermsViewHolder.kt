/*
 * Binds the terms-agreement row: a translated sentence with a link-styled terms-of-service phrase,
 * and a tap on the text that calls onClick.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemScheduledTermsBinding
import com.dradavo.instashop.extensions.removeLinkUnderlines

class ScheduledTermsViewHolder private constructor(
    private val binding: ListItemScheduledTermsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        context: Context,
        onClick: (() -> Unit)?
    ) {
        // The context must be an Activity whose application is a BaseApplication, or these casts
        // throw.
        val activity = context as Activity
        val app = activity.application as BaseApplication

        val text = app.getTransForThisKey("Agree_with_terms")
        // The empty href only gives the phrase link styling. The click is handled on the whole
        // text view.
        val termsUrl = "<a href=\"\">" + app.getTransForThisKey("Terms_of_service") + "</a>"
        // Replaces the exact, case-sensitive placeholder. If the translation lacks it, the
        // sentence is shown with no link.
        val termsText = text.replace("{{terms_of_service}}", termsUrl, false)
        // Legacy HTML mode, so markup in the translated strings is interpreted too.
        binding.termsTitle.text = HtmlCompat.fromHtml(termsText, 0)
        binding.termsTitle.removeLinkUnderlines()
        binding.termsTitle.setOnClickListener {
            onClick?.invoke()
        }
    }

    companion object {
        fun create(parent: ViewGroup): ScheduledTermsViewHolder {
            val binding = ListItemScheduledTermsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScheduledTermsViewHolder(binding)
        }
    }
}
