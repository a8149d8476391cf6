/*
 * Shows the account screen's greeting header, built from a DataItem.HeaderType.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemMyAccountHeaderBinding
import com.dradavo.instashop.myAccount.adapter.DataItem

class MyAccountHeaderViewHolder private constructor(
    private val binding: ListItemMyAccountHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dataItem: DataItem) {
        val context = itemView.context.applicationContext as BaseApplication
        // Any other DataItem subtype throws ClassCastException here.
        dataItem as DataItem.HeaderType
        val clientName = dataItem.userName
        // With a user name, the %name% placeholder in the title key's translation is replaced; for
        // example, "Hi %name%" with userName "guest" becomes "Hi guest". With a null name, the
        // invalid-name text is shown and item is never read.
        val text =
            clientName?.let { context.getTransForThisKey(dataItem.item!!.title).replace("%name%", clientName) }
                ?: context.getTransForThisKey("user_account_invalid_name")
        binding.includedHeader.headerText.text = text
    }

    companion object {
        fun create(parent: ViewGroup): MyAccountHeaderViewHolder {
            return MyAccountHeaderViewHolder(
                ListItemMyAccountHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }
}
