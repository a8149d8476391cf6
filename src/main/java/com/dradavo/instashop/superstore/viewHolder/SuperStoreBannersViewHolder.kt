/*
 * Shows a horizontal, page-snapping carousel of banners inside one row of an outer list, and lets
 * an outside caller step it forward. bind sets up the inner RecyclerView and hands the banners to
 * its BannerAdapter. advanceBanner smooth-scrolls to the next index, wrapping back to 0. A scroll
 * listener keeps that starting index current by reading the first fully visible item whenever
 * scrolling settles, and any user drag turns auto-advance off.
 */
package com.dradavo.instashop.superstore.viewHolder

import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.BannerViewHolder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.superstore.adapter.BannerAdapter
import com.dradavo.instashop.superstore.data.SuperStoreItem
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.databinding.SuperStoreBannersBinding

class SuperStoreBannersViewHolder private constructor(
    private val binding: SuperStoreBannersBinding,
    private val bannerListener: BannerViewHolderListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Index that advanceBanner counts from; it is refreshed when scrolling settles and reset to 0
     * by each bind.
     */
    private var currentPosition = 0
    private var itemCount = 0
    /**
     * Cleared by handleTouch on the first drag, and nothing in this class sets it back to true, so
     * one drag stops advanceBanner for this holder.
     */
    private var autoScrollEnabled = true

    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the settled (idle) state updates the position, so offsets from mid-animation or
            // mid-drag are never recorded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) handleScrollIdle(this@SuperStoreBannersViewHolder)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            bannerListener: BannerViewHolderListener
        ): SuperStoreBannersViewHolder {
            val view = SuperStoreBannersBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SuperStoreBannersViewHolder(view, bannerListener)
        }

        // Any drag by the user stops the automatic banner rotation
        private fun handleTouch(holder: SuperStoreBannersViewHolder, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_MOVE) {
                holder.autoScrollEnabled = false
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // flings normally.
            return false
        }

        private fun handleScrollIdle(holder: SuperStoreBannersViewHolder) {
            holder.syncCurrentPosition()
        }
    }

    private fun bindBanners(banners: List<Banner>) {
        val adapter = binding.recyclerView.adapter
        if (adapter is BannerAdapter) {
            adapter.submitBanners(banners)
        }
    }

    private fun scrollBannerTo(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.recyclerView.setOnTouchListener { view, event -> handleTouch(this, view, event) }
        // PagerSnapHelper.attachToRecyclerView throws if the list already has an OnFlingListener,
        // which an earlier setup's snap helper would have left behind; clearing it lets setup run
        // again on a recycled holder.
        binding.recyclerView.onFlingListener = null // Clear existing fling
        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.layoutManager = object : LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        ) {
            // Each banner takes 86% of the list's width
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                // width is the RecyclerView's width, so on a 1000 px list each banner is laid out
                // at 860 px, leaving 140 px of the next banner in view.
                lp?.width = (width * 0.86).toInt()
                return super.checkLayoutParams(lp)
            }
        }

        binding.recyclerView.adapter = BannerAdapter(bannerListener)
        // Removing the listener first keeps repeated setups from registering it twice, which would
        // run handleScrollIdle twice per idle state.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun syncCurrentPosition() {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            // Returns NO_POSITION when no banner is fully on screen, and the previous index is
            // kept in that case.
            val pos = it.findFirstCompletelyVisibleItemPosition()
            if (pos != RecyclerView.NO_POSITION) {
                currentPosition = pos
            }
        }
    }

    /**
     * needUpdate gates only the rebuild of the layout manager, snap helper and adapter. The
     * position and count are reset on every call, so advanceBanner starts again from index 0 over
     * the new count.
     */
    fun bind(dataItem: SuperStoreItem.Section.Banners, needUpdate: Boolean) {
        if (needUpdate) {
            setupRecyclerView()
            bindBanners(dataItem.banners)
        }
        currentPosition = 0
        itemCount = dataItem.banners.size
    }

    fun rebindVisibleBanners() {
        for (i in 0 until itemCount) {
            // Returns null for positions that are not currently laid out, so only attached banner
            // holders are rebound.
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            if (viewHolder is BannerViewHolder) {
                val adapter = binding.recyclerView.adapter
                if (adapter is BannerAdapter) {
                    adapter.rebindBanner(viewHolder)
                }
            }
        }
    }

    fun advanceBanner() {
        if (!autoScrollEnabled) return
        // Wraps around: with 3 banners the sequence is 0, 1, 2, 0. With no banners, itemCount - 1
        // is -1, so it scrolls to 0.
        val nextPosition = if (currentPosition < itemCount - 1) currentPosition + 1 else 0
        scrollBannerTo(nextPosition)
    }
}
