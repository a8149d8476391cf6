/*
 * Binds a settings row with a switch, translated texts and an optional action text. Changes to the
 * switch go to onSwitch with the item and the new state, and taps on the action text go to
 * onClick. The switch listener is detached before the state is restored, then attached again.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemSettingsToggleBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.settings.adapter.DataItem

class SettingsToggleViewHolder private constructor(
    private val binding: ListItemSettingsToggleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: DataItem,
        onSwitch: ((item: DataItem.ToggleTypeItem, isChecked: Boolean) -> Unit)?,
        onClick: ((DataItem.ToggleTypeItem) -> Unit)?,
    ) {
        // Requires the application context to be a BaseApplication.
        val app = itemView.context.applicationContext as BaseApplication

        // Only ToggleTypeItem may reach this holder; other items make the cast throw.
        val toggleItem = item as DataItem.ToggleTypeItem
        // Visibility depends only on hasAction, whether or not actionTitle is present.
        binding.titleView.visibility = if (toggleItem.item.hasAction) View.VISIBLE else View.GONE
        toggleItem.item.actionTitle?.let {
            binding.titleView.apply {
                // Translated first, then stripped of diacritics, as the header text is.
                text = (app.getTransForThisKey(it)).removeDiacritics()
                setOnClickListener {
                    onClick?.invoke(toggleItem)
                }
            }
        }
        // The mapping crosses names: the item's subtitle fills descriptionView, and its title,
        // below, fills subtitleView.
        toggleItem.item.subtitle?.let { txt ->
            binding.descriptionView.text = app.getTransForThisKey(txt)
        }
        toggleItem.item.title?.let { txt ->
            binding.subtitleView.text = app.getTransForThisKey(txt)
        }
        // The old listener from a recycled bind is cleared before the state is set, so setting
        // the state does not report a change for the previous toggleItem.
        binding.toggleSwitch.setOnCheckedChangeListener(null)
        // For example, binding an item whose isSelected is true onto a holder whose switch was off
        // turns it on silently, and onSwitch runs only for later changes.
        binding.toggleSwitch.isChecked = toggleItem.item.isSelected
        // The callback receives the switch's new state. This holder does not write that state back
        // into the item's isSelected.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            onSwitch?.invoke(toggleItem, isChecked)
        }
    }

    companion object {
        /**
         * Inflates the row without attaching it, and RecyclerView adds it to the list.
         */
        fun create(parent: ViewGroup): SettingsToggleViewHolder {
            val binding = ListItemSettingsToggleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SettingsToggleViewHolder(binding)
        }
    }
}
