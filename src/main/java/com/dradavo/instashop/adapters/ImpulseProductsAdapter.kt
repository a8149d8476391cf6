/*
 * Shows a flat list of products in a RecyclerView with a single row type. Every holder is created
 * with the same listener, client and isCartView flag from the constructor, so those values stay
 * fixed for the adapter's life. setProducts swaps the whole list and redraws it.
 */
package com.dradavo.instashop.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.ImpulseProductViewHolder
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener

class ImpulseProductsAdapter(
        private val impulseProductViewHolderListener: ImpulseProductViewHolderListener,
        private val client: Client,
        private val isCartView: Boolean
) : RecyclerView.Adapter<ImpulseProductViewHolder>() {

    private var products: List<CategoryDataProduct> = emptyList()

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ImpulseProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImpulseProductViewHolder {
        return ImpulseProductViewHolder.create(parent, impulseProductViewHolderListener, client, isCartView)
    }

    /**
     * Replaces the list and redraws every row; an empty list shows no rows.
     */
    fun setProducts(data: List<CategoryDataProduct>) {
        this.products = data
        notifyDataSetChanged()
    }
}
