package com.dradavo.instashop.subCategories

/**
 * Interface for banner click events
 */
interface OnBannerClickListener {
    /**
     * Carries no banner data, so the receiver must already know which banner was shown.
     */
    fun onBannerClick()
}
