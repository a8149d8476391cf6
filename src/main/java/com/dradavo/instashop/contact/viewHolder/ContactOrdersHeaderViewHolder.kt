/*
 * Builds the static header row for the contact screen's order list by inflating its layout against
 * the parent and filling its prompt once from the application's translations.
 */
package com.dradavo.instashop.contact.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemContactOrdersHeaderBinding

class ContactOrdersHeaderViewHolder private constructor(binding: ListItemContactOrdersHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val context = binding.root.context
        val app = context.applicationContext as BaseApplication
        // The text doesn't depend on any list item, so it is set once when the holder is built.
        binding.headerText.text = app.translate("contactUs_selectOrder_prompt")
    }

    companion object {
        fun create(parent: ViewGroup): ContactOrdersHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemContactOrdersHeaderBinding.inflate(inflater, parent, false)

            return ContactOrdersHeaderViewHolder(binding)
        }
    }
}
