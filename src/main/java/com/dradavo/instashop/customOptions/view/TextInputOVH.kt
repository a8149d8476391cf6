/*
 * Wraps a CoOptionTextInputChildItemBinding as a RecyclerView row and keeps it in binding so an
 * adapter can fill its views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoOptionTextInputChildItemBinding

internal class TextInputOVH(val itemBinding: CoOptionTextInputChildItemBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoOptionTextInputChildItemBinding = itemBinding
}
