/*
 * Binds the invite-friends row of a discounts list. create inflates the layout without attaching
 * it to the parent. bind fills the description and the button label from the application's
 * translate lookup and routes button taps to the supplied callback.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemDiscountsInviteFriendsBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.instapoints.adapter.DataItem

class DiscountsInviteFriendsViewHolder private constructor(
    private val binding: ListItemDiscountsInviteFriendsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): DiscountsInviteFriendsViewHolder {
            val binding = ListItemDiscountsInviteFriendsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DiscountsInviteFriendsViewHolder(binding)
        }
    }

    fun bind(
        dataItem: DataItem,
        onInviteClick: (() -> Unit)?
    ) {
        val baseApplication = itemView.context.applicationContext as BaseApplication

        // The description is written only when the item has a value, which replaces the %amount%
        // placeholder in the translated text; otherwise the row keeps whatever text it already
        // had.
        dataItem.item.value?.let { value ->
            val description = baseApplication.translate("instafriend_page_description_v2")
            binding.descriptionText.text = description.replace("%amount%", value)
        }

        val inviteText = baseApplication.translate("discounts_invite_friends")
        binding.inviteButton.text = inviteText.removeDiacritics()

        binding.inviteButton.setOnClickListener {
            // A null callback leaves the button tappable but doing nothing.
            onInviteClick?.invoke()
        }
    }
}
