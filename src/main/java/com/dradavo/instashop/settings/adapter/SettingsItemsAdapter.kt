/*
 * Shows a mixed list of settings rows. Each DataItem subtype maps to a view type number, which
 * picks the holder onCreateViewHolder builds. onBindViewHolder then hands the row and its matching
 * optional callbacks to that holder. Toggle rows get two callbacks, one taking the new Boolean
 * state and one taking only the item, while language rows get a callback with no arguments.
 */
package com.dradavo.instashop.settings.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.viewholder.SettingsGeneralViewHolder
import com.dradavo.instashop.viewholder.SettingsHeaderViewHolder
import com.dradavo.instashop.viewholder.SettingsLanguageViewHolder
import com.dradavo.instashop.viewholder.SettingsToggleViewHolder

class SettingsItemsAdapter(
    private val languageItemListener: (() -> Unit)? = null,
    private val generalItemListener: ((DataItem.GeneralTypeItem) -> Unit)? = null,
    private val actionItemListener: ((DataItem.ToggleTypeItem) -> Unit)? = null,
    private val toggleItemListener: ((DataItem.ToggleTypeItem, Boolean) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by setItems, and starts empty, so nothing shows until data is set.
     */
    private var items: List<DataItem> = emptyList()

    override fun getItemCount(): Int = items.size

    // View types: 0 header, 1 language, 2 general, 3 toggle
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DataItem.HeaderTypeItem -> 0
        is DataItem.LanguageTypeItem -> 1
        is DataItem.GeneralTypeItem -> 2
        is DataItem.ToggleTypeItem -> 3
    }

    fun setItems(data: List<DataItem>) {
        items = data
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's class rather than the item's, so the holder built for this
        // position's view type decides which bind call runs. A holder of any other class is left
        // unbound.
        when (holder) {
            is SettingsHeaderViewHolder -> {
                holder.bind(items[position])
            }
            is SettingsToggleViewHolder -> {
                holder.bind(items[position], toggleItemListener, actionItemListener)
            }
            is SettingsLanguageViewHolder -> {
                holder.bind(items[position], languageItemListener)
            }
            is SettingsGeneralViewHolder -> {
                holder.bind(items[position], generalItemListener)
            }
        }
    }

    /**
     * Reverses getItemViewType: 0 is header, 1 is language, 2 is general.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                SettingsHeaderViewHolder.create(parent)
            }
            1 -> {
                SettingsLanguageViewHolder.create(parent)
            }
            2 -> {
                SettingsGeneralViewHolder.create(parent)
            }
            else -> {
                // Type 3 lands here, as does any other number, so every view type yields a toggle
                // holder at worst.
                SettingsToggleViewHolder.create(parent)
            }
        }
}
