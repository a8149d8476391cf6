/*
 * Binds a general settings row with a translated title and subtitle. A tap anywhere on the row
 * passes the GeneralTypeItem to onClick.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemSettingsGeneralBinding
import com.dradavo.instashop.settings.adapter.DataItem

class SettingsGeneralViewHolder private constructor(
    private val binding: ListItemSettingsGeneralBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: DataItem,
        onClick: ((item: DataItem.GeneralTypeItem) -> Unit)?,
    ) {
        // The application context must be a BaseApplication for this cast to succeed.
        val application = itemView.context.applicationContext as BaseApplication

        // The adapter must send only GeneralTypeItem to this holder; any other DataItem makes the
        // cast throw.
        val generalItem = item as DataItem.GeneralTypeItem
        // A null subtitle or title key leaves the text the matching view already has.
        generalItem.item.subtitle?.let {
            binding.subtitleView.text = application.getTransForThisKey(it)
        }
        generalItem.item.title?.let {
            binding.titleView.text = application.getTransForThisKey(it)
        }
        // The listener captures generalItem, so a tap reports the item from the latest bind, and a
        // null onClick makes the tap do nothing.
        itemView.setOnClickListener {
            onClick?.invoke(generalItem)
        }
    }

    companion object {
        fun create(parent: ViewGroup): SettingsGeneralViewHolder {
            val binding = ListItemSettingsGeneralBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SettingsGeneralViewHolder(binding)
        }
    }
}
