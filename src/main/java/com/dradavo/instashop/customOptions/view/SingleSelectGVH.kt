/*
 * Holds a CoGroupSingleSelectBinding for one RecyclerView row and exposes it as binding so an
 * adapter can reach its views.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoGroupSingleSelectBinding

internal class SingleSelectGVH(val itemBinding: CoGroupSingleSelectBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoGroupSingleSelectBinding = itemBinding

}
