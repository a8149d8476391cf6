/*
 * Shows a mixed list of DataItem rows in a RecyclerView. Each row's subtype maps to a view-type
 * constant, which picks the view holder that is built and then bound with the row's data. setItems
 * swaps the whole list, while refreshImpulseProducts and onProductIdUpdated re-bind only the rows
 * they match. The attached RecyclerView is saved so impulse refreshes can be posted to it. The
 * client, listeners and offline-cart flag are fixed at construction and passed on to the holders.
 */
package com.dradavo.instashop.subCategories.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.interfaces.AdapterWithImpulseProducts
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.BannerViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductsViewHolder
import com.dradavo.instashop.viewholder.LoadingViewHolder
import com.dradavo.instashop.viewholder.MultiSearchViewHolder
import com.dradavo.instashop.viewholder.MultiSearchViewHolderListener
import com.dradavo.instashop.viewholder.ProductViewHolder
import com.dradavo.instashop.viewholder.ProductViewHolderListener

class ProductsAdapter(
    private val client: Client?,
    private val listener: ProductViewHolderListener,
    private val impulseProductViewHolderListener: ImpulseProductViewHolderListener,
    private val bannerViewHolderListener: BannerViewHolderListener,
    private val multiSearchViewHolderListener: MultiSearchViewHolderListener? = null,
    private val shouldUseOfflineCart: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterWithImpulseProducts {

    /**
     * Holds the current rows. Only setItems replaces it, and every lookup and notify call indexes
     * into it.
     */
    private var items: List<DataItem> = emptyList()
    private var recyclerView: RecyclerView? = null
    /**
     * Stays true until the first impulse-products holder is created, so only that first holder is
     * built with the flag set.
     */
    private var isImpulseFirstBind = true
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DataItem.BannerItem -> ITEM_VIEW_TYPE_BANNER
            is DataItem.ProductItem -> ITEM_VIEW_TYPE_PRODUCT
            is DataItem.LoadMoreItem -> ITEM_VIEW_TYPE_LOADING
            is DataItem.ImpulseProductsItem -> ITEM_VIEW_TYPE_IMPULSE_PRODUCTS
            is DataItem.MultiSearch -> ITEM_VIEW_TYPE_MULTI_SEARCH
        }
    }

    override fun refreshImpulseProducts() {
        // Does nothing until the adapter is attached. Once attached, the notifications run later
        // on the view's message queue rather than inside the caller's frame.
        recyclerView?.post {
            for (i in items.indices) {
                if (items[i] is DataItem.ImpulseProductsItem) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun setItems(data: List<DataItem>) {
        this.items = data
        // There is no diffing: every visible row is re-bound after the list is replaced.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * The casts rely on onCreateViewHolder having built the holder type that getItemViewType chose
     * for this position. LoadMoreItem rows need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = items[position]
        if (dataItem is DataItem.BannerItem) {
            (holder as BannerViewHolder).bind(dataItem.banners)
        }
        if (dataItem is DataItem.ProductItem) {
            // When the offline-cart flag is set, products are bound through bindSubstitute instead
            // of bind.
            if (shouldUseOfflineCart) {
                (holder as ProductViewHolder).bindSubstitute(dataItem.product)
            } else {
                (holder as ProductViewHolder).bind(dataItem.product)
            }
        }
        if (dataItem is DataItem.ImpulseProductsItem) {
            (holder as ImpulseProductsViewHolder).updateProducts(dataItem.impulseProducts)
        }
        if (dataItem is DataItem.MultiSearch) {
            (holder as MultiSearchViewHolder).configure(dataItem.hideMultiSearch)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_BANNER -> BannerViewHolder.create(parent, bannerViewHolderListener)
            ITEM_VIEW_TYPE_PRODUCT -> ProductViewHolder.create(
                client,
                parent,
                listener
            )
            ITEM_VIEW_TYPE_LOADING -> LoadingViewHolder.create(parent, "BallClipRotatePulseIndicator")
            ITEM_VIEW_TYPE_IMPULSE_PRODUCTS -> {
                // The client is asserted non-null here, so a null client throws as soon as an
                // impulse row is created.
                val viewHolder = ImpulseProductsViewHolder.create(
                    parent, impulseProductViewHolderListener,
                    isImpulseFirstBind, client!!
                )
                isImpulseFirstBind = false
                viewHolder
            }
            ITEM_VIEW_TYPE_MULTI_SEARCH -> MultiSearchViewHolder.create(parent,multiSearchViewHolderListener)
            else -> LoadingViewHolder.create(parent, "BallClipRotatePulseIndicator")
        }
    }

    /**
     * Re-binds each product row whose objectId matches, so duplicate rows of the same product all
     * refresh. If nothing matches, nothing is notified.
     */
    override fun onProductIdUpdated(productID: String) {
        for (index in items.indices) {
            val item = items[index]
            if (item is DataItem.ProductItem) {
                if (item.product.objectId == productID) {
                    notifyItemChanged(index)
                }
            }
        }
    }
}
