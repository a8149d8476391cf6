/*
 * Binds a checkout option row showing the selected model's title and subtitle, plus an icon and a
 * switch for options items. Toggling the switch flips the model's isSelected flag, then finds the
 * application-level checkout option with the same identifier and copies the new flag into its
 * default field, keeping that shared list in step with the row.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutOptionsItemModel
import com.dradavo.instashop.databinding.ListItemCheckoutToggleBinding
import com.dradavo.instashop.extensions.loadImageInside
import com.dradavo.instashop.models.kotlin_models.CheckoutOptions

class CheckoutWithToggleViewHolder private constructor(private val binding: ListItemCheckoutToggleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Last application checkout option matched by a toggle; null until the switch is first toggled
     * or when no identifier matches.
     */
    var selectedOption: CheckoutOptions? = null

    companion object {
        fun create(parent: ViewGroup): CheckoutWithToggleViewHolder {
            val binding: ListItemCheckoutToggleBinding =
                ListItemCheckoutToggleBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)

            return CheckoutWithToggleViewHolder(binding)
        }
    }

    fun bind(context: Context,
             dataItem: DataItem) {

        val application = (context as Activity).application as BaseApplication

        // Shows the first selected model, falling back to the first one; an empty list throws
        // NoSuchElementException.
        val selectedItem: SingleSelectionModel = dataItem.checkoutItemModelList.find { it.isSelected } ?: dataItem.checkoutItemModelList.first()

        binding.subtitleText.text = application.getTransForThisKey(selectedItem.subtitle)

        // Null or empty titles hide the title view; the text is still set from the translation
        // lookup.
        binding.titleText.visibility = if (selectedItem.title.isNullOrEmpty())
            View.GONE else View.VISIBLE
        binding.titleText.text = application.getTransForThisKey(selectedItem.title)

        if (dataItem is DataItem.OptionsTypeItem) {
            // Assumes options items carry CheckoutOptionsItemModel entries; any other model type
            // throws ClassCastException.
            val item = selectedItem as CheckoutOptionsItemModel
            item.itemId?.let { binding.icon.loadImageInside(it) }

            item.iconUrl?.let { binding.icon.loadImageInside(imageUrl = it) }

            // If both itemId and iconUrl are set, both loads are requested and the iconUrl one is
            // issued last; with neither, the icon is hidden.
            binding.icon.visibility = if(item.itemId == null && item.iconUrl == null) View.GONE else View.VISIBLE

            // Clearing the listener first keeps the isChecked assignment, including on a recycled
            // holder, from running onToggleChanged and flipping isSelected.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            binding.toggleSwitch.isChecked = selectedItem.isSelected
            binding.toggleSwitch.setOnCheckedChangeListener { compoundButton, b ->
                onToggleChanged(selectedItem, this, application, compoundButton, b)
            }
        }

    }

    private fun onToggleChanged(selectedItem: SingleSelectionModel,
                                holder: CheckoutWithToggleViewHolder,
                                application: BaseApplication,
                                compoundButton: CompoundButton,
                                b: Boolean) {

        // Flips the flag instead of reading the switch state b; this matches the switch only
        // because bind seeded isChecked from isSelected.
        selectedItem.isSelected = !selectedItem.isSelected

        // update checkoutOptions
        holder.selectedOption =
            application.checkoutOptions.firstOrNull {
                (selectedItem as CheckoutOptionsItemModel).checkoutOptions?.identifier == it.identifier
            }
        // With no matching identifier selectedOption is null and no default changes.
        holder.selectedOption?.default = selectedItem.isSelected
    }
}
