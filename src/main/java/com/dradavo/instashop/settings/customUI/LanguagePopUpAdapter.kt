/*
 * Lists SingleSelectionModel choices in a RecyclerView. Every row uses the same single-selection
 * holder, which receives the context, its model and the shared optional tap callback.
 */
package com.dradavo.instashop.settings.customUI

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.viewholder.GenericSingleSelectionViewHolder

class LanguagePopUpAdapter(
    private var context: Context,
    private val listener: ((SingleSelectionModel) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SingleSelectionModel> = emptyList()

    override fun getItemCount(): Int = items.size

    fun setItems(data: List<SingleSelectionModel>) {
        items = data
        // Full refresh, since the list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only builds GenericSingleSelectionViewHolder, so this branch matches
        // every row.
        when (holder) {
            is GenericSingleSelectionViewHolder -> {
                holder.bind(context, items[position], listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GenericSingleSelectionViewHolder.create(parent)
}
