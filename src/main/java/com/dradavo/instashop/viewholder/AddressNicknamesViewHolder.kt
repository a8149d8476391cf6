/*
 * Rebuilds a chip group from an item's options, one checkable chip per option, checked when its
 * isSelected is true. An empty or null option list clears the group and hides the text. A chip the
 * user checks records its option in a local variable, and the group's checked-change listener
 * passes that option to the caller's listener.
 */
package com.dradavo.instashop.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.resources.TextAppearanceConfig
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemScheduledOptionsBinding
import com.dradavo.instashop.delivery.adapter.DataItem
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel

class AddressNicknamesViewHolder private constructor(
    private val binding: ListItemScheduledOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("ClickableViewAccessibility")
    fun bind(context: Context, dataItem: DataItem, listener: ((ChipGroupItemModel) -> Unit)?) {
        // The context must be an Activity, or the cast throws.
        val baseApplication = (context as Activity).application as BaseApplication
        var selectedChipData: ChipGroupItemModel? = null
        if (dataItem.options.isNullOrEmpty()) {
            binding.chipGroup.removeAllViews()
            binding.textView.visibility = View.GONE
            return
        }
        // Options is non-null here, since the empty check above returns.
        for (option in dataItem.options!!) {
            binding.textView.visibility = View.GONE
            // The group is cleared when the loop reaches the first option, so every option's
            // chip is left in the group.
            if (option === dataItem.options!!.first()) {
                binding.chipGroup.removeAllViews()
            }
            // Inflated without a parent, so the chip's layout params come from the chip group when
            // it is added.
            val chip = context.layoutInflater.inflate(
                R.layout.layout_address_nickname_chip,
                null,
                false
            ) as Chip
            // This is a static Material setting, so it affects the whole process.
            TextAppearanceConfig.setShouldLoadFontSynchronously(true)
            chip.text = option.title
            chip.isChecked = option.isSelected
            chip.isCheckable = true
            chip.isClickable = true
            // This listener is attached after isChecked is set, so an option's initial selection
            // is not recorded. Only later checks are recorded, and unchecking keeps the last
            // option.
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    selectedChipData = option
                }
            }
            binding.chipGroup.addView(chip)
            // The group listener is set once per chip, and the last one stays. Until some option
            // has been recorded, no callback is sent.
            binding.chipGroup.setOnCheckedChangeListener { _, _ ->
                if (selectedChipData != null && listener != null) {
                    listener(selectedChipData!!)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): AddressNicknamesViewHolder {
            val itemBinding = ListItemScheduledOptionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AddressNicknamesViewHolder(itemBinding)
        }
    }
}
