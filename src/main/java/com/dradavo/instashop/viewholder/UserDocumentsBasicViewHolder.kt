/*
 * Fills one document-type row in the user-documents list from a DataItem.DocumentTypeItem,
 * translating keys through the application's lookup. The subtitle, title colour and visibility,
 * icon and action glyph depend on the selected and error flags and on the item type: prescription,
 * insurance card or other. A tap passes the same DataItem back to the optional callback.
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
import com.dradavo.instashop.databinding.ListItemUserDocumentBasicBinding
import com.dradavo.instashop.extensions.loadImageCropped
import com.dradavo.instashop.prescriptions.adapter.DataItem
import com.dradavo.instashop.prescriptions.data.UserDocumentsItem

class UserDocumentsBasicViewHolder private constructor(private val binding:ListItemUserDocumentBasicBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, dataItem: DataItem.DocumentTypeItem, onClick: ((DataItem.DocumentTypeItem) -> Unit)?){
        // The context must be an Activity whose application is BaseApplication; any other context
        // makes this cast throw.
        val application = (context as Activity).application as BaseApplication
        var subtitle = application.getTransForThisKey(dataItem.item.item.subtitleKey)
        
        binding.apply {
            // A prescription gets the translated prescriptionNumber after its subtitle. Any other
            // type gets an "add more" prefix only while unselected, giving "<add more>
            // <subtitle>".
            if(dataItem.item.item.value == UserDocumentsItem.ITEM_TYPE_PRESCRIPTION.value){
                val expiresText = application.getTransForThisKey(dataItem.item.prescriptionNumber)
                subtitle = "$subtitle $expiresText"
            }else{
                if(!dataItem.item.isSelected){
                    val addMoreText = application.getTransForThisKey("add_more_documents_btnTitle")
                    subtitle = "$addMoreText $subtitle"
                }
            }

            subtitleText.text = subtitle

            titleText.text = application.getTransForThisKey(dataItem.item.item.titleKey)
            titleText.setTextColor(ContextCompat.getColor(application, if(dataItem.item.hasError) R.color.item_disabled_text else R.color.item_enabled_text))
            // The title shows only for an unselected item with a non-empty title key that either
            // has an error or is an insurance card. The error flag also picks the greyed colour on
            // the line above.
            titleText.visibility = if (!dataItem.item.isSelected && dataItem.item.item.titleKey.isNotEmpty() && (dataItem.item.hasError || dataItem.item.item.value == UserDocumentsItem.ITEM_TYPE_INSURANCE_CARD.value)) View.VISIBLE else View.GONE

            icon.loadImageCropped(dataItem.item.item.iconRes)
            icon.visibility = if (!dataItem.item.isSelected) View.GONE else View.VISIBLE

            root.isSelected = dataItem.item.isSelected
            actionIcon.loadImageCropped(if(dataItem.item.isSelected) R.drawable.ic_ui_checkmark_black else R.drawable.ic_ui_action)

            root.setOnClickListener {
                onClick?.invoke(dataItem)
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup): UserDocumentsBasicViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemUserDocumentBasicBinding.inflate(layoutInflater, parent, false)

            return UserDocumentsBasicViewHolder(binding)
        }
    }

}
