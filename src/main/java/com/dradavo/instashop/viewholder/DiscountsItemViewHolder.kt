/*
 * Binds one coupon discount row. bind casts the row's item to CouponDiscountItem, hides the label,
 * title and value, then shows each one only when its data is present. It also loads the image by
 * item id and, when the list is clickable, hands the row's DataItem to the selection listener on
 * tap.
 */
package com.dradavo.instashop.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemDiscountsItemBinding
import com.dradavo.instashop.extensions.getCouponExpiryText
import com.dradavo.instashop.extensions.loadImageScaled
import com.dradavo.instashop.instapoints.adapter.DataItem
import com.dradavo.instashop.instapoints.data.CouponDiscountItem
import android.view.LayoutInflater
import android.view.ViewGroup

class DiscountsItemViewHolder private constructor(
    private val binding: ListItemDiscountsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): DiscountsItemViewHolder {
            val binding = ListItemDiscountsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DiscountsItemViewHolder(binding)
        }
    }

    fun bind(
        dataItem: DataItem,
        isClickable: Boolean,
        itemSelectedListener: ((DataItem.DiscountTypeItem) -> Unit)?
    ) {
        val baseApplication = itemView.context.applicationContext as BaseApplication

        // Precondition: the DataItem must carry a CouponDiscountItem; any other item throws
        // ClassCastException here.
        val item = dataItem.item as CouponDiscountItem

        // A clickable and enabled row shows the chevron. A clickable but disabled row keeps the
        // chevron's space with INVISIBLE, and a non-clickable list removes it with GONE.
        binding.chevronImage.visibility = if (isClickable) {
            if (item.isEnabled) View.VISIBLE else View.INVISIBLE
        } else {
            View.GONE
        }

        // These three views are reset first so that a recycled row does not keep a previous
        // coupon's title, value or expiry when this coupon lacks them.
        binding.discountLabel.visibility = View.GONE
        binding.discountTitle.visibility = View.GONE
        binding.discountValue.visibility = View.GONE

        binding.discountDescription.text = item.subtitle?.let { baseApplication.translate(it) }
        binding.discountImage.loadImageScaled(item.itemId)

        item.title?.let {
            binding.discountTitle.text = it
            binding.discountTitle.visibility = View.VISIBLE
        }

        item.value?.let {
            binding.discountValue.text = it
            binding.discountValue.visibility = View.VISIBLE
        }

        // The expiry label appears only when the coupon has an expiry date and getCouponExpiryText
        // returns non-null text.
        item.couponItem.expires?.let { expiryDate ->
            val expiryText = expiryDate.getCouponExpiryText(baseApplication)
            if (expiryText != null) {
                binding.discountLabel.text = expiryText
                binding.discountLabel.visibility = View.VISIBLE
            }
        }

        if (isClickable) {
            itemView.setOnClickListener {
                // The DataItem must also be a DataItem.DiscountTypeItem, or the tap throws
                // ClassCastException.
                itemSelectedListener?.invoke(dataItem as DataItem.DiscountTypeItem)
            }
        }
    }
}
