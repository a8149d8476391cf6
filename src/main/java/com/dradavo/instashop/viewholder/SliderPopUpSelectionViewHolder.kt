package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.databinding.ListItemSliderPopUpSelectionBinding
import com.dradavo.instashop.extensions.loadImageInside

class SliderPopUpSelectionViewHolder private constructor(
    private val binding: ListItemSliderPopUpSelectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Requires an Activity context, since the cast throws for any other context.
     */
    fun bind(context: Context, itemModel: SingleSelectionModel, onItemClick: ((SingleSelectionModel) -> Unit)?) {

        val baseApp = (context as Activity).application as BaseApplication

        // Null subtitle clears the text; null title leaves the previous text in place. The title view is hidden when
        // the title is null or empty.
        binding.subtitleText.text = itemModel.subtitle?.let {
            baseApp.translate(it)
        }

        itemModel.title?.let {
            val translatedText = baseApp.translate(it)
            binding.titleText.text = translatedText
        }

        binding.iconView.loadImageInside(resource = itemModel.itemId)
        binding.titleText.isGone = itemModel.title.isNullOrEmpty()
        binding.checkIcon.isVisible = itemModel.isSelected

        // isEnabled drives whether the row can be tapped; the check marks the selected row.
        // Disabled rows are dimmed to 30% and made non-clickable.
        binding.itemLayout.apply {
            isEnabled = itemModel.isEnabled

            // A recycled row that was disabled gets its alpha reset to full when it becomes enabled.
            if (!itemModel.isEnabled) {
                isClickable = false
                alpha = 0.3f
            } else {
                alpha = 1f
                binding.itemLayout.setOnClickListener {
                    onItemClick?.invoke(itemModel)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): SliderPopUpSelectionViewHolder {

            val binding = ListItemSliderPopUpSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return SliderPopUpSelectionViewHolder(
                binding = binding
            )
        }
    }
}
