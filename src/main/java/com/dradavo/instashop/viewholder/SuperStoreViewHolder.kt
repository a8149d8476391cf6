/*
 * Builds and fills one tile in a grid of business types. create inflates the binding, and bind
 * forwards to the companion's bindItem, which can also be called with any binding and a nullable
 * listener. bindItem sets the image, shows a plain or localized title, sends taps to the listener
 * and sizes the card from the item's width and featured flag.
 */
package com.dradavo.instashop.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemSuperStoreBinding
import com.dradavo.instashop.extensions.dpToPx
import com.dradavo.instashop.models.pojo_models.BusinessType

class SuperStoreViewHolder private constructor(
    private val binding: ListItemSuperStoreBinding,
    private val listener: SuperStoreViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(businessType: BusinessType) {
        bindItem(itemView.context, binding, businessType, listener)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            listener: SuperStoreViewHolderListener
        ): SuperStoreViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemSuperStoreBinding.inflate(layoutInflater, parent, false)
            return SuperStoreViewHolder(binding, listener)
        }

        fun bindItem(
            context: Context,
            binding: ListItemSuperStoreBinding,
            businessType: BusinessType,
            listener: SuperStoreViewHolderListener?
        ) {
            // The title is hidden first because holders are recycled. Without this reset, a title
            // made visible for an earlier item would stay visible for an item that has no title.
            binding.title.visibility = View.GONE

            businessType.imageUrl?.let {
                binding.image.setImageURI(it)
            }

            val application = context.applicationContext as BaseApplication
            businessType.title?.let {
                binding.title.visibility = View.VISIBLE
                binding.title.text = it
            }

            // A localized title overrides the plain one. When there is no translation for the
            // account language, the plain title is used instead; it may be null, which leaves the
            // view visible but empty.
            businessType.localizedTitle?.let {
                binding.title.visibility = View.VISIBLE
                val accountLanguage = application.accountLanguage
                it.getLocalizedTitle(accountLanguage)?.let { localizedTitle ->
                    binding.title.text = localizedTitle
                } ?: run {
                    binding.title.text = businessType.title
                }
            }

            binding.root.setOnClickListener { view: View? -> dispatchClick(listener, businessType, view) }

            val featured = businessType.featured
            // Only a width of exactly 0.993 or 1.0 counts as full width. A full-width featured
            // tile is 170 dp tall and every other tile is 110 dp. For example, width 1.0 with
            // featured set gives 170, and width 0.5 gives 110.
            val isFullWidth = businessType.getWidth() == 0.993 || businessType.getWidth() == 1.0
            val height = if (isFullWidth && featured) {
                170f
            } else {
                110f
            }
            val layoutParams = binding.cardView.layoutParams
            layoutParams.height = height.dpToPx(context)
        }

        private fun dispatchClick(
            listener: SuperStoreViewHolderListener?,
            businessType: BusinessType,
            view: View?
        ) {
            listener?.onBusinessTypeClick(businessType)
        }
    }
}
