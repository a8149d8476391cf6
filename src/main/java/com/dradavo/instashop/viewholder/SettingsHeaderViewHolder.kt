/*
 * Binds a settings section header: the header item's title key is translated, diacritics are
 * stripped from the result, and the text is shown in the checkout header layout.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.settings.adapter.DataItem

class SettingsHeaderViewHolder private constructor(
    private val binding: ListItemCheckoutHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: DataItem
    ) {
        // Requires the application context to be a BaseApplication.
        val app = itemView.context.applicationContext as BaseApplication

        // Only HeaderTypeItem may reach this holder; other items make the cast throw.
        val headerItem = item as DataItem.HeaderTypeItem
        // The title key is passed without a null check, and diacritics are removed from the
        // translated text, not from the key.
        binding.headerText.text = app.getTransForThisKey(headerItem.item.title).removeDiacritics()
    }

    companion object {
        fun create(parent: ViewGroup): SettingsHeaderViewHolder {
            val binding = ListItemCheckoutHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SettingsHeaderViewHolder(binding)
        }
    }
}
