package com.dradavo.instashop.superstore.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.viewholder.BannerViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener

/**
 * One banner per page of a horizontal banner carousel.
 */
class BannerAdapter(private val bannerListener: BannerViewHolderListener) : RecyclerView.Adapter<BannerViewHolder>() {

    private var banners: List<Banner> = emptyList()

    fun submitBanners(banners: List<Banner>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    // Binds the holder again with the banner at its position, e.g. to restart a video.
    fun rebindBanner(viewHolder: BannerViewHolder) {
        onBindViewHolder(viewHolder, viewHolder.bindingAdapterPosition)
    }

    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder.create(parent, bannerListener)

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(listOf(banners[position]))
    }
}
