/*
 * Fills the info note row of the user-documents list. The note is a translated text, chosen by
 * whether the list was opened from settings, and any links, e-mail addresses or phone numbers in
 * it become clickable.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ListItemUserDocumentInfoBinding
import com.dradavo.instashop.prescriptions.adapter.DataItem

class UserDocumentsInfoViewHolder private constructor(private val binding:ListItemUserDocumentInfoBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, dataItem: DataItem.InfoTypeItem){
        val application = (context as Activity).application as BaseApplication

        binding.apply {
            // isFromSettings is compared with true, so null behaves like false. In that branch,
            // the word "above" in the translated prompt is replaced by "below".
            layoutInfoView.titleText.text = if(dataItem.isFromSettings == true) application.getTransForThisKey("user_docs_editor_note") else application.getTransForThisKey("medical_info_products_prompt").replace("above", "below")
            layoutInfoView.titleText.setLinkTextColor(ContextCompat.getColor(context, R.color.item_hyperlink_text))
            // Linkify runs on every bind, after the text and link colour are set, so it scans only
            // the text just assigned.
            Linkify.addLinks(layoutInfoView.titleText, Linkify.ALL)
        }
    }

    companion object {

        fun create(parent: ViewGroup): UserDocumentsInfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemUserDocumentInfoBinding.inflate(layoutInflater, parent, false)

            return UserDocumentsInfoViewHolder(binding)
        }
    }

}
