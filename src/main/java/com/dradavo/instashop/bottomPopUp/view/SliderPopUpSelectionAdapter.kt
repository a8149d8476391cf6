/*
 * Shows a list of SingleSelectionModel options in a RecyclerView and passes the optional click
 * listener to each SliderPopUpSelectionViewHolder. Callers replace the whole list with setItems or
 * mark one option as selected with selectItem.
 */
package com.dradavo.instashop.bottomPopUp.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.viewholder.SliderPopUpSelectionViewHolder

class SliderPopUpSelectionAdapter(
    private val context: Context,
    private val listener: ((SingleSelectionModel) -> Unit)?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<SingleSelectionModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<SingleSelectionModel>) {
        items = data
        notifyDataSetChanged()
    }

    /**
     * Sets isSelected on every item: true only where the item equals itemModel by ==, false for
     * all others, so any earlier selection is cleared. The whole list is then rebound.
     */
    fun selectItem(itemModel: SingleSelectionModel) {
        items.forEach {
            it.isSelected = it == itemModel
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is SliderPopUpSelectionViewHolder -> holder.bind(context, items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SliderPopUpSelectionViewHolder.create(parent)
    }

}
