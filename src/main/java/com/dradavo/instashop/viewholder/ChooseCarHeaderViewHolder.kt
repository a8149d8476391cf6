/*
 * Binds a header row whose text is the translation of the key passed to bind.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemCarHeaderBinding

class ChooseCarHeaderViewHolder private constructor(private val binding: ListItemCarHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ChooseCarHeaderViewHolder {
            val binding: ListItemCarHeaderBinding =
                ListItemCarHeaderBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)

            return ChooseCarHeaderViewHolder(binding)
        }
    }

    fun bind(context: Context,
             title: String) {

        // Throws ClassCastException unless the context is an Activity whose application is a
        // BaseApplication; title is used as a translation key, not shown directly.
        val application = (context as Activity).application as BaseApplication
        binding.headerText.text = application.getTransForThisKey(title)
    }
}
