/*
 * Shows an opened category as a mixed list of banners, impulse products, subcategories and
 * products. getItemViewType turns each DataItem subtype into a number, onCreateViewHolder builds
 * the holder for that number, and onBindViewHolder casts the item at the position according to the
 * holder's class, so these three mappings must stay in step. setItems redraws the whole list,
 * while refreshImpulseProducts and onProductIdUpdated redraw only the rows that match.
 */
package com.dradavo.instashop.openCategory.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.databinding.ListItemCategoryBinding
import com.dradavo.instashop.interfaces.AdapterWithImpulseProducts
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.viewholder.BannerSlideViewHolderListener
import com.dradavo.instashop.viewholder.BannerSlideshowViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductsViewHolder
import com.dradavo.instashop.viewholder.ProductViewHolder
import com.dradavo.instashop.viewholder.ProductViewHolderListener

class OpenCategoryAdapter(
    private val client: Client?,
    private val productListener: ProductViewHolderListener,
    private val bannerListener: BannerViewHolderListener,
    private val impulseProductListener: ImpulseProductViewHolderListener,
    private val bannerSlideListener: BannerSlideViewHolderListener,
    private val categoryListener: CategoryViewHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterWithImpulseProducts {
    /**
     * Replaced as a whole by setItems, and starts out empty, so the list shows nothing until
     * setItems is called.
     */
    private var items: List<DataItem> = emptyList()

    /**
     * Stays true until the first impulse products holder is built, so only that first holder is
     * created with true.
     */
    private var isFirstImpulseBind = true

    interface CategoryViewHolderListener {
        fun onCategoryClicked(category: Category, position: Int)
    }

    /**
     * Does no diffing: every visible row is rebound, even if only one item changed.
     */
    fun setItems(data: List<DataItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * For example, a BannerItem gives 1, which onCreateViewHolder turns into a BannerViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]){
            is DataItem.BannerCarouselItem -> 0
            is DataItem.BannerItem -> 1
            is DataItem.ImpulseProductsItem -> 2
            is DataItem.CategoryItem -> 3
            is DataItem.ProductItem -> 4
        }
    }

    /**
     * Each row holding an ImpulseProductsItem is marked changed, so onBindViewHolder calls
     * updateProducts on it again.
     */
    override fun refreshImpulseProducts() {
        items.indices.forEach {
            if (items[it] is DataItem.ImpulseProductsItem) {
                notifyItemChanged(it)
            }
        }
    }

    //Slide show support
    fun pauseSlideshow(bannerSlideshowViewHolder: BannerSlideshowViewHolder) {
        bannerSlideshowViewHolder.pause()
    }

    fun resumeSlideshow(bannerSlideshowViewHolder: BannerSlideshowViewHolder) {
        bannerSlideshowViewHolder.play()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> BannerSlideshowViewHolder.create(parent, bannerSlideListener)
            1 -> BannerViewHolder.create(parent, bannerListener)
            2 -> {
                // Needs a non-null client when an impulse row is created. The flag is cleared
                // after the first such holder, so later ones get false.
                ImpulseProductsViewHolder.create(parent, impulseProductListener, isFirstImpulseBind, client!!).apply { isFirstImpulseBind = false }
            }
            3 -> CategoryViewHolder.create(parent)
            4 -> ProductViewHolder.create(client, parent, productListener)
            else -> BannerViewHolder.create(parent, bannerListener)
        }
    }

    /**
     * If a holder's class doesn't match the DataItem at its position, the cast throws a
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is CategoryViewHolder -> holder.bind((items[position] as DataItem.CategoryItem).category, position, categoryListener)
            is ProductViewHolder -> holder.bind((items[position] as DataItem.ProductItem).product)
            is BannerSlideshowViewHolder -> holder.bind((items[position] as DataItem.BannerCarouselItem).banners, bannerListener)
            is BannerViewHolder -> holder.bind((items[position] as DataItem.BannerItem).banners)
            is ImpulseProductsViewHolder -> holder.updateProducts((items[position] as DataItem.ImpulseProductsItem).impulseProducts)
        }
    }

    /**
     * Every product row whose objectId equals productID is redrawn, and if several rows hold that
     * id, each of them is redrawn.
     */
    override fun onProductIdUpdated(productID: String) {
        items.indices.forEach() { if ((items[it] is DataItem.ProductItem) && (items[it] as DataItem.ProductItem).product.objectId == productID) notifyItemChanged(it) }
    }

    //View holder classes

    class CategoryViewHolder private constructor(private val binding: ListItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The click reports the position captured at bind time, which stays the same until the row
         * is bound again.
         */
        fun bind(category: Category, position: Int, listener: CategoryViewHolderListener?) {
            binding.setCategory(category)
            binding.executePendingBindings()

            binding.root.setOnClickListener { listener?.onCategoryClicked(category, position) }
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                // Passing false leaves the view unattached, so the RecyclerView can add it to the
                // parent itself.
                val view = ListItemCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return CategoryViewHolder(view)
            }
        }
    }

}
