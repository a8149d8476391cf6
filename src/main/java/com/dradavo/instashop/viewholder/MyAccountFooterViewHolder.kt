/*
 * Fills the account screen footer with a coloured action text, an underlined terms link and a
 * build label. bind expects a DataItem.FooterType and two optional click callbacks.
 */
package com.dradavo.instashop.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemMyAccountFooterBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.myAccount.adapter.DataItem

class MyAccountFooterViewHolder private constructor(
    private val binding: ListItemMyAccountFooterBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dataItem: DataItem, onSecondaryTextClick: (() -> Unit)?, onTertiaryTextClick: (() -> Unit)?) {
        val context = itemView.context.applicationContext as BaseApplication
        // This smart-casts dataItem for the rest of bind. Any other DataItem subtype throws
        // ClassCastException, and item must be non-null for the next line.
        dataItem as DataItem.FooterType
        // When shouldShowLogout is true, the item's title key is used with red text. Otherwise its
        // subtitle key is used with red_error. Either key is translated and stripped of
        // diacritics.
        val messageLongRes = if (dataItem.shouldShowLogout) dataItem.item!!.title else dataItem.item!!.subtitle
        binding.footerSecondaryText.text = context.getTransForThisKey(messageLongRes).removeDiacritics()
        binding.footerSecondaryText.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (dataItem.shouldShowLogout) R.color.red else R.color.red_error
            )
        )
        // A null callback makes the tap do nothing; the click handler itself stays attached.
        binding.footerSecondaryText.setOnClickListener {
            onSecondaryTextClick?.invoke()
        }

        binding.footerTertiaryText.text = context.getTransForThisKey("Terms_of_service")
        // OR-ing keeps any existing paint flags, and repeated binds leave the underline set only
        // once.
        binding.footerTertiaryText.paintFlags =
            binding.footerTertiaryText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.footerTertiaryText.setOnClickListener {
            onTertiaryTextClick?.invoke()
        }

        binding.footerPrimaryText.isVisible = true
        // The label text is fixed, and dev mode only appends a suffix.
        binding.footerPrimaryText.text =
            if (context.isAppInDevMode) "6.6.16 (661) Development" else "6.6.16 (661)"
    }

    companion object {
        fun create(parent: ViewGroup): MyAccountFooterViewHolder {
            return MyAccountFooterViewHolder(
                ListItemMyAccountFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }
}
