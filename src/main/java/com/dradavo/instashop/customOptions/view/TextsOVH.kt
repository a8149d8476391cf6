/*
 * Wraps a CoOptionTextsChildItemBinding as a RecyclerView row and keeps it in binding so an
 * adapter can reach its views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoOptionTextsChildItemBinding

internal class TextsOVH(val itemBinding: CoOptionTextsChildItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {



    val binding: CoOptionTextsChildItemBinding = itemBinding
}
