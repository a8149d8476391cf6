/*
 * Shows a section header in the user-documents list; its text is the translation of the item's
 * title key.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemUserDocumentItemHeaderBinding
import com.dradavo.instashop.prescriptions.adapter.DataItem

class UserDocumentsItemHeaderViewHolder private constructor(private val binding:ListItemUserDocumentItemHeaderBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * The context must be an Activity whose application is BaseApplication, or the cast throws.
     * The header keeps no other state, so rebinding only replaces the text.
     */
    fun bind(context: Context, dataItem: DataItem.ItemHeaderTypeItem){
        val application = (context as Activity).application as BaseApplication

        binding.apply {
            headerText.text = application.getTransForThisKey(dataItem.title)
        }
    }

    companion object {

        fun create(parent: ViewGroup): UserDocumentsItemHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemUserDocumentItemHeaderBinding.inflate(layoutInflater, parent, false)

            return UserDocumentsItemHeaderViewHolder(binding)
        }
    }

}
