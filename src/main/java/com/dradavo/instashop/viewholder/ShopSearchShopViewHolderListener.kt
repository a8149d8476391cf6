/*
 * Callback that a shop row uses to report the tapped shop and its flag.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.Client

interface ShopSearchShopViewHolderListener {
    fun onShopClick(shop: Client, hasOnlinePayment: Boolean)
}
