/*
 * RecyclerView adapter that shows a flat list of header and car maker rows. getItemViewType maps
 * each DataItem to a view type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder then casts the holder back and binds either the title or the maker together
 * with carMakerListener.
 */
package com.dradavo.instashop.takeAway

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.viewholder.ChooseCarHeaderViewHolder
import com.dradavo.instashop.viewholder.ChooseCarMakerViewHolder

private const val HEADER_TYPE = 0
private const val CAR_MAKER_TYPE = 1

class ChooseCarAdapter(private val context: Context, private val carMakerListener: CarMakerListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays empty until setItems is called, so the list starts with no rows.
     */
    private var items: List<DataItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DataItem.HeaderTypeItem -> HEADER_TYPE
            is DataItem.CarMakerTypeItem -> CAR_MAKER_TYPE
        }
    }

    /**
     * Replaces the whole list and rebinds every visible row, with no per-item diffing.
     */
    fun setItems(data: List<DataItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts work only because onCreateViewHolder pairs HEADER_TYPE with a header holder
        // and every other type with a maker holder.
        when (val dataItem = items[position]) {
            is DataItem.HeaderTypeItem -> (holder as ChooseCarHeaderViewHolder).bind(context, dataItem.title)
            is DataItem.CarMakerTypeItem -> {
                (holder as ChooseCarMakerViewHolder).bind(dataItem.carMaker, carMakerListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than HEADER_TYPE gets a car maker holder.
            HEADER_TYPE -> ChooseCarHeaderViewHolder.create(parent)
            else -> ChooseCarMakerViewHolder.create(parent)
        }
    }

}
