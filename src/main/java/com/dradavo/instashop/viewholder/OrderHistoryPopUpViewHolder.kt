/*
 * Binds one pop-up row from a SingleSelectionModel: a translated subtitle, an icon loaded from
 * itemId, and colors and opacity driven by isEnabled and isSelected. Holders come from create, and
 * a tap on a selected row passes its model to the optional callback.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.databinding.ListItemOrderHistoryPopUpBinding
import com.dradavo.instashop.extensions.loadImageCropped

class OrderHistoryPopUpViewHolder private constructor(
    private val binding: ListItemOrderHistoryPopUpBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The context must be an Activity whose application is a BaseApplication, or the cast throws
     * ClassCastException.
     */
    fun bind(context: Context, itemModel: SingleSelectionModel, function: ((SingleSelectionModel) -> Unit)?) {
        val baseApplication = ((context as Activity).application as BaseApplication)
        // A null subtitle clears the message, so a recycled row does not keep its old one.
        binding.popUpMessage.text = itemModel.subtitle?.let { baseApplication.translate(it) }
        // isEnabled picks between black and color999999 for both the text and the icon tint, so a
        // disabled row shows both in color999999.
        binding.popUpMessage.setTextColor(
            if (itemModel.isEnabled) ContextCompat.getColor(context, R.color.black)
            else ContextCompat.getColor(context, R.color.color999999)
        )
        binding.popUpIcon.loadImageCropped(itemModel.itemId)
        binding.popUpIcon.imageTintList = if (!itemModel.isEnabled)
            ContextCompat.getColorStateList(context, R.color.color999999)
        else
            ContextCompat.getColorStateList(context, R.color.black)

        // The layout's enabled state follows isSelected, not isEnabled; an unselected row is drawn
        // at 0.3 alpha.
        binding.popUpLayout.isEnabled = itemModel.isSelected
        // Only the alpha is reset by the selected branch, so a recycled row can keep
        // non-clickable or an old listener.
        if (!itemModel.isSelected) {
            binding.popUpLayout.isClickable = false
            binding.popUpLayout.alpha = 0.3f
        } else {
            binding.popUpLayout.alpha = 1f
            binding.popUpLayout.setOnClickListener {
                handleClick(function, itemModel, it)
            }
        }
    }
    companion object {

        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches row views
         * itself.
         */
        fun create(parent: ViewGroup): OrderHistoryPopUpViewHolder {
            val binding = ListItemOrderHistoryPopUpBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return OrderHistoryPopUpViewHolder(binding)
        }

        /**
         * With a null callback a tap does nothing; the view argument is not read.
         */
        private fun handleClick(function: ((SingleSelectionModel) -> Unit)?, item: SingleSelectionModel, v: View) {
            function?.invoke(item)
        }
    }
}
