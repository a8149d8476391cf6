/*
 * Shows a list of banners as a swipeable carousel inside one RecyclerView row. It builds one page
 * view per banner through BannerViewHolder.configure and hands the carousel those views by index
 * through getPageView. bind must run before the carousel asks for pages, since getPageView reads
 * the pageViews list that populate fills. Page selections flow back through the slide listener
 * given to create, while taps inside a page go to the separate BannerViewHolderListener passed to
 * bind.
 */
package com.dradavo.instashop.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradavo.instashop.databinding.ListItemBannerBinding
import com.dradavo.instashop.databinding.ListItemBannerSlideshowBinding
import com.dradavo.instashop.models.pojo_models.banners.Banner

class BannerSlideshowViewHolder private constructor(private val binding: ListItemBannerSlideshowBinding, private val listener: BannerSlideViewHolderListener) : RecyclerView.ViewHolder(binding.root) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(itemView.context)

    /**
     * Built page views, indexed like banners.
     */
    private val pageViews = mutableListOf<View>()
    private var currentPage: Int = 0
    private var populated = false
    /**
     * Last bound list, used to detect a changed list and to look up the banner for a selected
     * page.
     */
    private var banners: List<Banner> = mutableListOf()
    /**
     * Cleared by any page selection; once false, every later bind stops the carousel.
     */
    private var autoPlay = true

    init {
        binding.carousel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Remembers the page so a rebind restores it, and reports that page's banner under the
            // "ban" event; the empty check keeps an empty list from indexing out of range.
            override fun onPageSelected(position: Int) {
                this@BannerSlideshowViewHolder.currentPage = position
                this@BannerSlideshowViewHolder.autoPlay = false
                if (banners.isNotEmpty()) listener.onBannerSelected(banners[position], "ban")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun getPageView(position: Int): View {
        return pageViews[position]
    }

    // Inflates one page per banner, only the first time
    private fun populate(banners: List<Banner>, listener: BannerViewHolderListener) {
        // Pages are built once per banner list; bind clears them when a rebind brings a different
        // list.
        if (populated) return
        pageViews.addAll(banners.map {
            val listItemBannerBinding = ListItemBannerBinding.inflate(layoutInflater)
            BannerViewHolder.configure(itemView.context, listItemBannerBinding, it, listener)
            listItemBannerBinding.root
        })
        // Reports the first shown banner only when pages are built; this.banners already holds the
        // new list because bind assigns it before calling populate.
        if (this.banners.isNotEmpty()) this.listener.onBannerSelected(this.banners[currentPage], "ban")
        populated = true
    }

    fun bind(banners: List<Banner>, listener: BannerViewHolderListener) {
        // Lists are compared with equals, so rebinding an equal list keeps the pages and position:
        // a row rebound with the same three banners resumes on its last page, while a different
        // list starts again at page 0.
        if (populated && banners != this.banners) {
            populated = false
            pageViews.clear()
            currentPage = 0
        }
        this.banners = banners
        populate(banners, listener)
        binding.carousel.setIndicatorVisibility(View.GONE)
        binding.carousel.pageCount = pageViews.size
        binding.carousel.setViewListener(::getPageView)

        // A single page never auto-advances, and neither does a holder where a page selection has
        // already happened.
        if (pageViews.size == 1 || !autoPlay) binding.carousel.stopCarousel()
        // Jumps without animation to the remembered page, which is 0 after a list change.
        binding.carousel.setCurrentItem(currentPage, false)
    }

    /**
     * pause and play let the owner stop and resume auto-advance without rebinding.
     */
    fun pause() {
        binding.carousel.pauseCarousel()
    }

    fun play() {
        binding.carousel.playCarousel()
    }

    companion object {
        fun create(parent: ViewGroup, bannerSlideListener: BannerSlideViewHolderListener): BannerSlideshowViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemBannerSlideshowBinding.inflate(layoutInflater, parent, false)
            return BannerSlideshowViewHolder(binding, bannerSlideListener)
        }
    }
}
