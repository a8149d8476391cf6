/*
 * Binds a checkout section header whose text is looked up through the application's translations.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.databinding.ListItemCheckoutHeaderBinding

class CheckoutHeaderViewHolder private constructor(private val binding: ListItemCheckoutHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CheckoutHeaderViewHolder {
            val binding = ListItemCheckoutHeaderBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)

            return CheckoutHeaderViewHolder(binding)
        }
    }

    fun bind(context: Context,
             dataItem: DataItem) {

        // Throws ClassCastException unless the context is an Activity whose application is a
        // BaseApplication.
        val application = (context as Activity).application as BaseApplication
        // The item's title is a translation key, not display text; the key is passed to
        // getTransForThisKey and only its result is shown.
        binding.headerText.text = application.getTransForThisKey(dataItem.checkoutItem.title)
    }
}
