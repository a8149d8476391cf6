/*
 * Binds one tappable account-menu row with an icon, main text and optional secondary text. It
 * accepts any DataItem whose item is set.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemMyAccountItemBinding
import com.dradavo.instashop.extensions.loadImageCropped
import com.dradavo.instashop.myAccount.adapter.DataItem
import com.dradavo.instashop.myAccount.data.MyAccountItem

class MyAccountItemViewHolder private constructor(
    private val binding: ListItemMyAccountItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dataItem: DataItem, onItemClick: ((MyAccountItem) -> Unit)?) {
        val context = itemView.context.applicationContext as BaseApplication
        // The title key goes to subtitleText and the subtitle key to titleText, so the view names
        // are the reverse of the data fields.
        val subtitleRes = dataItem.item!!.title
        binding.subtitleText.text = context.getTransForThisKey(subtitleRes)
        // A null subtitle leaves titleText holding text from a previous bind, but the visibility
        // check below hides it in that case.
        dataItem.item!!.subtitle?.let { binding.titleText.text = context.getTransForThisKey(it) }
        binding.itemIcon.loadImageCropped(dataItem.item!!.icon)
        binding.titleText.isVisible = !dataItem.item!!.subtitle.isNullOrEmpty()

        // The click passes the item read from the bound dataItem at the moment of the tap.
        binding.itemContainer.setOnClickListener {
            onItemClick?.invoke(dataItem.item!!)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MyAccountItemViewHolder {
            return MyAccountItemViewHolder(
                ListItemMyAccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }
}
