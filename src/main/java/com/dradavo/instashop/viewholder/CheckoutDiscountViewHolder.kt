/*
 * Binds a checkout row with one button that shows either a default apply-discount label or an
 * applied-amount label, and forwards button taps to an optional no-argument callback.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.databinding.ListItemCheckoutDiscountBinding

class CheckoutDiscountViewHolder private constructor(private val binding: ListItemCheckoutDiscountBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CheckoutDiscountViewHolder {
            val binding: ListItemCheckoutDiscountBinding =
                ListItemCheckoutDiscountBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)

            return CheckoutDiscountViewHolder(binding)
        }
    }

    fun bind(
        context: Context,
        dataItem: DataItem,
        onDiscountSelected: (() -> Unit)?
    ) {

        val application = (context as Activity).application as BaseApplication

        // The first model's subtitle chooses the label: null gives the default key, otherwise it
        // replaces %amount% in the translated template, so a subtitle of "20" puts 20 wherever
        // %amount% appears; an empty model list throws.
        val buttonText = dataItem.checkoutItemModelList[0].subtitle
        if (buttonText == null) {
            binding.applyButton.text = application.getTransForThisKey("apply_discount_btnTitle")
        } else {
            binding.applyButton.text = application.getTransForThisKey("instapoint_applied").replace("%amount%", buttonText)
        }

        // The listener is replaced on each bind; with a null callback a tap does nothing.
        binding.applyButton.setOnClickListener {
            onDiscountClicked(onDiscountSelected, it)
        }

    }

    private fun onDiscountClicked(
        onDiscountSelected: (() -> Unit)?,
        view: View
    ) {
        onDiscountSelected?.invoke()
    }

}
