/*
 * Adapts a list of DataItemCart rows to three kinds of view holder. submitItems replaces the whole
 * list and redraws every row. getItemViewType picks a kind per row, onCreateViewHolder builds the
 * matching holder with the listener for that kind, and onBindViewHolder binds according to the
 * holder's class. The client and the listeners are given once at construction and passed to every
 * holder created.
 */
package com.dradavo.instashop.cart.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.CartHeaderViewHolder
import com.dradavo.instashop.viewholder.CartHeaderViewHolderListener
import com.dradavo.instashop.viewholder.CartProductViewHolder
import com.dradavo.instashop.viewholder.CartProductViewHolderListener
import com.dradavo.instashop.viewholder.CartProductWithCustomOptionsViewHolder
import com.dradavo.instashop.viewholder.CartProductWithCustomOptionsViewHolderListener

/**
 * The cart list: the header row, then each product, with the custom-options row for products
 * that have custom options. [context] must be the hosting activity (the header reads its
 * application).
 */
class CartFragmentAdapter(
    private val context: Context,
    private val client: Client?,
    private val productListener: CartProductViewHolderListener?,
    private val headerListener: CartHeaderViewHolderListener?,
    private val productWithOptionsListener: CartProductWithCustomOptionsViewHolderListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DataItemCart> = emptyList()

    fun submitItems(items: List<DataItemCart>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * hasCustomOptions is nullable; null counts as false, so that product gets the plain product
     * row.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is DataItemCart.HeaderItem -> TYPE_HEADER
        is DataItemCart.ProductItem ->
            if (item.product.hasCustomOptions == true) TYPE_PRODUCT_WITH_OPTIONS else TYPE_PRODUCT
    }

    /**
     * Any view type other than header or options falls through to the plain product holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> CartHeaderViewHolder.create(parent, headerListener)
        TYPE_PRODUCT_WITH_OPTIONS -> CartProductWithCustomOptionsViewHolder.create(parent, client, productWithOptionsListener)
        else -> CartProductViewHolder.create(parent, client, productListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Binding goes by holder class; the casts to ProductItem hold because product holders are
        // only created for ProductItem rows. The header holder receives only the context.
        when (holder) {
            is CartHeaderViewHolder -> holder.bind(context)
            is CartProductViewHolder -> holder.bind((item as DataItemCart.ProductItem).product)
            is CartProductWithCustomOptionsViewHolder -> holder.bind((item as DataItemCart.ProductItem).product)
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * Private codes that only pass between getItemViewType and onCreateViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1
        private const val TYPE_PRODUCT_WITH_OPTIONS = 2
    }
}
