/*
 * Feeds a RecyclerView with a mixed list: missing-product rows and substitute rows, each a
 * DataItem subtype with its own view holder. ListAdapter diffs each submitted list with
 * DiffCallback, so a row keeps its identity by its type plus its product's objectId. The client
 * id, currency and both listeners are passed straight through to the holders when they are
 * created.
 */
package com.dradavo.instashop.substitution.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.substitution.viewHolder.MissingProductViewHolder
import com.dradavo.instashop.substitution.viewHolder.MissingProductViewHolderListener

/**
 * The missing product of the current step, then its substitutes.
 */
class PartialSubstitutionAdapter(
    private val clientId: String?,
    private val clientCurrency: String?,
    private val productListener: PartialSubstitutionProductViewHolderListener?,
    private val missingProductListener: MissingProductViewHolderListener?
) : ListAdapter<PartialSubstitutionAdapter.DataItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Every row carries a product, and the diff uses it to tell rows apart.
     */
    sealed class DataItem {
        abstract val product: CategoryDataProduct

        /**
         * Because this is a data class, any change to the quantity, availability or one of the
         * flags makes the row's contents differ, and the row is rebound.
         */
        data class MissingProduct(
            override val product: CategoryDataProduct,
            val quantity: Int?,
            val isAvailable: Boolean,
            val disableDecrement: Boolean,
            val disableIncrement: Boolean,
            val isFromConfirmPurchase: Boolean = false,
            val isRemoveSelected: Boolean = false,
            val isFavoriteSelected: Boolean = false
        ) : DataItem()

        data class SubstituteProduct(
            override val product: CategoryDataProduct,
            val selected: Boolean,
            val default: Boolean
        ) : DataItem()
    }

    private object DiffCallback : DiffUtil.ItemCallback<DataItem>() {
        /**
         * The type is compared first, so a missing product and a substitute with the same objectId
         * are never treated as the same row.
         */
        override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem.product.objectId == newItem.product.objectId

        /**
         * This relies on data-class equality, which also compares the CategoryDataProduct objects
         * through their own equals.
         */
        override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem == newItem
    }

    /**
     * 0 and 1 are the only view types. onCreateViewHolder maps 0 to the missing-product holder and
     * anything else to the substitute holder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is DataItem.MissingProduct -> 0
        is DataItem.SubstituteProduct -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) MissingProductViewHolder.create(parent, clientId, clientCurrency, missingProductListener)
        else PartialSubstitutionProductViewHolder.create(clientId, clientCurrency, productListener, parent)

    /**
     * The casts hold because getItemViewType and onCreateViewHolder pair each item type with its
     * holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is DataItem.MissingProduct -> (holder as MissingProductViewHolder).bind(item)
            is DataItem.SubstituteProduct -> (holder as PartialSubstitutionProductViewHolder).bind(item)
        }
    }
}
