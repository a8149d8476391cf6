/*
 * Binds one scheduled list row that shows an item's options as checkable chips, with an optional
 * title above them. Each bind clears the chip group and rebuilds it from the item's optionsList. A
 * local selection variable is shared by every chip's listener and the group's listener, and the
 * group listener passes the selection with the item to onClick. A row whose errorEnabled is true
 * also shakes the chip group.
 */
package com.dradavo.instashop.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.chip.Chip
import com.google.android.material.resources.TextAppearanceConfig
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemScheduledOptionsBinding
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.data.ChipGroupCleaningMaterialsItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel

class ScheduledOptionsViewHolder private constructor(
    private val binding: ListItemScheduledOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        context: Context,
        item: DataItem,
        onClick: ((item: DataItem, option: ChipGroupItemModel) -> Unit)?,
    ) {
        // The context must be an Activity whose application is a BaseApplication, or these casts
        // throw ClassCastException. The activity also provides the inflater for the chips.
        val activity = context as Activity
        val application = activity.application as BaseApplication

        // Remove chips if there are no options
        if (item.optionsList.isEmpty()) {
            binding.chipGroup.removeAllViews()
            binding.textView.visibility = View.GONE
        }

        // Starts null on every bind, so a selection made during an earlier bind is not carried
        // into this one.
        var selectedOption: ChipGroupItemModel? = null

        for (option in item.optionsList) {

            // Display title for the chip group
            if (item is DataItem.TimeSlotsTypeItem) {
                // A null title leaves the text view's visibility and text unchanged.
                item.scheduledItem.title?.let {
                    binding.textView.visibility = View.VISIBLE
                    binding.textView.text = application.getTransForThisKey(it)
                }
            } else if (item is DataItem.CleaningMaterialsItem) {
                // For cleaning materials the text is not a title; it comes from the selected
                // option's subtitle, which is set further down.
                binding.textView.visibility = View.VISIBLE
            } else {
                binding.textView.visibility= View.GONE
            }

            // Chips are cleared on the first option, so a rebound holder drops the previous item's
            // chips before this item's chips are added.
            if (option == item.optionsList.first()) binding.chipGroup.removeAllViews()

            // Inflated without a parent, so layout attributes on the chip layout's root are
            // dropped and the chip group supplies default layout params in addView.
            val chip = (activity.layoutInflater.inflate(R.layout.chip_item, null, false) as Chip)
            chip.apply {
                TextAppearanceConfig.setShouldLoadFontSynchronously(true)
                text = option.title
                if (item is DataItem.CleaningMaterialsItem) {
                    // Every option of a CleaningMaterialsItem must be a
                    // ChipGroupCleaningMaterialsItemModel, or this cast throws.
                    val cleaningOption = option as ChipGroupCleaningMaterialsItemModel
                    if (cleaningOption.isSelected) binding.textView.text = cleaningOption.subtitle
                }
                // The checked state is set before the chip's listener is attached, so the stored
                // selection does not fire that listener during bind.
                isChecked = option.isSelected
                isCheckable = true
                isClickable = true
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedOption = option
                    }
                }
            }
            // Each pass of the loop replaces the group's listener. Every pass installs the same
            // logic, so the listener left after the loop is the one that runs.
            binding.chipGroup.apply {
                addView(chip)
            }
            // The group listener reports the last chip that became checked. Unchecking a chip
            // still fires onClick with the previously selected option.
            // Material 1.9 tells the group before the chip's own listener, so the option is the
            // one of the chip now checked.
            binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
                selectedOption = item.optionsList.getOrNull(group.indexOfChild(group.findViewById(checkedId))) ?: selectedOption
                // The checked chip's position among the group's children is used as an index into
                // optionsList. This works because the chips were added in list order after
                // clearing, so checking the third chip selects optionsList[2]. With no chip
                // checked the index is -1 and the earlier selection is kept.
                selectedOption?.let {
                    onClick?.invoke(item, it)
                }
            }
        }
        // errorEnabled is nullable, so null counts the same as false. Only true plays the
        // one-second shake.
        if (item.errorEnabled == true) {
            YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.chipGroup)
        }
    }

    companion object {
        /**
         * Inflates the row without attaching it, because RecyclerView attaches holders itself.
         */
        fun create(parent: ViewGroup): ScheduledOptionsViewHolder {
            val binding = ListItemScheduledOptionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScheduledOptionsViewHolder(binding)
        }
    }
}
