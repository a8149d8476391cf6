/*
 * Supplies a list of products to SubstitutesProdViewHolder rows. Each bind receives the shared
 * client id and currency, plus the item and its position. The list is empty until updateData sets
 * all three values and redraws every row.
 */
package com.dradavo.instashop.substitution.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct

class SubstitutesProdAdapterV2(
    private val substitutesProdViewHolderListener: SubstitutesProdViewHolderListener
) : RecyclerView.Adapter<SubstitutesProdViewHolder>() {
    private var items: List<CategoryDataProduct> = listOf()

    private var clientId: String? = null
    private var clientCurrency: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubstitutesProdViewHolder, position: Int) {
        holder.bind(clientId, clientCurrency, items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubstitutesProdViewHolder {
        // Every row shares the listener given to the adapter's constructor.
        return SubstitutesProdViewHolder.create(parent, substitutesProdViewHolderListener)
    }

    fun updateData(
        clientId: String?,
        clientCurrency: String?,
        data: List<CategoryDataProduct>
    ) {
        this.clientId = clientId
        this.clientCurrency = clientCurrency
        items = data
        // Invalidates all rows, since no per-item difference is computed.
        notifyDataSetChanged()
    }

}
