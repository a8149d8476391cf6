package com.dradavo.instashop.listeners

import com.dradavo.instashop.models.pojo_models.Client

/** What a shop row reports: its reviews or favourite button tapped, or the row itself checked. */
interface ClientClickListener {
    fun onReviewsClick(client: Client)
    fun onFavoriteClick(client: Client)
    fun onClientChecked(client: Client, clicked: Boolean, position: Int)
}
