/*
 * Binds the language settings row with a translated title and subtitle. A tap on the row calls
 * onClick without arguments, so the caller must decide what to open.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemSettingsLanguageBinding
import com.dradavo.instashop.settings.adapter.DataItem

class SettingsLanguageViewHolder private constructor(
    private val binding: ListItemSettingsLanguageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: DataItem,
        onClick: (() -> Unit)?,
    ) {
        // Requires the application context to be a BaseApplication.
        val application = itemView.context.applicationContext as BaseApplication

        // Only LanguageTypeItem may be routed here; any other subtype makes the cast throw.
        val languageTypeItem = item as DataItem.LanguageTypeItem
        // A null key leaves the subtitle view's existing text, and the same holds for the title
        // below.
        languageTypeItem.item.subtitle?.let {
            binding.subtitleView.text = application.getTransForThisKey(it)
        }
        languageTypeItem.item.title?.let {
            binding.titleView.text = application.getTransForThisKey(it)
        }
        // A null onClick leaves the row clickable but does nothing on a tap.
        itemView.setOnClickListener {
            onClick?.invoke()
        }
    }

    companion object {
        fun create(parent: ViewGroup): SettingsLanguageViewHolder {
            val binding = ListItemSettingsLanguageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SettingsLanguageViewHolder(binding)
        }
    }
}
