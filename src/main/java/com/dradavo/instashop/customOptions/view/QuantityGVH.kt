/*
 * Holds a CoGroupQuantityBinding for one RecyclerView row and exposes it as binding for the
 * adapter.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoGroupQuantityBinding

internal class QuantityGVH(val itemBinding: CoGroupQuantityBinding) : RecyclerView.ViewHolder(itemBinding.root) {


    val binding:CoGroupQuantityBinding = itemBinding

}
