/*
 * Holds a CoGroupMultiSelectBinding for one RecyclerView row and exposes it as binding so an
 * adapter can reach its views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoGroupMultiSelectBinding

internal class MultiSelectGVH (val itemBinding: CoGroupMultiSelectBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoGroupMultiSelectBinding = itemBinding

}
