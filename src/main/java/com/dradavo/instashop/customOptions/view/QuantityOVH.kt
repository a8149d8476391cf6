/*
 * Wraps a CoOptionQuantityChildItemBinding as a RecyclerView row and keeps it in binding so an
 * adapter can fill its views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoOptionQuantityChildItemBinding

internal class QuantityOVH(val itemBinding: CoOptionQuantityChildItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoOptionQuantityChildItemBinding = itemBinding

}
