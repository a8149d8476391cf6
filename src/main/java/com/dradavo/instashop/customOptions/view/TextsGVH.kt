/*
 * Holds a CoGroupTextsBinding for one RecyclerView row and exposes it as binding for the adapter.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoGroupTextsBinding

internal class TextsGVH(val itemBinding: CoGroupTextsBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding:CoGroupTextsBinding = itemBinding
}
