/*
 * Wraps a CoOptionMultiSelectChildItemBinding as a RecyclerView row and keeps it in binding so an
 * adapter can fill the child views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoOptionMultiSelectChildItemBinding

internal class MultiSelectOVH(val itemBinding: CoOptionMultiSelectChildItemBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoOptionMultiSelectChildItemBinding = itemBinding

}
