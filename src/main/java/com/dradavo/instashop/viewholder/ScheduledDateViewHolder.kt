/*
 * Binds the scheduled-delivery date field in a RecyclerView list. bind sets a translated hint and
 * shows the first option's title. It marks the field with an error when the item asks for one.
 * Taps on the text or on the end icon go to the same callback with the bound DataItem.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemScheduledDateBinding
import com.dradavo.instashop.scheduled.adapter.DataItem
import com.dradavo.instashop.scheduled.data.ChipGroupDateItemModel

class ScheduledDateViewHolder private constructor(private val binding: ListItemScheduledDateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, dataItem: DataItem, onFieldClick: ((DataItem) -> Unit)?) {
        // The context must be an Activity, or this cast throws.
        val _context = (context as Activity).application as BaseApplication
        binding.inputLayout.hint = _context.translate("checkout_select_date")

        // Only the first option is read, and it must be a ChipGroupDateItemModel. An empty list
        // leaves the text as it was.
        if (dataItem.optionsList.isNotEmpty()) {
            val subDataItem = (dataItem.optionsList[0]) as ChipGroupDateItemModel
            binding.autoCompleteView.setText(subDataItem.title)
        }

        binding.inputLayout.setBoxStrokeColorStateList(AppCompatResources.getColorStateList(
            context, R.color.black_80
        ))
        // A null errorEnabled counts as false.
        binding.inputLayout.isErrorEnabled = dataItem.errorEnabled == true
        if (dataItem.errorEnabled == true) {
            // A single-space error turns on the error state without a readable message. The shake
            // then plays for 1000 ms each time an item in error is bound.
            binding.inputLayout.error = " "
            YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.inputLayout)
        }
        // A null onFieldClick makes both taps do nothing.
        binding.autoCompleteView.setOnClickListener { onDateClick(onFieldClick, dataItem, it) }
        binding.inputLayout.setEndIconOnClickListener {
            onEndIconClick(
                onFieldClick, dataItem, it
            )
        }
    }

    /**
     * Forwards the end-icon tap. The view argument is not read.
     */
    private fun onEndIconClick(
        onFieldClick: ((DataItem) -> Unit)?, dataItem: DataItem, it: View?
    ) {
        onFieldClick?.invoke(dataItem)
    }

    private fun onDateClick(onFieldClick: ((DataItem) -> Unit)?, dataItem: DataItem, it: View?) {
        onFieldClick?.invoke(dataItem)
    }

    companion object {
        fun create(parent: ViewGroup): ScheduledDateViewHolder {
            val binding = ListItemScheduledDateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ScheduledDateViewHolder(binding)
        }
    }
}
