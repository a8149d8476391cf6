/*
 * Header row for the cart list that shows two translated labels, one of which works as a
 * remove-all action reporting to an optional listener.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.LayoutCartHeaderBinding

class CartHeaderViewHolder private constructor(private val binding: LayoutCartHeaderBinding, private val listener: CartHeaderViewHolderListener?) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context) {
        // context must be an Activity whose application is BaseApplication; anything else throws
        // ClassCastException on these casts.
        val application = (context as Activity).application as BaseApplication
        // Both labels are looked up by key through the application's translate.
        binding.secondaryText.text = application.translate("view_basket_items")
        binding.primaryText.text = application.translate("Remove_all_title")
        // Tapping the primary label calls onClear; with no listener the tap does nothing.
        binding.primaryText.setOnClickListener {
            listener?.onClear()
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: CartHeaderViewHolderListener?): CartHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = LayoutCartHeaderBinding.inflate(layoutInflater, parent, false)
            return CartHeaderViewHolder(binding, listener)
        }
    }
}
