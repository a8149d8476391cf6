/*
 * Wraps a CoOptionSingleSelectChildItemBinding as a RecyclerView row and keeps it in binding so an
 * adapter can fill the child views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoOptionSingleSelectChildItemBinding

internal class SingleSelectOVH(val itemBinding: CoOptionSingleSelectChildItemBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoOptionSingleSelectChildItemBinding = itemBinding
}
