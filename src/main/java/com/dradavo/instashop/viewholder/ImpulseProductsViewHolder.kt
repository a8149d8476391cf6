/*
 * Builds a horizontally scrolling suggested-products row that sits inside an outer list. The
 * constructor sets the title, a horizontal layout manager, a touch listener that stops the outer
 * list from taking gestures, and an ImpulseProductsAdapter. updateProducts later feeds products
 * into that adapter. Instances come only from create, which inflates the layout without attaching
 * it to the parent, as RecyclerView requires.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.adapters.ImpulseProductsAdapter
import com.dradavo.instashop.databinding.ListItemImpulseProductsBinding
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client

class ImpulseProductsViewHolder private constructor(
    private val binding: ListItemImpulseProductsBinding,
    impulseProductViewHolderListener: ImpulseProductViewHolderListener,
    animate: Boolean,
    client: Client,
    isCartView: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The cast throws unless the application is a BaseApplication, which supplies translated
        // strings by key.
        val context = itemView.context.applicationContext as BaseApplication
        binding.listTitleText.text = context.getTransForThisKey("suggested_products")

        binding.productsList.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

        // Fix horizontal scrolling inside nested RecyclerView
        binding.productsList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Acts only on ACTION_DOWN, so once per gesture. A list that cannot scroll either way
            // leaves the outer list free to intercept, for example when all products fit on
            // screen.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val action = e.action
                if (action == MotionEvent.ACTION_DOWN) {
                    if (rv.canScrollHorizontally(-1) || rv.canScrollHorizontally(1)) {
                        // Prevent parent view from intercepting horizontal scroll
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                // Returning false never claims the event, so the inner list still scrolls and its
                // items still receive taps.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // There is one adapter per holder, kept across rebinds, and its data arrives only through
        // updateProducts.
        val adapter = ImpulseProductsAdapter(impulseProductViewHolderListener, client, isCartView)
        binding.productsList.adapter = adapter

        // Runs once at creation, so a recycled holder rebound to new data does not replay it.
        if (animate) {
            animateIn()
        }
    }

    private fun animateIn() {
        // Initial state - invisible and scaled down
        binding.productsList.alpha = 0f
        binding.productsList.scaleX = 0.9f
        binding.productsList.scaleY = 0.9f

        // Animate to visible and full scale
        binding.productsList.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400)
            .start()
    }

    /**
     * Does nothing if the list's adapter is not an ImpulseProductsAdapter.
     */
    fun updateProducts(impulseProducts: List<CategoryDataProduct>) {
        val impulseProductsAdapter = binding.productsList.adapter
        if (impulseProductsAdapter is ImpulseProductsAdapter) {
            impulseProductsAdapter.setProducts(impulseProducts)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            impulseProductViewHolderListener: ImpulseProductViewHolderListener,
            animate: Boolean,
            client: Client,
            isCartView: Boolean = false
        ): ImpulseProductsViewHolder {
            return ImpulseProductsViewHolder(
                ListItemImpulseProductsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                impulseProductViewHolderListener,
                animate,
                client,
                isCartView
            )
        }
    }
}
