/*
 * Shows the scheduling screen as a list of DataItem rows. getItemViewType turns each row's subtype
 * into a number, onCreateViewHolder turns that number into one of six holders, and
 * onBindViewHolder hands the holder its row and the matching listener. selectChip changes chip
 * flags in place on the rows' option models, and the caller then redraws with refreshItem or
 * setItems.
 */
package com.dradavo.instashop.scheduled.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.scheduled.data.ChipGroupCleanersItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupCleaningMaterialsItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupDateItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupFrequencyItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupHoursItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupItemModel
import com.dradavo.instashop.scheduled.data.ChipGroupTimeSlotItemModel
import com.dradavo.instashop.viewholder.ScheduledDateViewHolder
import com.dradavo.instashop.viewholder.ScheduledErrorViewHolder
import com.dradavo.instashop.viewholder.ScheduledHeaderViewHolder
import com.dradavo.instashop.viewholder.ScheduledOptionsViewHolder
import com.dradavo.instashop.viewholder.ScheduledPricingViewHolder
import com.dradavo.instashop.viewholder.ScheduledTermsViewHolder

/**
 * pricingListener defaults to null, and every listener is passed to its holder as given, even when
 * null.
 */
class ScheduledItemsAdapter(
    private val context: Context,
    private val dateListener: ((DataItem?) -> Unit)?,
    private val optionsListener: ((DataItem?, ChipGroupItemModel) -> Unit)?,
    private val termsListener: (() -> Unit)?,
    private val pricingListener: (() -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so nothing is drawn before the first setItems call.
     */
    private var items: List<DataItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must agree with onCreateViewHolder: 0, 1, 2, 5 and 9 have their own
        // holders and every other number falls to the options holder. For example, HoursTypeItem
        // gives 7, which lands in the else branch.
        return when (items[position]) {
            is DataItem.HeaderTypeItem -> 0
            is DataItem.DateTypeItem -> 2
            is DataItem.FrequencyTypeItem -> 4
            is DataItem.TimeSlotsTypeItem -> 3
            is DataItem.TermsTypeItem -> 5
            is DataItem.ErrorTypeItem -> 1
            is DataItem.CleanersTypeItem -> 6
            is DataItem.HoursTypeItem -> 7
            is DataItem.CleaningMaterialsItem -> 8
            is DataItem.PricingTypeItem -> 9
        }
    }

    fun setItems(data: List<DataItem>) {
        // The list is kept as passed, not copied, and every row is redrawn because no diff is
        // made.
        this.items = data
        this.notifyDataSetChanged()
    }

    // Marks only the chip equal to itemModel as selected
    private fun updateSelection(item: DataItem, itemModel: ChipGroupItemModel) {
        // No chip model overrides equals, so this is an identity check: a new model with the same
        // title clears the whole group.
        item.optionsList.forEach { it.isSelected = (it == itemModel) }
    }

    fun selectChip(itemModel: ChipGroupItemModel) {
        // Only rows whose type pairs with the model's class change. Nothing is redrawn here, so
        // call refreshItem or setItems afterwards.
        items.forEach { item ->
            if (item is DataItem.DateTypeItem && itemModel is ChipGroupDateItemModel) {
                updateSelection(item, itemModel)
            } else if (item is DataItem.TimeSlotsTypeItem && itemModel is ChipGroupTimeSlotItemModel) {
                updateSelection(item, itemModel)
            } else if (item is DataItem.FrequencyTypeItem && itemModel is ChipGroupFrequencyItemModel) {
                updateSelection(item, itemModel)
            } else if (item is DataItem.HoursTypeItem && itemModel is ChipGroupHoursItemModel) {
                updateSelection(item, itemModel)
            } else if (item is DataItem.CleanersTypeItem && itemModel is ChipGroupCleanersItemModel) {
                updateSelection(item, itemModel)
            } else if (item is DataItem.CleaningMaterialsItem && itemModel is ChipGroupCleaningMaterialsItemModel) {
                updateSelection(item, itemModel)
            }
        }
    }

    fun refreshItem(item: DataItem?) {
        // Finds the row by equality, so item should be an element of the current list.
        items.indexOf(item).let { notifyItemChanged(it) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Terms and pricing holders get only their listener, not the row.
        when (holder) {
            is ScheduledHeaderViewHolder -> holder.bind(context, items[position])
            is ScheduledErrorViewHolder -> holder.bind(context, items[position])
            is ScheduledDateViewHolder -> holder.bind(context, items[position], dateListener)
            is ScheduledOptionsViewHolder -> holder.bind(context, items[position], optionsListener)
            is ScheduledTermsViewHolder -> holder.bind(context, termsListener)
            is ScheduledPricingViewHolder -> holder.bind(context, pricingListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Frequency, time-slot, cleaners, hours and cleaning-materials rows all share the options
        // holder.
        return when (viewType) {
            0 -> ScheduledHeaderViewHolder.create(parent)
            1 -> ScheduledErrorViewHolder.create(parent)
            2 -> ScheduledDateViewHolder.create(parent)
            5 -> ScheduledTermsViewHolder.create(parent)
            9 -> ScheduledPricingViewHolder.create(parent)
            else -> ScheduledOptionsViewHolder.create(parent)
        }
    }
}
