/*
 * Binds a label-and-amount row from an instapoints DataItem, translating its title and subtitle
 * keys through BaseApplication. The amount view also serves as the tap target that runs the
 * optional action given to bind, and it is shown or hidden on each bind depending on whether a
 * subtitle exists.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemDiscountsInfoBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.instapoints.adapter.DataItem

class DiscountsInfoViewHolder private constructor(
    private val binding: ListItemDiscountsInfoBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DataItem, action: (() -> Unit)?) {
        val activity = itemView.context.applicationContext as BaseApplication
        binding.labelText.text = activity.translate(item.item.title)

        // The listener is set on every bind, even when the amount ends up hidden, so it always
        // holds the latest action.
        binding.amountText.setOnClickListener {
            handleClick(action, it)
        }

        // The amount is only made visible here; without a sub-key the view is hidden.
        item.item.subtitle?.let {
            // removeDiacritics runs on the translated text, not on the subtitle key.
            binding.amountText.text = activity.translate(it).removeDiacritics()
            binding.amountText.visibility = View.VISIBLE
        } ?: run {
            binding.amountText.visibility = View.GONE
        }
    }

    companion object {

        fun create(parent: ViewGroup): DiscountsInfoViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemDiscountsInfoBinding.inflate(inflater, parent, false)
            return DiscountsInfoViewHolder(binding)
        }

        /**
         * A null action makes the tap do nothing.
         */
        private fun handleClick(action: (() -> Unit)?, view: View) {
            action?.invoke()
        }
    }

}
