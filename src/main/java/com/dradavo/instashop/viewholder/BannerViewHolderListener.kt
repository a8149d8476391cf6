/*
 * Callbacks from banner views: an action-button tap and named events.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.banners.Banner

interface BannerViewHolderListener {
    fun onBannerTapped(banner: Banner)
    fun onBannerEvent(banner: Banner, eventName: String)
}
