/*
 * Callback a slideshow uses to report which banner became visible.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.banners.Banner

interface BannerSlideViewHolderListener {
    fun onBannerSelected(banner: Banner, eventName: String)
}
