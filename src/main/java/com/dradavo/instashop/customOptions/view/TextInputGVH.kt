/*
 * Holds a CoGroupTextInputBinding for one RecyclerView row and exposes it as binding for the
 * adapter.
 */
package com.dradavo.instashop.customOptions.view

import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.CoGroupTextInputBinding

internal class TextInputGVH(val itemBinding: CoGroupTextInputBinding): RecyclerView.ViewHolder(itemBinding.root) {

    val binding: CoGroupTextInputBinding = itemBinding

}
