package com.dradavo.instashop.superstore.data

import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.banners.Banner

/**
 * A row of the super store list: a section of banners or of large client cards.
 */
sealed class SuperStoreItem {
    sealed class Section : SuperStoreItem() {
        data class Banners(val banners: List<Banner>) : Section()
        data class LargeClients(val clients: List<Client>) : Section()
    }
}
